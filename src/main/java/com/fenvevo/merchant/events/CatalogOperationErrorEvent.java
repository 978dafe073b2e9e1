/*
 * Immutable event that hands the failed reply through to subscribers so they can read the error
 * from it.
 */
package com.fenvevo.merchant.events;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;

/**
 * A catalog change was refused or failed; carries the reply.
 */
public class CatalogOperationErrorEvent {
    private final rpcEvent mEvent;

    public CatalogOperationErrorEvent(rpcEvent event) {
        mEvent = event;
    }

    public rpcEvent getEvent() {
        return mEvent;
    }
}
