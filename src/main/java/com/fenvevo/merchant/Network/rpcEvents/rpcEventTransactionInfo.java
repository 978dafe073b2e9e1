/*
 * Lets a reply expose the Transaction model it belongs to.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.Transaction;

/**
 * A reply that carries the transaction it belongs to.
 */
public interface rpcEventTransactionInfo {
    Transaction getTransaction();
}
