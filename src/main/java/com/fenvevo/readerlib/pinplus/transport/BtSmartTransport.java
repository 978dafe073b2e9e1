/*
 * Runs a Bluetooth Low Energy link to a card reader. It connects through BtSmartStackProtector and
 * picks the first of the subclass's service UUIDs found on the device. It then follows the
 * reader's power-state notifications: an OFF report gets a wake-up write, and an ON report leads,
 * after optional bonding, to enabling notifications on the read characteristic. The write callback
 * for that descriptor marks the transport ready. Outgoing messages are encoded, split into chunks
 * and queued as writes, and a count of pending chunks decides when onMessageSent fires. Incoming
 * chunks go to CacheManager, which reassembles them and calls onMessageComplete, where repeated
 * NACKs are dropped. Cleanup runs at most once per instance, and the GATT callbacks that act on
 * events return early after it.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.PythiaReaderLibLogEvent;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.CacheManager;
import com.fenvevo.readerlib.pinplus.model.BaseMessage;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.util.ChunkUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages the connection to a remote device.
 * <p/>
 * The messages need to be split into chunks, because for BT 4.0 there is a limit of 20 byte per
 * packet. If a message is larger than that, the packet needs to be split and the receiver needs to
 * put the parts together again.
 */
@SuppressWarnings("unused")
abstract class BtSmartTransport implements CacheManager.MessageCompleteListener, PinPlusTransport {

    /**
     * Chunk size passed to ChunkUtil.chunk in sendData; mChunksToSend is set to the number of
     * chunks that call returns.
     */
    private static final int CHUNK_SIZE = 20;

    /**
     * UUID of the descriptor that setCharacteristicNotification writes to switch notifications on.
     * onDescriptorWritten matches it on the read characteristic to mark the transport ready.
     */
    private static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Values of the first byte of a power-state notification, checked in onPowerStateRead. Both
     * OFF values can trigger a wake-up write and both ON values start the boot path. Any other
     * value is stored in mPowerState but otherwise ignored.
     */
    private static final int DEVICE_POWER_STATE_OFF = 0x30;
    private static final int DEVICE_POWER_STATE_ON = 0x31;
    private static final int DEVICE_POWER_STATE_OFF_UNSECURED = 0x33;
    private static final int DEVICE_POWER_STATE_ON_UNSECURED = 0x34;

    // Time to wait after a wakeup message is sent to the reader before the connection
    // is terminated when not ready so far.
    private static final int WAKEUP_TIMEOUT_MS = 3000;
    /**
     * Used when the discovered service is BtSmartGmxTransport.GMX_PIN_LITE_V2_SERVICE_UUID.
     */
    private static final int WAKEUP_TIMEOUT_PIN_PLUS_LITE_V2_MS = 6000;

    /**
     * Used when a PINPLUS_AIR reader reports the unsecured OFF state. That check runs before the
     * Lite V2 service check, so it wins when both apply.
     */
    private static final int WAKEUP_TIMEOUT_AIR_UNSECURED_MS = 5000;

    /**
     * Package-visible so subclasses in this package can read the reader settings.
     */
    final ReaderParameters mReaderParameters;
    private final TransportListener mTransportListener;
    // Context for handling broadcasts
    private final Context mContext;
    /**
     * Runs the wake-up timeout and the two-second bond-check delay. Both are cancelled with
     * removeCallbacksAndMessages(null), so any other task posted here is cancelled along with
     * them.
     */
    private final Handler mTimeoutHandler;
    /**
     * Wall-clock time taken just before connect.
     */
    private final long mStartTime;
    /**
     * Not assigned in this class. onCharacteristicChanged and sendData dereference it, so it must
     * be set before the read characteristic delivers data or sendData runs.
     */
    CacheManager mCacheManager;
    /**
     * None of these characteristics is set in this class. Callbacks compare against them with
     * equals to route events, and a null mReadCharacteristic makes onDeviceBonded run service
     * discovery again.
     */
    BluetoothGattCharacteristic mWakeCharacteristic;
    BluetoothGattCharacteristic mReadCharacteristic;
    BluetoothGattCharacteristic mWriteCharacteristic;
    BluetoothGattCharacteristic mPowerStateCharacteristic;
    private BroadcastReceiver mBluetoothBondingStateReceiver;
    /**
     * mIsTransportBooting is true from the first accepted ON power state until the read descriptor
     * write completes, when mIsTransportReady becomes true. Together they stop repeated ON reports
     * from restarting the boot, and they make an OFF report after booting began disconnect instead
     * of waking the reader again.
     */
    private boolean mIsTransportReady;
    private boolean mIsTransportBooting;
    /**
     * Flips once from false to true in cleanup and is never reset, so an instance cannot be set up
     * again after cleanup.
     */
    private AtomicBoolean mIsCleanupInProgress = new AtomicBoolean();
    /**
     * Number of queued chunk writes not yet confirmed. Each write callback on the write
     * characteristic lowers it by one.
     */
    private int mChunksToSend = 0;
    /**
     * UUID of the service chosen in handleServicesDiscovered; onPowerStateRead uses it to pick the
     * wake-up timeout.
     */
    private UUID mServiceFound;
    /**
     * True once a NACK has been forwarded since the last sendData, which resets it, so only the
     * first NACK per send reaches the listener.
     */
    private boolean mNackReceived;
    private BtSmartStackProtector mBtSmartStackProtector;
    private Handler mHeartBeatHandler;
    private boolean mIsSendingHeartBeat;
    /**
     * First byte of the latest power-state notification. It is null until one arrives and after
     * cleanup, which is why it is boxed.
     */
    private Byte mPowerState;

    /**
     * @param context         Context
     * @param listener        Listener
     * @param readerParameters The reader parameters
     */
    public BtSmartTransport(Context context, TransportListener listener, ReaderParameters readerParameters) {
        mContext = context;
        mTransportListener = listener;
        mReaderParameters = readerParameters;
        // Handlers made with the no-argument constructor bind to the looper of the constructing
        // thread, so the transport must be built on a thread with a Looper, and its delayed tasks
        // run there.
        mTimeoutHandler = new Handler();
        mHeartBeatHandler = new Handler();

        // All GATT events arrive through this callback. Except for the two empty read callbacks,
        // each handler returns early once cleanup has started, so late events from a closing link
        // change nothing.
        mBtSmartStackProtector = new BtSmartStackProtector(context, new BtSmartStackProtector.Callback() {
            @Override
            public void onConnected() {
                if (isCleanupInProgress()) {
                    return;
                }
                onDeviceConnected();
            }

            @Override
            public void onServicesDiscovered() {
                if (isCleanupInProgress()) {
                    return;
                }
                handleServicesDiscovered();
            }

            @Override
            public void onDescriptorWritten(BluetoothGattDescriptor descriptor, byte[] value) {
                if (isCleanupInProgress()) {
                    return;
                }
                // Only the config-descriptor write on the read characteristic ends setup; other
                // descriptor writes are ignored.
                if (descriptor.getCharacteristic()
                        .equals(mReadCharacteristic)
                        && descriptor.getUuid()
                        .equals(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG))) {
                    mIsTransportBooting = false;
                    mIsTransportReady = true;
                    onTransportReady();
                }
            }

            @Override
            public void onCharacteristicWritten(BluetoothGattCharacteristic characteristic, byte[] value) {
                if (isCleanupInProgress()) {
                    return;
                }
                if (characteristic.equals(mWriteCharacteristic)) {
                    // For a message sent as 3 chunks, onMessageSent fires on the third write
                    // confirmation.
                    mChunksToSend -= 1;
                    // We’re done
                    if (mChunksToSend == 0) {
                        // Should only be called once!
                        mTransportListener.onMessageSent();
                    }
                } else if (characteristic.equals(mWakeCharacteristic) && isHeartbeatRequired()) {
                    // Each confirmed wake write schedules the next heartbeat, so heartbeats repeat
                    // for as long as isHeartbeatRequired holds.
                    sendHeartBeat();
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, byte[] value) {
            }

            @Override
            public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
                if (isCleanupInProgress()) {
                    return;
                }
                // Power-state notifications drive wake-up and boot, while read-characteristic
                // notifications are message chunks to reassemble.
                if (characteristic.equals(mPowerStateCharacteristic)) {
                    onPowerStateRead(value);
                } else if (characteristic.equals(mReadCharacteristic)) {
                    mCacheManager.addChunk(value);
                }
            }

            @Override
            public void onDescriptorRead(BluetoothGattDescriptor descriptor, byte[] value) {

            }

            @Override
            public void onFatalError() {
                if (isCleanupInProgress()) {
                    return;
                }
                onCommunicationFailed();
            }

            @Override
            public void onDisconnected() {
                if (isCleanupInProgress()) {
                    return;
                }
                // Cleanup runs before the listener hears of the disconnect, so any call the
                // listener makes back into this object already sees the cleanup flag set.
                cleanup();
                mTransportListener.onTransportDisconnected();
            }
        });
        // Runs after the stack protector exists but before connect, so the subclass setup done
        // here is in place before the first connection callback.
        prepare();

        Map<String, String> eventData = new HashMap<>();
        mStartTime = System.currentTimeMillis();
        // If connect is refused at once, the transport fails (cleanup plus onFatalTransportError)
        // and a BtCycle event is logged with success false. Otherwise success true is logged and
        // the rest of setup proceeds through callbacks.
        if (!mBtSmartStackProtector.connect(readerParameters.getAddress())) {
            onCommunicationFailed();
            eventData.put("bt_cycle", "call_to_gatt");
            eventData.put("success", "false");
            CardReaderManager.getInstance().logToPythia(new PythiaReaderLibLogEvent("BtCycle", eventData));
            return;
        }

        eventData.put("bt_cycle", "call_to_gatt");
        eventData.put("success", "true");
        CardReaderManager.getInstance().logToPythia(new PythiaReaderLibLogEvent("BtCycle", eventData));
    }

    /**
     * Called with the first service from getPinPlusServiceUUUIDs that the device offers, after its
     * UUID has been stored in mServiceFound.
     */
    protected abstract void onPinPlusServiceFound(BluetoothGattService pinPlusService);

    /**
     * Tried in list order; the first UUID present on the device wins.
     */
    protected abstract List<UUID> getPinPlusServiceUUUIDs();

    /**
     * Bytes written to the wake characteristic when the reader reports OFF before the boot has
     * started.
     */
    protected abstract byte[] getWakeUpMessage();

    /**
     * Applied to each reassembled message before the NACK check and forwarding.
     */
    protected byte[] decode(byte[] data) {
        // Default = no decoding
        return data;
    }

    /**
     * Applied to the whole message before chunking, so the chunk count depends on the encoded
     * length.
     */
    protected byte[] encodeData(byte[] data) {
        // Default = no encoding
        return data;
    }

    /**
     * Subclass hook that runs in the constructor before connecting.
     */
    abstract void prepare();

    /**
     * Only the first byte of the notification is used.
     */
    private void onPowerStateRead(byte[] value) {
        final byte powerState = value[0];
        mPowerState = powerState;

        if (powerState == DEVICE_POWER_STATE_OFF || powerState == DEVICE_POWER_STATE_OFF_UNSECURED) {
            if (!mIsTransportReady && !mIsTransportBooting) {
                mBtSmartStackProtector.addWriteCharacteristicAction(mWakeCharacteristic, getWakeUpMessage());
                // Picks the timeout. PINPLUS_AIR with unsecured OFF (0x33) waits 5000 ms;
                // otherwise the Lite V2 service waits 6000 ms; everything else waits 3000 ms. For
                // example, a PINPLUS_AIR reporting 0x30 waits 3000 ms unless its service is the
                // Lite V2 UUID. The timeout fails the transport unless onDevicePoweredOn cancels
                // it first.
                int timeoutHandlerTimeout = WAKEUP_TIMEOUT_MS;
                if (powerState == DEVICE_POWER_STATE_OFF_UNSECURED && mReaderParameters.getReaderType() == ReaderType.PINPLUS_AIR) {
                    timeoutHandlerTimeout = WAKEUP_TIMEOUT_AIR_UNSECURED_MS;
                } else if (BtSmartGmxTransport.GMX_PIN_LITE_V2_SERVICE_UUID.equals(mServiceFound)) {
                    timeoutHandlerTimeout = WAKEUP_TIMEOUT_PIN_PLUS_LITE_V2_MS;
                }
                mTimeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.w("Wakeup timeout reached");
                        onCommunicationFailed();
                    }
                }, timeoutHandlerTimeout);
            } else {
                // An OFF report after the boot began or finished drops the link instead of waking
                // the reader again.
                mBtSmartStackProtector.disconnect();
            }
        } else if (powerState == DEVICE_POWER_STATE_ON
                || powerState == DEVICE_POWER_STATE_ON_UNSECURED) {

            if (mIsTransportReady) { return; }
            if (mIsTransportBooting) { return; }
            // Set before onDevicePoweredOn so that a repeated ON report returns above.
            mIsTransportBooting = true;
            onDevicePoweredOn();
        }
    }

    /**
     * mPowerState holds the byte just stored by onPowerStateRead. So a secured ON (0x31) from a
     * PINPLUS_AIR or Pin Lite reader takes the delayed bond path, while an unsecured ON (0x34), or
     * any other reader, enables notifications at once. Both paths cancel the pending wake-up
     * timeout.
     */
    private void onDevicePoweredOn() {
        if (isHeartbeatRequired()) {
            sendHeartBeat();
        }

        if (mPowerState == DEVICE_POWER_STATE_ON &&
                (mReaderParameters.getReaderType() == ReaderType.PINPLUS_AIR || mReaderParameters.isPinLite())) {
            /*
            Wait 2 seconds after the ON event in case of PIN+ Air or PIN+ Lite
            before checking the bond state.
              */
            mTimeoutHandler.removeCallbacksAndMessages(null); //removes pending wake up timeout
            mTimeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clears anything else still queued on the timeout handler before acting. On
                    // internal builds the connected check below is skipped, so a dropped link
                    // still reaches the bond check.
                    mTimeoutHandler.removeCallbacksAndMessages(null);

                    // connection is unexpectedly closed
                    if (!CardReaderManager.getInstance().isInternalBuild() && !mBtSmartStackProtector.isConnected()) {
                        Log.w("Transport no longer connected");
                        onCommunicationFailed();
                        return;
                    }

                    BluetoothDevice device = mBtSmartStackProtector.getGatt().getDevice();
                    int bondState = device.getBondState();

                    // An unbonded device starts bonding and waits for the broadcast receiver; an
                    // already bonded one goes straight to onDeviceBonded.
                    if (bondState != BluetoothDevice.BOND_BONDED) {
                        // Device is not bonded, start bonding device!
                        initBondingStateReceiver();
                        bondDevice(device);
                    } else {
                        onDeviceBonded();
                    }
                }
            }, 2000);
        } else {
            mTimeoutHandler.removeCallbacksAndMessages(null); //removes pending wake up timeout
            onReadyToCommunicate();
        }
    }

    /**
     * Registers a bond-state receiver on mContext, which only cleanBt unregisters. BONDED
     * continues setup through onDeviceBonded.
     */
    private void initBondingStateReceiver() {
        // Create a BroadcastReceiver for bonding state changes
        mBluetoothBondingStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Bundle bundle = intent.getExtras();

                switch (action) {
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        // Bond broadcasts arrive for every device, so an event whose address
                        // differs from the configured reader is ignored below.
                        final BluetoothDevice device = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);

                        // Skip other devices
                        if (!mReaderParameters.getAddress().equals(device.getAddress())) {
                            String deviceName = device.getName();
                            return;
                        }

                        final int previousBondState = bundle.getInt(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE);
                        final int bondState = bundle.getInt(BluetoothDevice.EXTRA_BOND_STATE);
                        String deviceName = device.getName();

                        switch (bondState) {
                            case BluetoothDevice.BOND_BONDING:
                                deviceName = device.getName();
                                // Bonding has begun, so the listener's init timeout is cancelled;
                                // onDeviceBonded installs it again once bonding succeeds.
                                mTransportListener.cancelInitTimeout();
                                break;
                            case BluetoothDevice.BOND_BONDED:
                                onDeviceBonded();
                                break;
                            case BluetoothDevice.BOND_NONE:
                                // A drop to NONE from BONDING is a failed pairing and ends the
                                // transport. A drop from BONDED means the bond was removed, so
                                // bonding starts again. Any other previous state is ignored.
                                if (previousBondState == BluetoothDevice.BOND_BONDING) {
                                    Log.w("Bonding failed with " + device.getName());
                                    onBondingFailed();
                                } else if (previousBondState == BluetoothDevice.BOND_BONDED) {
                                    bondDevice(device);
                                }
                                break;
                        }
                        break;
                    default:
                        Log.w("Unhandled action " + action);
                }
            }
        };
        // Register for bonding state changed
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mContext.registerReceiver(mBluetoothBondingStateReceiver, filter);
    }

    private void onBondingFailed() {
        Log.w("onBondingFailed()");
        onCommunicationFailed();
    }

    /**
     * On KitKat and later createBond is called directly; older platforms reach the same method by
     * reflection. A reflection error is printed and logged, and the method returns without failing
     * the transport.
     */
    private void bondDevice(BluetoothDevice device) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            device.createBond();
            return;
        }

        Method method;
        try {
            method = BluetoothDevice.class.getMethod("createBond");
            method.invoke(device);
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        Log.e("Error while bonding!");
    }

    /**
     * Reinstalls the listener's init timeout. If discovery has already set the read
     * characteristic, it enables notifications; otherwise it reruns the connect path, which starts
     * service discovery again.
     */
    private void onDeviceBonded() {
        mTransportListener.installInitTimeout();
        if (mReadCharacteristic != null) {
            onReadyToCommunicate();
        } else {
            Log.w("Bonding triggered before service discovery, triggering services discovery again");
            onDeviceConnected();
        }
    }

    /**
     * Enabling notifications on the read characteristic is the last setup step; its
     * descriptor-write callback sets the ready flag.
     */
    private void onReadyToCommunicate() {
        setCharacteristicNotification(mReadCharacteristic, true);
    }

    @Override
    public boolean isConnected() {
        // Requires both the GATT link and the ready flag, so a reader that is still booting or
        // bonding counts as not connected.
        return mBtSmartStackProtector.isConnected() && mIsTransportReady;
    }

    /**
     * Raises the connection priority on Lollipop and later, then starts service discovery, whose
     * result arrives through onServicesDiscovered.
     */
    private void onDeviceConnected() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBtSmartStackProtector.increaseConnectionPriority();
        }

        String deviceName = mBtSmartStackProtector.getGatt().getDevice().getName();

        // Immediately do service discovery
        mBtSmartStackProtector.discoverServices();
    }

    /**
     * If none of the subclass's service UUIDs is present, the transport fails.
     */
    private void handleServicesDiscovered() {
        BluetoothGatt gatt = mBtSmartStackProtector.getGatt();

        final List<UUID> serviceUUUIDs = getPinPlusServiceUUUIDs();
        for (UUID serviceUUUID : serviceUUUIDs) {

            if (mBtSmartStackProtector.getGatt().getService(serviceUUUID) != null) {

                BluetoothGattService pinPlusGattService = gatt.getService(serviceUUUID);
                onServiceFound(pinPlusGattService);
                return;
            }
        }

        Log.e("'Discovery failed: No PIN+ Service found");
        onCommunicationFailed();
    }

    /**
     * Synchronized so two sends cannot interleave their chunk queues. An unfinished earlier send
     * is dropped by clearing the write queue. The NACK flag and the cache are reset for each
     * message. mChunksToSend is set to the full chunk count before any chunk is queued, so the
     * write callbacks can count down from it.
     */
    @Override
    public synchronized void sendData(final byte[] data) {
        if (mChunksToSend != 0) {
            Log.w("Queue not empty, clearing queue");
            mBtSmartStackProtector.clearQueue();
            mChunksToSend = 0;
        }

        mNackReceived = false;

        // Sending while not ready fails the whole transport, not just this message.
        if (!isConnected()) {
            Log.w("Device not connected");
            onCommunicationFailed();
            return;
        }

        mCacheManager.reset();
        final byte[] encodedData = encodeData(data);
        final List<byte[]> chunks = ChunkUtil.chunk(encodedData, CHUNK_SIZE);

        mChunksToSend = chunks.size();
        for (byte[] chunk : chunks) {
            mBtSmartStackProtector.addWriteCharacteristicAction(mWriteCharacteristic, chunk);
        }
    }

    /**
     * Heartbeats are used only for Pin Lite readers on platforms older than Lollipop.
     */
    private boolean isHeartbeatRequired() {
        if (!mReaderParameters.isPinLite()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Writes a single zero byte to the wake characteristic; the confirmation of that write
     * schedules the next heartbeat.
     */
    private Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            mBtSmartStackProtector.addWriteCharacteristicAction(mWakeCharacteristic, new byte[]{0});
        }
    };

    /**
     * Schedules one heartbeat write 500 ms later on mHeartBeatHandler; cleanBt removes any pending
     * one.
     */
    private synchronized void sendHeartBeat() {
        if (mIsSendingHeartBeat) {
            return;
        }

        mHeartBeatHandler.postDelayed(mHeartBeatRunnable, 500);
        mIsSendingHeartBeat = false;
    }

    /**
     * The notification action is queued before the descriptor is checked. A null characteristic or
     * GATT, or a missing config descriptor, throws IllegalStateException on internal builds and
     * fails the transport otherwise.
     */
    void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (characteristic == null || mBtSmartStackProtector.getGatt() == null) {
            Log.w("Characteristic can not be null");

            if (CardReaderManager.getInstance().isInternalBuild()) {
                throw new IllegalStateException(
                        "Characteristic or Gatt can not be null. "
                                + "characteristic = " + characteristic
                                + ". mBtSmartStackProtector.getGatt()= " + mBtSmartStackProtector.getGatt());
            } else {
                onCommunicationFailed();
            }
            return;
        }
        mBtSmartStackProtector.addCharacteristicNotificationAction(characteristic);
        BluetoothGattDescriptor descriptor =
                characteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
        if (descriptor == null) {
            if (CardReaderManager.getInstance().isInternalBuild()) {
                throwMissingDescriptorException(characteristic, descriptor);
            } else {
                onCommunicationFailed();
            }
            return;
        }

        if (enabled) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        mBtSmartStackProtector.addWriteDescriptorAction(descriptor);
    }

    /**
     * Always throws; the message includes both values.
     */
    private void throwMissingDescriptorException(BluetoothGattCharacteristic characteristic,
                                                 BluetoothGattDescriptor descriptor) {
        StringBuilder b = new StringBuilder();
        b.append("characteristic = ").append(characteristic).append("\n");
        b.append("descriptor = ").append(descriptor).append("\n");
        throw new IllegalStateException("Descriptor of characteristic cannot be null:\n" + b.toString());
    }

    /**
     * CacheManager calls this with each reassembled message. decode runs first, so the NACK check
     * sees decoded bytes.
     */
    @Override
    public void onMessageComplete(byte[] m) {
        final byte[] decodedMessage = decode(m);

        if (shouldForwardMessage(decodedMessage)) {
            // Forward message
            mTransportListener.onReceive(decodedMessage);
        } else {
            // Drop message
        }
    }

    /**
     * Null, empty and unparsable data is forwarded unchanged, and only repeat NACKs since the last
     * sendData are dropped. For replies NACK, NACK and then a non-NACK message, the first NACK is
     * forwarded and sets the flag, the second is dropped and the third message is forwarded.
     */
    private boolean shouldForwardMessage(byte[] data) {
        // Forward non-pinplus messages
        if (data == null || data.length == 0) {
            return true;
        }

        BaseMessage baseMessage;
        try {
            baseMessage = new BaseMessage(data, true);
        } catch (PinPlusParseErrorException e) {
            // Forward non-pinplus messages
            return true;
        }

        if (baseMessage.isNack() && mNackReceived) {
            // We already forwarded a NACK message
            return false;
        } else if (baseMessage.isNack() && !mNackReceived) {
            mNackReceived = true;
        }

        return true;
    }

    /**
     * If the ready flag has been cleared by cleanup in the meantime, the transport fails instead
     * of announcing readiness.
     */
    void sendTransportReady() {
        if (!mIsTransportReady) {
            Log.e("Transport has been disconnected while waiting for reader to wake up");
            onCommunicationFailed();
            return;
        }

        mTransportListener.onTransportReady();
    }

    /**
     * Records the service UUID before handing the service to the subclass, so the wake-up timeout
     * can depend on it.
     */
    private void onServiceFound(BluetoothGattService pinPlusGattService) {
        mServiceFound = pinPlusGattService.getUuid();
        onPinPlusServiceFound(pinPlusGattService);
    }

    /**
     * Called when the read characteristic's config descriptor write completes; by default it
     * announces readiness at once, and subclasses may override it.
     */
    protected void onTransportReady() {
        sendTransportReady();
    }

    /**
     * Once cleanup has started, further failures are only logged. The listener therefore gets a
     * single onFatalTransportError, and never one after onDisconnected has already cleaned up.
     */
    protected void onCommunicationFailed() {
        Log.e("onCommunicationFailed()");

        if (isCleanupInProgress()) {
            return;
        }
        cleanup();
        mTransportListener.onFatalTransportError();
    }

    /**
     * compareAndSet lets only the first caller run cleanBt, even across threads.
     */
    @Override
    public void cleanup() {
        if (mIsCleanupInProgress.compareAndSet(false, true)) {
            cleanBt();
        }
    }

    @Override
    public void disconnect() {
        // Only drops the link; state is reset when the onDisconnected callback runs cleanup.
        mBtSmartStackProtector.disconnect();
    }

    /**
     * Unregisters the bond receiver, clears the ready, boot and power state, cancels all timeouts
     * and heartbeats, and then disconnects and closes the stack protector.
     */
    private void cleanBt() {
        if (mBluetoothBondingStateReceiver != null) {
            mContext.unregisterReceiver(mBluetoothBondingStateReceiver);
            mBluetoothBondingStateReceiver = null;
        }

        mIsTransportReady = false;
        mIsTransportBooting = false;
        mPowerState = null;
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mHeartBeatHandler.removeCallbacksAndMessages(null);
        mBtSmartStackProtector.cleanup();
        mBtSmartStackProtector.disconnect();

        // Blocks the calling thread for 100 ms between disconnect and close.
        SystemClock.sleep(100);

        mBtSmartStackProtector.close();
    }

    private boolean isCleanupInProgress() {
        if (mIsCleanupInProgress.get()) {
            return true;
        }
        return false;
    }
}
