/*
 * Adapts the shared Bluetooth Smart transport to the GMX readers. It lists the accepted service
 * ids, builds the reassembly cache in prepare, resolves four characteristics once the service is
 * found, and shapes outgoing data. The EOM flag starts false, and setNewEOMSupported can turn it
 * on but nothing shown turns it off.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.pinplus.AirInputCacheManager;
import com.fenvevo.readerlib.pinplus.util.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * BLE transport for the GMX family (PIN+ GMX, PIN+ Lite). Incoming chunks are reassembled from the
 * frame's length field; readers with firmware that supports the new end-of-message (EOM) marker get
 * it appended to every outgoing message.
 */
public class BtSmartGmxTransport extends BtSmartTransport implements AirInputCacheManager.MessageListener {

    private final static UUID WRITE_TO_PERIPHERAL_CHARACTERISTIC = UUID.fromString("5A1C0002-7C2E-4F0B-9D61-3B8E4A7F2C10");
    private final static UUID READ_FROM_PERIPHERAL_CHARACTERISTIC = UUID.fromString("5A1C0003-7C2E-4F0B-9D61-3B8E4A7F2C10");
    private final static UUID POWER_STATE_CHARACTERISTIC = UUID.fromString("5A1C0004-7C2E-4F0B-9D61-3B8E4A7F2C10");
    private final static UUID CONNECT_CHARACTERISTIC = UUID.fromString("5A1C0005-7C2E-4F0B-9D61-3B8E4A7F2C10");

    public final static UUID GMX_PIN_SERVICE_UUID = UUID.fromString("5A1C0001-7C2E-4F0B-9D61-3B8E4A7F2C10");
    public final static UUID GMX_PIN_LITE_SERVICE_UUID = UUID.fromString("5A1C0011-7C2E-4F0B-9D61-3B8E4A7F2C10");
    public final static UUID GMX_PIN_LITE_V2_SERVICE_UUID = UUID.fromString("5A1C0021-7C2E-4F0B-9D61-3B8E4A7F2C10");

    /**
     * Any of the three services is accepted, and the same four characteristic ids are then looked
     * up in whichever one was found.
     */
    public final static List<UUID> PINPLUS_GMX_SERVICE_UUIDS = Arrays.asList(GMX_PIN_SERVICE_UUID, GMX_PIN_LITE_SERVICE_UUID, GMX_PIN_LITE_V2_SERVICE_UUID);

    private static final byte[] WAKE_UP_MESSAGE = new byte[]{0x01};
    private static final byte[] END_OF_MESSAGE = new byte[]{0x04};

    /**
     * Volatile, so a setNewEOMSupported call on one thread is seen by the thread that encodes
     * outgoing data.
     */
    private volatile boolean mNewEOMSupported;

    public BtSmartGmxTransport(Context context, TransportListener transportListener, ReaderParameters readerParameters) {
        super(context, transportListener, readerParameters);
    }

    @Override
    void prepare() {
        // Each prepare call creates a new cache with this transport as its message listener,
        // replacing any earlier cache instance.
        mCacheManager = new AirInputCacheManager(this);
    }

    public void setNewEOMSupported() {
        mNewEOMSupported = true;
    }

    @Override
    protected byte[] encodeData(byte[] data) {
        // Example: with the flag set, {0x10, 0x20} goes out as {0x10, 0x20, 0x04}; without it the
        // same array is returned unchanged.
        return mNewEOMSupported ? Utils.concatByteArrays(data, END_OF_MESSAGE) : data;
    }

    @Override
    protected void onPinPlusServiceFound(BluetoothGattService pinPlusService) {
        mWriteCharacteristic = pinPlusService.getCharacteristic(WRITE_TO_PERIPHERAL_CHARACTERISTIC);
        mReadCharacteristic = pinPlusService.getCharacteristic(READ_FROM_PERIPHERAL_CHARACTERISTIC);
        mPowerStateCharacteristic = pinPlusService.getCharacteristic(POWER_STATE_CHARACTERISTIC);
        mWakeCharacteristic = pinPlusService.getCharacteristic(CONNECT_CHARACTERISTIC);

        // All four are needed; if any is missing, the link is failed and power-state notifications
        // are never enabled.
        if (mWriteCharacteristic == null || mReadCharacteristic == null || mPowerStateCharacteristic == null || mWakeCharacteristic == null) {
            Log.w("One or more GMX characteristics are missing");
            onCommunicationFailed();
            return;
        }
        // Only the power-state characteristic is subscribed here; the read characteristic is not.
        setCharacteristicNotification(mPowerStateCharacteristic, true);
    }

    @Override
    protected List<UUID> getPinPlusServiceUUUIDs() {
        return PINPLUS_GMX_SERVICE_UUIDS;
    }

    @Override
    protected byte[] getWakeUpMessage() {
        return WAKE_UP_MESSAGE;
    }
}
