/*
 * Stands in for a PIN+ GMX reader on the far side of Robolectric's Bluetooth LE shadows. The
 * constructor registers a scan result and a connection interceptor. When the library connects, the
 * interceptor keeps the library's callback in mClient and puts this object in its place, so every
 * GATT event reaches these overrides first and is then forwarded unchanged. Written chunks collect
 * in mIncoming until the length given in the frame header is reached. The whole frame then goes to
 * the stub reader, and each answer is sent back through notify(). mGatt and mClient are set only
 * by the interceptor, so the callbacks work only after the library has opened a connection.
 */
package com.fenvevo.readerlib;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.fenvevo.readerlib.pinplus.transport.BtSmartGmxTransport;

import de.iosphere.sumup.pinplus.manchesterlib.PinPlusReader;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

/**
 * The PIN+ reader of stubs/ (PinPlusReader) in Bluetooth LE range, as a PIN+ GMX: through Robolectric's
 * Bluetooth shadows it advertises the GMX service and serves the GATT connection the library opens to it.
 * Its power state reads ON once notifications are asked for; each frame written to it in chunks goes to the
 * reader, and the reader's answers come back as notifications, 20 bytes at a time.
 */
class PinPlusBleReader extends BluetoothGattCallback {

    static final String ADDRESS = "00:0B:CE:13:70:42";
    /**
     * A format pattern whose %d is the characteristic number, so characteristic(3, …) yields the
     * UUID starting "5A1C0003-".
     */
    private static final String CHARACTERISTIC = "5A1C000%d-7C2E-4F0B-9D61-3B8E4A7F2C10";
    /**
     * The standard Client Characteristic Configuration descriptor; every characteristic gets one,
     * and the library's write to the one on mPower is what triggers the power notification.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte POWER_ON = 0x31;

    /**
     * Must stay declared above mRead and mPower: their initializers call characteristic(), which
     * adds to mService, and Java runs field initializers in textual order, so moving it below them
     * would hit a null service.
     */
    private final BluetoothGattService mService =
            new BluetoothGattService(BtSmartGmxTransport.GMX_PIN_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    /**
     * Answers from the reader are notified on this characteristic, one slice of at most 20 bytes
     * at a time.
     */
    private final BluetoothGattCharacteristic mRead = characteristic(3, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    private final BluetoothGattCharacteristic mPower = characteristic(4, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    /**
     * Holds written chunks until a whole frame has arrived; it is emptied only once a frame is
     * complete.
     */
    private final ByteArrayOutputStream mIncoming = new ByteArrayOutputStream();
    private BluetoothGatt mGatt;
    /**
     * The library's own callback, captured in the interceptor; every override below forwards to
     * it.
     */
    private BluetoothGattCallback mClient;

    /** Switches the adapter on and brings the reader in range: a scan finds it, and it takes a connection. */
    PinPlusBleReader() {
        // The two writable characteristics are only added to the service and not kept, because
        // onCharacteristicWrite treats a write to either one the same way.
        characteristic(2, BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic(5, BluetoothGattCharacteristic.PROPERTY_WRITE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("Pin+ 42137");
        UUID service = mService.getUuid();
        // An 18-byte advertising record: length 17 (one type byte plus 16 UUID bytes), AD type
        // 0x07 (complete list of 128-bit service UUIDs), then the UUID in little-endian order,
        // with the low 64 bits first, as that AD type requires.
        byte[] advertised = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN).put((byte) 17).put((byte) 0x07)
                .putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits()).array();
        // RSSI -50 and timestamp 0; a scan the library starts then reports this device with the
        // GMX service UUID.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertised), -50, 0));
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt peer = shadowOf(gatt);
            mGatt = gatt;
            mClient = peer.getGattCallback();
            // From here on, Robolectric delivers this connection's GATT events to this object
            // instead of the library's callback.
            peer.setGattCallback(this);
            peer.addDiscoverableService(mService);
            peer.allowCharacteristicNotification(mRead);
            peer.allowCharacteristicNotification(mPower);
            // Reports the connection, which arrives in onConnectionStateChange below and is passed
            // on to the library.
            peer.notifyConnection(ADDRESS);
        });
    }

    /**
     * Builds the numbered characteristic with write permission, attaches a configuration
     * descriptor to it, and adds it to mService.
     */
    private BluetoothGattCharacteristic characteristic(int number, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString(String.format(CHARACTERISTIC, number)), properties, BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        mService.addCharacteristic(characteristic);
        return characteristic;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        mClient.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        mClient.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Forwards the descriptor write first, so the library sees its write completed before the
        // power value arrives.
        mClient.onDescriptorWrite(gatt, descriptor, status);
        // Reference comparison: only the descriptor belonging to mPower triggers the notification;
        // the one on mRead is just forwarded.
        if (descriptor.getCharacteristic() == mPower) {
            notify(mPower, new byte[]{POWER_ON});
        }
    }

    /** A chunk written: once the frame (STX, LEN of its payload, SEQ, payload, CRC, ETX) is whole, the reader answers it. */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        mClient.onCharacteristicWrite(gatt, characteristic, status);
        mIncoming.write(characteristic.getValue(), 0, characteristic.getValue().length);
        byte[] received = mIncoming.toByteArray();
        // Total frame length comes from the header: 14 payload-length bits from the low 6 bits of
        // byte 1 and all of byte 2, plus 7 bytes of framing, or 12 when bit 0x80 of byte 1 is set.
        // For example, bytes 1–2 of 0x00 0x13 give 19 + 7 = 26. With fewer than 3 bytes, MAX_VALUE
        // makes the method wait for more data.
        int length = received.length < 3 ? Integer.MAX_VALUE
                : ((received[1] & 0x3F) << 8 | received[2] & 0xFF) + ((received[1] & 0x80) != 0 ? 12 : 7);
        if (received.length < length) {
            return;
        }
        mIncoming.reset(); // with the end-of-message byte a newer GMX firmware gets after the frame
        // Only the first length bytes go to the reader; it may return several answers for one
        // frame, and each one is sent in order.
        for (byte[] answer : PinPlusReader.getInstance().receive(Arrays.copyOf(received, length))) {
            // Slices each answer into pieces of at most 20 bytes, so a 45-byte answer goes out as
            // 20, 20 and 5.
            for (int from = 0; from < answer.length; from += 20) {
                notify(mRead, Arrays.copyOfRange(answer, from, Math.min(answer.length, from + 20)));
            }
        }
    }

    /**
     * Sets the value and calls the library's onCharacteristicChanged directly, on the thread that
     * did the write, before that write's handler returns.
     */
    private void notify(BluetoothGattCharacteristic characteristic, byte[] value) {
        characteristic.setValue(value);
        mClient.onCharacteristicChanged(mGatt, characteristic);
    }
}
