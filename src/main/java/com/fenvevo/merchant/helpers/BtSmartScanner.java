/*
 * A scan runs from startScan, through sightings merged into a per-address map, to finish, which
 * stops the scanner and hands a copy of the map to the callback. The end can come from the
 * timeout, an early hit, a scan failure, or at once when no enabled adapter or no permission
 * exists. Sightings and the final copy share the object lock, so the map is read consistently
 * whichever thread delivers results.
 */
package com.fenvevo.merchant.helpers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.fenvevo.android.logging.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One Bluetooth LE scan. Every device seen is kept with its best RSSI and, when it advertises one
 * of the wanted services, that service UUID. The result is reported once, when the scan time is
 * over or as soon as the previously used reader address shows up. stopScan ends the scan early
 * without a result.
 */
public class BtSmartScanner {
    /**
     * Five seconds; after this the timeout runs finish with whatever was seen.
     */
    private static final long SCAN_DURATION_MS = 5000;

    private final Context mContext;
    private final List<UUID> mServiceUuids;
    private final String mPreviousAddress;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by address in first-seen order; the delivered list keeps that order and is not sorted
     * by signal here.
     */
    private final Map<String, ScannedPinPlusBluetoothDevice> mDevices = new LinkedHashMap<>();
    private BluetoothLeScanner mScanner;
    /**
     * Non-null only while a result is still owed; clearing it is what makes finish report at most
     * once.
     */
    private Callback mCallback;

    public interface Callback {
        void onScanResult(List<ScannedPinPlusBluetoothDevice> devices);
    }

    public interface ScanStopListener {
        void onScanStopped();
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onDeviceFound(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onDeviceFound(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e("Bluetooth LE scan failed " + errorCode);
            finish();
        }
    };

    /**
     * Posted with a delay for the normal end and posted at once for an early end; both paths run
     * finish on the main thread.
     */
    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public BtSmartScanner(Context context, List<UUID> serviceUuids, String previousAddress) {
        mContext = context;
        mServiceUuids = serviceUuids;
        mPreviousAddress = previousAddress;
    }

    /**
     * Without an enabled adapter the (empty) result is reported straight away.
     */
    public void startScan(Callback callback) {
        // Stored first so the immediate finish on the paths below still reaches the caller.
        mCallback = callback;
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        mScanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (mScanner == null) {
            // A new scanner has seen nothing yet, so this reports an empty list.
            finish();
            return;
        }
        try {
            mScanner.startScan(mScanCallback);
            mHandler.postDelayed(mScanTimeout, SCAN_DURATION_MS);
        } catch (SecurityException e) {
            Log.e("No permission to scan", e);
            mScanner = null;
            finish();
        }
    }

    public void stopScan(ScanStopListener listener) {
        // Dropping the callback first means a timeout or failure that runs later finds nothing to
        // report.
        mCallback = null;
        stopLeScan();
        if (listener != null) {
            listener.onScanStopped();
        }
    }

    private synchronized void onDeviceFound(ScanResult result) {
        String address = result.getDevice().getAddress();
        UUID serviceUuid = null;
        List<ParcelUuid> advertised = result.getScanRecord() != null ? result.getScanRecord().getServiceUuids() : null;
        if (advertised != null) {
            for (ParcelUuid uuid : advertised) {
                // If several wanted services are advertised, the last one in the record wins.
                if (mServiceUuids.contains(uuid.getUuid())) {
                    serviceUuid = uuid.getUuid();
                }
            }
        }
        ScannedPinPlusBluetoothDevice known = mDevices.get(address);
        // An entry is replaced only when it is new, seen stronger, or first seen with a wanted
        // service; e.g. a device stored at -70 without a service and later seen at -80 with one is
        // stored as -80 with that service.
        if (known == null || known.getRssi() < result.getRssi() || (known.getServiceUUID() == null && serviceUuid != null)) {
            mDevices.put(address, new ScannedPinPlusBluetoothDevice(address, serviceUuid, result.getRssi()));
        }
        // The previous reader, confirmed by a wanted service, ends the scan early; posting keeps
        // finish on the main thread, and stopLeScan removes any duplicate posts.
        if (serviceUuid != null && address.equals(mPreviousAddress)) {
            mHandler.post(mScanTimeout);
        }
    }

    private void stopLeScan() {
        mHandler.removeCallbacks(mScanTimeout);
        if (mScanner != null) {
            try {
                // Stop errors are only logged and the scanner reference is still cleared, so a
                // second stop does nothing.
                mScanner.stopScan(mScanCallback);
            } catch (SecurityException | IllegalStateException e) {
                Log.e("Can not stop the scan", e);
            }
            mScanner = null;
        }
    }

    private void finish() {
        stopLeScan();
        Callback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            List<ScannedPinPlusBluetoothDevice> devices;
            synchronized (this) {
                // Copied under the lock so sightings arriving after this do not change the
                // delivered list.
                devices = new ArrayList<>(mDevices.values());
            }
            callback.onScanResult(devices);
        }
    }
}
