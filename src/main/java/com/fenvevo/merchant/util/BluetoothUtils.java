/*
 * Reads the broken-Bluetooth flag from the user preferences held by the CoreState singleton, on
 * every call.
 */
package com.fenvevo.merchant.util;

import com.fenvevo.merchant.CoreState;

public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    /**
     * Whether this device's Bluetooth stack is marked as broken (it does not report the service
     * UUIDs of scanned devices), as stored in the merchant preferences.
     */
    public static boolean isBTBroken() {
        return CoreState.Instance().getUserPreferences().isBTBroken();
    }
}
