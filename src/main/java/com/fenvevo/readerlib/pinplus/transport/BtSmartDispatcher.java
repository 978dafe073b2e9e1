/*
 * Turns Handler messages into BluetoothGatt operations: each message code selects one call, and
 * msg.obj carries its argument. Every operation checks the boolean that BluetoothGatt returns.
 * When it is false, the operation logs the failing UUID and reports through Callback.onFatalError;
 * successful results arrive later through the platform's GATT callbacks, not here. Because the
 * work runs in handleMessage, each call executes on the looper thread of the Handler that uses
 * this callback, one message at a time.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Message;

import com.fenvevo.android.logging.Log;

public class BtSmartDispatcher implements Handler.Callback {

    public static final int MSG_DISCOVER_SERVICES = 10;
    public static final int MSG_READ_CHARACTERISTIC = 20;
    public static final int MSG_WRITE_CHARACTERISTIC = 30;
    public static final int MSG_READ_DESCRIPTOR = 40;
    public static final int MSG_WRITE_DESCRIPTOR = 50;
    public static final int MSG_ENABLE_NOTIFICATIONS = 60;

    private final BluetoothGatt mBluetoothGatt;
    private final Callback mCallback;

    BtSmartDispatcher(BluetoothGatt gatt, Callback callback) {
        mBluetoothGatt = gatt;
        mCallback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj must match the code: a characteristic for read and enable, a descriptor for the
        // descriptor operations, and a CharacteristicWithValue for writes. A mismatch throws
        // ClassCastException, and an unknown code throws IllegalArgumentException rather than
        // being ignored.
        switch (msg.what) {
            case MSG_DISCOVER_SERVICES:
                discoverServices();
                break;
            case MSG_READ_CHARACTERISTIC:
                readCharacteristic((BluetoothGattCharacteristic) msg.obj);
                break;
            case MSG_WRITE_CHARACTERISTIC:
                writeCharacteristic((CharacteristicWithValue) msg.obj);
                break;
            case MSG_READ_DESCRIPTOR:
                readDescriptor((BluetoothGattDescriptor) msg.obj);
                break;
            case MSG_WRITE_DESCRIPTOR:
                writeDescriptor((BluetoothGattDescriptor) msg.obj);
                break;
            case MSG_ENABLE_NOTIFICATIONS:
                enableNotifications((BluetoothGattCharacteristic) msg.obj);
                break;
            default:
                throw new IllegalArgumentException("Unkown message type");
        }
        // Returning true tells the Handler the message is consumed, so the Handler's own
        // handleMessage is not called.
        return true;
    }

    private void readDescriptor(BluetoothGattDescriptor descriptor) {
        if (!mBluetoothGatt.readDescriptor(descriptor)) {
            Log.e("Error reading descriptor " + descriptor.getUuid());
            mCallback.onFatalError();
        }
    }

    private void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (!mBluetoothGatt.readCharacteristic(characteristic)) {
            Log.e("Error reading characteristic " + characteristic.getUuid());
            mCallback.onFatalError();
        }
    }

    private void discoverServices() {
        if (!mBluetoothGatt.discoverServices()) {
            Log.e("Error discovering services");
            mCallback.onFatalError();
        }
    }

    private void writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (!mBluetoothGatt.writeDescriptor(descriptor)) {
            Log.e("Error writing descriptor " + descriptor.getUuid());
            mCallback.onFatalError();
        }
    }

    private void writeCharacteristic(CharacteristicWithValue characteristicWithValue) {

        BluetoothGattCharacteristic characteristic = characteristicWithValue.getCharacteristic();
        byte[] value = characteristicWithValue.getValue();

        // The value is set on the shared characteristic object right before the write, so the
        // bytes sent are the ones queued with this message, not whatever the characteristic held
        // when the message was posted.
        characteristic.setValue(value);
        if (!mBluetoothGatt.writeCharacteristic(characteristic)) {
            Log.e("Error writing characteristic " + characteristic.getUuid());
            mCallback.onFatalError();
        }
    }

    private void enableNotifications(BluetoothGattCharacteristic powerStateCharacteristic) {
        // setCharacteristicNotification only changes the local client setting. It does not write
        // the remote configuration descriptor.
        if (!mBluetoothGatt.setCharacteristicNotification(powerStateCharacteristic, true)) {
            Log.e("Error enabling notifications for " + powerStateCharacteristic.getUuid());
            mCallback.onFatalError();
        }
    }

    public interface Callback {
        void onFatalError();
    }

    /**
     * Bundles a characteristic with its bytes so that one Message.obj can carry both. The array is
     * stored as passed, not copied.
     */
    static class CharacteristicWithValue {
        private final BluetoothGattCharacteristic mCharacteristic;
        private final byte[] mValue;

        CharacteristicWithValue(BluetoothGattCharacteristic characteristic, byte[] value) {
            mCharacteristic = characteristic;
            mValue = value;
        }

        public BluetoothGattCharacteristic getCharacteristic() {
            return mCharacteristic;
        }

        public byte[] getValue() {
            return mValue;
        }
    }

}
