/*
 * Injectable factory: each create call builds a new BtSmartScanner from CoreState's stored
 * context, the service UUIDs and the previous address.
 */
package com.fenvevo.merchant;

import com.fenvevo.merchant.helpers.BtSmartScanner;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Makes a new scanner for each scan, bound to the application context.
 */
public class BtSmartScannerFactory {

    @Inject
    public BtSmartScannerFactory() {
    }

    public BtSmartScanner create(List<UUID> serviceUuids, String previousAddress) {
        // CoreState.init must have run first, or the context passed here is null.
        return new BtSmartScanner(CoreState.Instance().getContext(), serviceUuids, previousAddress);
    }
}
