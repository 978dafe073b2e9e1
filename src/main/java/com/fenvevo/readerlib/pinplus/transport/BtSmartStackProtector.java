/*
 * Serializes GATT work for one LE connection: callers enqueue Messages, nextOperation sends one at
 * a time to a main-looper handler that runs BtSmartDispatcher, and the matching stack callback,
 * posted through onOperationDone, clears mOperationPending and releases the next. The queue and
 * the pending flag are guarded by this object's monitor because callers and the main thread both
 * touch them. connect must succeed before any action is accepted, since it creates the dispatch
 * handler. Connection changes and notifications arrive outside the queue and never start or end an
 * operation.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvevo.android.logging.Log;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shields the Android BLE stack: it accepts only one GATT operation at a time, so operations are
 * queued and handed to a {@link BtSmartDispatcher} one by one, each after the previous one's
 * callback. Stack callbacks are moved to the main thread before they reach the {@link Callback}.
 */
class BtSmartStackProtector {

    /**
     * Stack callbacks reach these methods only through posts to the main looper; onFatalError is
     * also raised for a failed queued operation, a failed state change or a fatal error from the
     * dispatcher.
     */
    interface Callback {
        void onConnected();

        void onServicesDiscovered();

        void onDescriptorWritten(BluetoothGattDescriptor descriptor, byte[] value);

        void onCharacteristicWritten(BluetoothGattCharacteristic characteristic, byte[] value);

        void onCharacteristicRead(BluetoothGattCharacteristic characteristic, byte[] value);

        void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value);

        void onDescriptorRead(BluetoothGattDescriptor descriptor, byte[] value);

        void onFatalError();

        void onDisconnected();
    }

    private final Context mContext;
    private final Callback mCallback;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Waiting operations as Messages already bound to mDispatchHandler; touched only under this
     * object's lock.
     */
    private final Queue<Message> mQueue = new LinkedList<>();
    /**
     * Null until connect succeeds; while null, addAction drops every action.
     */
    private Handler mDispatchHandler;
    private BluetoothGatt mGatt;
    /**
     * True from the moment a queued Message is sent until its completion is handled on the main
     * thread; guarded by the same lock as mQueue.
     */
    private boolean mOperationPending;
    /**
     * Volatile because it is written on the main thread but isConnected may be read from other
     * threads.
     */
    private volatile boolean mConnected;

    BtSmartStackProtector(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * Runs on the stack's own threads; every method hands its work to the main looper so the queue
     * and the Callback are driven from one thread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, final int status, final int newState) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A connect counts only with GATT_SUCCESS; a disconnect is handled whatever
                    // the status; any other state with a failure status is fatal, and a successful
                    // change to another state is ignored.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        mConnected = true;
                        mCallback.onConnected();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        mConnected = false;
                        clearQueue();
                        mCallback.onDisconnected();
                    } else if (status != BluetoothGatt.GATT_SUCCESS) {
                        Log.e("Connection state change failed with status " + status);
                        mCallback.onFatalError();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
            onOperationDone(status, new Runnable() {
                @Override
                public void run() {
                    mCallback.onServicesDiscovered();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            // Captured here, before the post, so the report carries the bytes of this callback
            // even if the shared object is updated again before the main thread runs it.
            final byte[] value = characteristic.getValue();
            onOperationDone(status, new Runnable() {
                @Override
                public void run() {
                    mCallback.onCharacteristicWritten(characteristic, value);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            final byte[] value = characteristic.getValue();
            onOperationDone(status, new Runnable() {
                @Override
                public void run() {
                    mCallback.onCharacteristicRead(characteristic, value);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
            final byte[] value = descriptor.getValue();
            onOperationDone(status, new Runnable() {
                @Override
                public void run() {
                    mCallback.onDescriptorWritten(descriptor, value);
                }
            });
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
            final byte[] value = descriptor.getValue();
            onOperationDone(status, new Runnable() {
                @Override
                public void run() {
                    mCallback.onDescriptorRead(descriptor, value);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            // Notifications are not queued operations: they bypass onOperationDone and neither
            // clear mOperationPending nor start the next action.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onCharacteristicChanged(characteristic, value);
                }
            });
        }
    };

    /**
     * Ends the pending operation: reports it (or a fatal error if it failed) and starts the next one.
     */
    private void onOperationDone(final int status, final Runnable report) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (BtSmartStackProtector.this) {
                    // Cleared before the report runs, so an action the Callback adds in response
                    // is sent at once by addAction; the nextOperation call afterwards then finds
                    // it pending and does nothing.
                    mOperationPending = false;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    report.run();
                } else {
                    Log.e("GATT operation failed with status " + status);
                    mCallback.onFatalError();
                }
                nextOperation();
            }
        });
    }

    boolean connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false without touching the stack when there is no adapter or the address is null
        // or malformed.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection and TRANSPORT_LE forces LE; the outcome
        // arrives later in onConnectionStateChange.
        mGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        if (mGatt == null) {
            return false;
        }
        final BtSmartDispatcher dispatcher = new BtSmartDispatcher(mGatt, new BtSmartDispatcher.Callback() {
            @Override
            public void onFatalError() {
                mCallback.onFatalError();
            }
        });
        // Queued Messages target this handler, so every GATT call the dispatcher makes runs on the
        // main looper, one per nextOperation.
        mDispatchHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean handled = dispatcher.handleMessage(msg);
                // enabling notifications is local and has no stack callback
                if (msg.what == BtSmartDispatcher.MSG_ENABLE_NOTIFICATIONS) {
                    // Released right after dispatch; otherwise the queue would wait forever for a
                    // completion that never arrives.
                    synchronized (BtSmartStackProtector.this) {
                        mOperationPending = false;
                    }
                    nextOperation();
                }
                return handled;
            }
        });
        return true;
    }

    /**
     * Synchronized with nextOperation so enqueuing and sending cannot interleave between a
     * caller's thread and the main thread.
     */
    private synchronized void addAction(int what, Object obj) {
        if (mDispatchHandler == null) {
            return;
        }
        mQueue.add(Message.obtain(mDispatchHandler, what, obj));
        nextOperation();
    }

    private synchronized void nextOperation() {
        // At most one operation is in flight: with one pending or nothing queued this returns, and
        // the next completion calls it again.
        if (mOperationPending || mQueue.isEmpty()) {
            return;
        }
        mOperationPending = true;
        // sendToTarget only posts to the dispatch handler; the GATT call happens later on the main
        // looper, while mOperationPending already blocks the next send.
        mQueue.poll().sendToTarget();
    }

    void discoverServices() {
        addAction(BtSmartDispatcher.MSG_DISCOVER_SERVICES, null);
    }

    void addWriteCharacteristicAction(BluetoothGattCharacteristic characteristic, byte[] value) {
        addAction(BtSmartDispatcher.MSG_WRITE_CHARACTERISTIC, new BtSmartDispatcher.CharacteristicWithValue(characteristic, value));
    }

    void addCharacteristicNotificationAction(BluetoothGattCharacteristic characteristic) {
        addAction(BtSmartDispatcher.MSG_ENABLE_NOTIFICATIONS, characteristic);
    }

    void addWriteDescriptorAction(BluetoothGattDescriptor descriptor) {
        addAction(BtSmartDispatcher.MSG_WRITE_DESCRIPTOR, descriptor);
    }

    /**
     * Drops the operations not yet started; the one in progress still completes.
     */
    synchronized void clearQueue() {
        mQueue.clear();
    }

    boolean isConnected() {
        return mConnected;
    }

    BluetoothGatt getGatt() {
        return mGatt;
    }

    void increaseConnectionPriority() {
        if (mGatt != null) {
            // Sent straight to the stack, outside the queue, so it does not wait for a pending
            // operation.
            mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }
    }

    /**
     * Stops all pending work; callbacks already posted are dropped.
     */
    synchronized void cleanup() {
        // Also removes Messages already sent to the dispatch handler but not yet handled, and
        // every post on mMainHandler; other work on the main looper is left alone.
        clearQueue();
        if (mDispatchHandler != null) {
            mDispatchHandler.removeCallbacksAndMessages(null);
        }
        mMainHandler.removeCallbacksAndMessages(null);
        // Reset so the next action is sent at once instead of waiting for a completion that was
        // just removed.
        mOperationPending = false;
    }

    void disconnect() {
        if (mGatt != null) {
            // Only asks the stack to disconnect; the queue is cleared and onDisconnected fires
            // once the state callback arrives.
            mGatt.disconnect();
        }
    }

    void close() {
        if (mGatt != null) {
            mGatt.close();
            // Nulling it turns disconnect and increaseConnectionPriority into no-ops and makes
            // getGatt return null.
            mGatt = null;
        }
        mConnected = false;
    }
}
