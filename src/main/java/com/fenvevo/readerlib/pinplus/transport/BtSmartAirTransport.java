/*
 * Specializes the Bluetooth Low Energy transport for one reader family by supplying the service
 * UUIDs to search for, the characteristic UUIDs to bind once a matching service is found, the
 * wake-up payload and the input cache manager. prepare installs an AirInputCacheManager with this
 * object as its listener. When a matching service is reported, onPinPlusServiceFound resolves four
 * characteristics into the inherited fields. Only if all four exist does it enable notifications
 * on the power state characteristic.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.pinplus.AirInputCacheManager;
import com.fenvevo.readerlib.pinplus.CacheManager;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BtSmartAirTransport extends BtSmartTransport implements AirInputCacheManager.MessageListener, CacheManager.MessageCompleteListener {
    // BT characteristics
    private final static UUID WRITE_TO_PERIPHERAL_CHARACTERISTIC = UUID.fromString("B378DB85-4EC3-4DAA-828E-1B99607BD6A0");
    private final static UUID READ_FROM_PERIPHERAL_CHARACTERISTIC = UUID.fromString("1F6B14C9-97FA-4F1E-AAA6-7E152FDD04F4");
    private final static UUID POWER_STATE_CHARACTERISTIC = UUID.fromString("22FFC547-1BEF-48E2-AA87-B87E23AC0BBD");
    private final static UUID CONNECT_CHARATERISTIC = UUID.fromString("F953144B-E33A-4079-B202-E3D7C1F3DBB0");


    // BT service UUIDs
    public final static UUID BP_55_PIN_SERVICE_UUID = UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255125");
    public final static UUID AIR_LITE_SERVICE_UUID = UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255126");
    public final static UUID AIR_LITE_V2_SERVICE_UUID = UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255128");
    public final static UUID AIR_PIN_SERVICE_UUID = UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255127");
    public static final UUID AIR_V3_SERVICE_UUID = UUID.fromString("D839FC3C-84DD-4C36-9126-187B07255129");

    /**
     * Any service whose UUID is in this list counts as a match. The list comes from Arrays.asList,
     * so it cannot grow or shrink.
     */
    public final static List<UUID> PINPLUS_AIR_SERVICE_UUIDS = Arrays.asList(AIR_LITE_SERVICE_UUID, AIR_LITE_V2_SERVICE_UUID, AIR_PIN_SERVICE_UUID, AIR_V3_SERVICE_UUID, BP_55_PIN_SERVICE_UUID);

    public BtSmartAirTransport(Context context, TransportListener transportListener, ReaderParameters readerParameters) {
        super(context, transportListener, readerParameters);
    }

    @Override
    public void prepare() {
        // Passing this registers the transport as the cache manager's message listener. The new
        // manager replaces whatever mCacheManager held before.
        mCacheManager = new AirInputCacheManager(this);
    }

    @Override
    protected void onPinPlusServiceFound(BluetoothGattService pinPlusService) {
        // Get characteristics
        mWriteCharacteristic = pinPlusService.getCharacteristic(WRITE_TO_PERIPHERAL_CHARACTERISTIC);
        mReadCharacteristic = pinPlusService.getCharacteristic(READ_FROM_PERIPHERAL_CHARACTERISTIC);
        mPowerStateCharacteristic = pinPlusService.getCharacteristic(POWER_STATE_CHARACTERISTIC);
        mWakeCharacteristic = pinPlusService.getCharacteristic(CONNECT_CHARATERISTIC);

        // Both branches are followed by an early return, so notifications are never enabled on a
        // service that lacks any of the four characteristics.
        if (isMissingCharacteristics()) {
            Log.w("One or more characteristics are missing");
            if (CardReaderManager.getInstance().isInternalBuild()) {
                throwMissingCharacteristicsException();
            } else {
                onCommunicationFailed();
            }
            return;
        }

        // Enable Power State Notification Handler
        setCharacteristicNotification(mPowerStateCharacteristic, true);
    }

    @Override
    protected List<UUID> getPinPlusServiceUUUIDs() {
        return PINPLUS_AIR_SERVICE_UUIDS;
    }

    @Override
    protected byte[] getWakeUpMessage() {
        // String.getBytes uses the platform default charset, so the wake-up bytes are the encoded
        // Bluetooth name as is. A null name throws NullPointerException.
        return mReaderParameters.getBluetoothName().getBytes();
    }

    private boolean isMissingCharacteristics() {
        return mWriteCharacteristic == null || mReadCharacteristic == null || mPowerStateCharacteristic == null || mWakeCharacteristic == null;
    }

    /**
     * Builds a multi-line description of all four fields, printing null for the missing ones, and
     * always ends by throwing IllegalStateException.
     */
    private void throwMissingCharacteristicsException() {
        String debugData = "write characteristic = " + mWriteCharacteristic + "\n";
        debugData += "read characteristic = " + mReadCharacteristic + "\n";
        debugData += "power characteristic = " + mPowerStateCharacteristic + "\n";
        debugData += "wake characteristic = " + mWakeCharacteristic + "\n";
        throw new IllegalStateException("Characteristics cannot be null:\n" + debugData);
    }
}
