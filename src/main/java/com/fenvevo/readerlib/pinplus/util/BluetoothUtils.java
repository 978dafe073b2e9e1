/*
 * Maps BluetoothDevice bond-state constants to their names.
 */
package com.fenvevo.readerlib.pinplus.util;

import android.bluetooth.BluetoothDevice;

/**
 * Readable names for Bluetooth values.
 */
public class BluetoothUtils {

    public static String getBondStateString(int bondState) {
        switch (bondState) {
            case BluetoothDevice.BOND_NONE:
                return "BOND_NONE";
            case BluetoothDevice.BOND_BONDING:
                return "BOND_BONDING";
            case BluetoothDevice.BOND_BONDED:
                return "BOND_BONDED";
            default:
                // Other values keep their number, e.g. 99 gives UNKNOWN(99).
                return "UNKNOWN(" + bondState + ")";
        }
    }
}
