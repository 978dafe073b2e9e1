/*
 * Holds one process-wide manager that owns the current card reader device, the EventBus used for
 * log events and an optional headset-plug receiver. Init must run before getInstance returns
 * non-null, and destroy clears the instance again. A device is attached either directly through
 * attachPinPlusDevice or by attachDatecsDevice, whose background detection ends in deviceAttached.
 * deviceAttached stores the device and hands it to the attached listener. stopDevice cancels a
 * pending detection and stops the current device, while logToBackend moves its bus post onto the
 * main thread.
 */
package com.fenvevo.readerlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.fenvevo.readerlib.Devices.CardReaderDevice;
import com.fenvevo.readerlib.Devices.PinPlusReaderDevice;
import com.fenvevo.readerlib.datecs.DatecsReaderDetector;
import com.fenvevo.readerlib.model.BackendLogEvent;
import com.fenvevo.readerlib.model.PythiaReaderLibLogEvent;
import com.fenvevo.readerlib.model.ReaderParameters;

import org.greenrobot.eventbus.EventBus;

public class CardReaderManager {

    /**
     * Set only by Init and cleared by destroy; deviceAttached checks it, so a detection finishing
     * after destroy stores nothing.
     */
    private static CardReaderManager sInstance;

    public interface OnTrrsStateChangeListener {
        void onTrrs_StateChanged(boolean isConnected);
    }

    public interface OnDeviceAttachedListener {
        void onDeviceAttached(CardReaderDevice cardReaderDevice);
    }

    private final EventBus mEventBus;
    private final boolean mIsInternalBuild;

    private Context mContext;

    private CardReaderDevice mCardReaderDevice;
    /**
     * The pending detection task; onPostExecute compares itself with this field, so replacing or
     * clearing it makes an older task's result be dropped.
     */
    private AsyncTask<Void, Void, CardReaderDevice> mDatecsConnectionThread;
    private OnDeviceAttachedListener mDeviceAttachedListener;

    //TRRS audio jack related
    private BroadcastReceiver mReceiver = null;
    private OnTrrsStateChangeListener mOnTrrsStateChangeListener = null;

    private CardReaderManager(Context context, EventBus eventBus, boolean isInternalBuild) {
        this.mContext = context;
        this.mEventBus = eventBus;
        this.mIsInternalBuild = isInternalBuild;
    }

    public CardReaderDevice getDevice() {
        return mCardReaderDevice;
    }

    /**
     * Clearing the task field first means a detection still in flight fails the identity check in
     * onPostExecute and cannot store a device after this stop.
     */
    public void stopDevice() {
        if (mDatecsConnectionThread != null) {
            mDatecsConnectionThread.cancel(true);
            mDatecsConnectionThread = null;
        }
        if (mCardReaderDevice != null) {
            mCardReaderDevice.stop();
            mCardReaderDevice = null;
        }
    }

    /**
     * Unlike stopDevice, the device reference is kept.
     */
    public void disconnectDevice() {
        if (mCardReaderDevice != null) {
            mCardReaderDevice.disconnect();
        }
    }

    public void setOnDeviceAttachedListener(OnDeviceAttachedListener listener) {
        mDeviceAttachedListener = listener;
    }

    /**
     * Only the first call creates the instance; later calls keep the original context, bus and
     * flag even if the arguments differ.
     */
    public static void Init(Context context, EventBus eventBus, boolean isInternalBuild) {
        if (sInstance == null) {
            sInstance = new CardReaderManager(context, eventBus, isInternalBuild);
        }
    }

    /**
     * Uses the default EventBus for logToBackend and logToPythia on this path.
     */
    public static void Init(Context context) {
        // Passes true as the internal-build flag.
        Init(context, EventBus.getDefault(), true);
    }

    public static CardReaderManager getInstance() {
        return sInstance;
    }

    public static void destroy() {
        if (sInstance != null) {
            // Clearing the listener first unregisters the headset receiver from the stored context
            // before the instance is dropped.
            sInstance.setOnTrrsStateChangeListener(null);
            sInstance = null;
        }
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    public void setOnTrrsStateChangeListener(OnTrrsStateChangeListener listener) {
        mOnTrrsStateChangeListener = listener;
        // The receiver is registered once, when the first non-null listener arrives; swapping one
        // listener for another keeps it, since onReceive reads the field on each broadcast, and
        // only a null listener unregisters it.
        if (mReceiver == null && mOnTrrsStateChangeListener != null){
            mReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    // The plug broadcast carries integer extras state and microphone; connected is
                    // reported only when both are 1, so a headset without a microphone (state 1,
                    // microphone 0) reports false.
                    boolean state = intent.getExtras().getInt("state", 0) == 1;
                    boolean microphone = intent.getExtras().getInt("microphone", 0) == 1;

                    if(mOnTrrsStateChangeListener != null) {
                        mOnTrrsStateChangeListener.onTrrs_StateChanged(state && microphone);
                    }
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        } else if (mReceiver != null && listener == null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public OnTrrsStateChangeListener getOnTrrsStateChangeListener() {
        return mOnTrrsStateChangeListener;
    }

    public Context getContext() {
        return mContext;
    }

    public void attachPinPlusDevice(ReaderParameters parameters) {
        mCardReaderDevice = new PinPlusReaderDevice(this, CardReaderDevice.DeviceId.ID_PINPLUS, parameters);
        // The name is set before attachDevice runs on the new device.
        mCardReaderDevice.setDeviceName("PIN+");
        ((PinPlusReaderDevice) mCardReaderDevice).attachDevice();
    }

    public void attachDatecsDevice() {
        class DeviceConnectionThread extends AsyncTask<Void, Void, CardReaderDevice> {

            @Override
            protected CardReaderDevice doInBackground(Void... voids) {
                // Runs off the main thread and passes this manager to the detector.
                return new DatecsReaderDetector(getContext(), CardReaderManager.this).getConnectedDevice();
            }

            @Override
            protected void onPostExecute(CardReaderDevice cardReaderDevice) {
                // A task that was cancelled or replaced by a newer attachDatecsDevice call no
                // longer matches the field, and its result is ignored.
                if (this != mDatecsConnectionThread) {
                    return;
                }
                deviceAttached(cardReaderDevice);
            }
        }

        // Storing the task before execute lets the identity check in onPostExecute match this
        // task.
        mDatecsConnectionThread = new DeviceConnectionThread();
        mDatecsConnectionThread.execute();
    }

    /**
     * Also receives the result of a detection task. The attached listener is called without a null
     * check, so it must be set before any device is attached.
     */
    public void deviceAttached(CardReaderDevice cardReaderDevice) {
        if (sInstance == null) {
            return;
        }
        mCardReaderDevice = cardReaderDevice;
        mDeviceAttachedListener.onDeviceAttached(mCardReaderDevice);
    }

    public void logToBackend(final BackendLogEvent event) {
        //We need to make sure the log is called on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getEventBus().post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getEventBus().post(event);
                }
            });
        }
    }

    public void logToPythia(PythiaReaderLibLogEvent event) {
        // Posts on the calling thread, unlike logToBackend.
        getEventBus().post(event);
    }

    public boolean isInternalBuild() {
        return mIsInternalBuild;
    }
}
