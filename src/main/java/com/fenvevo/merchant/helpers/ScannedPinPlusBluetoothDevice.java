/*
 * Immutable record of one scanned device: its address, its signal strength and the wanted service
 * it advertised, if any.
 */
package com.fenvevo.merchant.helpers;

import java.util.UUID;

/**
 * A device seen in a scan. Sorting puts the strongest signal first.
 */
public class ScannedPinPlusBluetoothDevice implements Comparable<ScannedPinPlusBluetoothDevice> {
    private final String mAddress;
    private final UUID mServiceUUID;
    private final int mRssi;

    public ScannedPinPlusBluetoothDevice(String address, UUID serviceUUID, int rssi) {
        mAddress = address;
        mServiceUUID = serviceUUID;
        mRssi = rssi;
    }

    /**
     * Null when the device advertises none of the wanted services.
     */
    public UUID getServiceUUID() {
        return mServiceUUID;
    }

    public String getAddress() {
        return mAddress;
    }

    public int getRssi() {
        return mRssi;
    }

    @Override
    public int compareTo(ScannedPinPlusBluetoothDevice other) {
        // The arguments are swapped to sort descending: for -50 and -80, compare(-80, -50) is
        // negative, so -50 comes first; equal RSSI gives 0.
        return Integer.compare(other.mRssi, mRssi);
    }

    @Override
    public String toString() {
        // A device with no wanted service prints null in the middle, e.g.
        // ScannedPinPlusBluetoothDevice{addr, null, rssi=-60}.
        return "ScannedPinPlusBluetoothDevice{" + mAddress + ", " + mServiceUUID + ", rssi=" + mRssi + '}';
    }
}
