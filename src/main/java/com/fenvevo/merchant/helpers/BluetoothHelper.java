/*
 * Wraps default-adapter calls in an injectable instance; each method looks the adapter up afresh,
 * so no adapter is held between calls.
 */
package com.fenvevo.merchant.helpers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.fenvevo.android.logging.Log;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

/**
 * Thin access to the default Bluetooth adapter. A device without Bluetooth reads as disabled with
 * no bonded devices.
 */
public class BluetoothHelper {

    @Inject
    public BluetoothHelper() {
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> devices = adapter != null ? adapter.getBondedDevices() : null;
        // A missing adapter and a null bonded set both become an immutable empty set, so callers
        // can iterate without checks.
        return devices != null ? devices : Collections.<BluetoothDevice>emptySet();
    }

    /**
     * removeBond is a hidden platform method, so it is called by reflection.
     */
    public boolean removeBond(BluetoothDevice device) {
        try {
            // Any reflection failure, such as a missing method or an exception thrown inside it,
            // is logged and reported as false.
            return (Boolean) device.getClass().getMethod("removeBond").invoke(device);
        } catch (ReflectiveOperationException e) {
            Log.e("Can not remove bond", e);
            return false;
        }
    }
}
