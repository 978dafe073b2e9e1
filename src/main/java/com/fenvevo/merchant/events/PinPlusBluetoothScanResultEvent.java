/*
 * Immutable event passing one scan's list of found readers to subscribers.
 */
package com.fenvevo.merchant.events;

import com.fenvevo.merchant.helpers.ScannedPinPlusBluetoothDevice;

import java.util.ArrayList;

/**
 * The readers found by a Bluetooth scan, strongest signal first.
 */
public class PinPlusBluetoothScanResultEvent {
    private final ArrayList<ScannedPinPlusBluetoothDevice> mDevices;

    public PinPlusBluetoothScanResultEvent(ArrayList<ScannedPinPlusBluetoothDevice> devices) {
        // Stored by reference; the order is whatever the sender gave, and nothing here sorts it.
        mDevices = devices;
    }

    public ArrayList<ScannedPinPlusBluetoothDevice> getDevices() {
        return mDevices;
    }
}
