/*
 * Runs one Bluetooth Smart scan at a time for a PIN+ reader through a single shared instance.
 * startScan picks the service UUIDs for the reader type, removes bonds with devices named "Pin+"
 * for any type other than AIR, and starts a scanner built by the factory. The scanner calls back
 * onScanResult, which splits devices into those with a service UUID and unknown ones, then posts
 * the sorted matches on the CoreState bus. A second startScan during a scan stops the running one,
 * logs this to tracking and backend, and restarts from the stop callback. When BluetoothUtils
 * reports a broken stack, handleBrokenBT may instead store the first unknown device's address and
 * start reader detection itself.
 */
package com.fenvevo.merchant.controllers;

import android.bluetooth.BluetoothDevice;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.BtSmartScannerFactory;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Network.rpcActions.rpcActionLog;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.cardreader.ReaderLibManager;
import com.fenvevo.merchant.events.PinPlusBluetoothScanResultEvent;
import com.fenvevo.merchant.helpers.BluetoothHelper;
import com.fenvevo.merchant.helpers.BtSmartScanner;
import com.fenvevo.merchant.helpers.ScannedPinPlusBluetoothDevice;
import com.fenvevo.merchant.helpers.ScannedUnkownBTDevice;
import com.fenvevo.merchant.tracking.EventTracker;
import com.fenvevo.merchant.util.BluetoothUtils;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.transport.BtSmartAirTransport;
import com.fenvevo.readerlib.pinplus.transport.BtSmartGmxTransport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class PinPlusBTSmartDiscoveryController implements BtSmartScanner.Callback {

    @Inject ReaderLibManager mReaderLibManager;
    @Inject BtSmartScannerFactory mBtSmartScannerFactory;
    @Inject BluetoothHelper mBluetoothHelper;
    @Inject EventTracker mTracker;

    /**
     * Devices that advertised a service UUID; rebuilt on every scan and sorted before reporting.
     */
    private ArrayList<ScannedPinPlusBluetoothDevice> mMeasuredDevices;
    /**
     * Devices without a service UUID, kept once each by equals; only the broken-Bluetooth fallback
     * reads them.
     */
    private ArrayList<ScannedUnkownBTDevice> mMeasuredUnknownDevices;
    private BtSmartScanner mBtSmartScanner;
    /**
     * Set when a scan starts and cleared by a result or a confirmed stop; decides whether
     * startScan restarts and whether abortScan has anything to stop.
     */
    private boolean mIsScanRunning;
    /**
     * Passed to the scanner factory; null when the one-argument startScan is used.
     */
    private String mPreviousAddress;
    private List<UUID> mServiceUuids;
    private ReaderType mReaderType;

    private PinPlusBTSmartDiscoveryController() {
        CoreState.Instance().inject(this);
    }

    private static PinPlusBTSmartDiscoveryController sInstance;

    /**
     * synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized PinPlusBTSmartDiscoveryController getInstance() {
        if (sInstance == null) {
            sInstance = new PinPlusBTSmartDiscoveryController();
        }
        return sInstance;
    }

    /**
     * Static so callers can abort without creating the instance; the listener, which may be null,
     * is called at once when nothing is running, otherwise after the scanner confirms the stop.
     */
    public static void abortScan(PinPlusBTSmartDiscoveryController.ScanAbortListener listener) {
        if (sInstance == null) {
            if (listener != null) {
                listener.onScanAborted();
            }
            return;
        } else {
            if (sInstance.mIsScanRunning) {
                sInstance.stopScan(listener);
            } else {
                if (listener != null) {
                    listener.onScanAborted();
                }
            }
        }
    }

    public void startScan(final ReaderType readerType) {
        startScan(readerType, null);
    }

    public void startScan(final ReaderType readerType, final String previousAddress) {
        if (mIsScanRunning) {
            Log.e("Scan is already running, aborting previous scan!");
            mTracker.event("debug", "bt_scan_already_running");
            sendLogToBackend(readerType);
            // The new scan starts from the stop callback, after mIsScanRunning is already false,
            // so the repeated call takes the normal path.
            stopScan(new ScanAbortListener() {
                @Override
                public void onScanAborted() {
                    startScan(readerType, previousAddress);
                }
            });
            return;
        }

        mIsScanRunning = true;
        mPreviousAddress = previousAddress;
        mReaderType = readerType;
        // AIR uses its own UUIDs; any other type, GMX included, uses the GMX UUIDs and drops
        // existing "Pin+" bonds first.
        if (readerType == ReaderType.PINPLUS_AIR) {
            mServiceUuids = BtSmartAirTransport.PINPLUS_AIR_SERVICE_UUIDS;
        } else {
            mServiceUuids = BtSmartGmxTransport.PINPLUS_GMX_SERVICE_UUIDS;
            unbondGmxReaders();
        }
        // Fresh lists for each scan, so devices from an earlier scan are never mixed into the
        // result.
        mMeasuredDevices = new ArrayList<>();
        mMeasuredUnknownDevices = new ArrayList<>();
        mBtSmartScanner = mBtSmartScannerFactory.create(mServiceUuids, mPreviousAddress);
        mBtSmartScanner.startScan(this);
    }

    private void unbondGmxReaders() {
        Set<BluetoothDevice> bondedDevices = mBluetoothHelper.getBondedDevices();

        for (BluetoothDevice device : bondedDevices) {
            // Unnamed bonded devices are skipped; the name is matched by prefix only.
            if (device.getName() != null && device.getName().startsWith("Pin+")) {
                mBluetoothHelper.removeBond(device);
            }
        }
    }

    private void sendLogToBackend(ReaderType readerType) {
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("bt_scan_already_running", readerType.toString());
            rpcManager.Instance().postAction(new rpcActionLog(parameters));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void finishScan() {
        mIsScanRunning = false;

        // always send results
        sendResults();
    }

    private void stopScan(final ScanAbortListener listener) {
        mBtSmartScanner.stopScan(new BtSmartScanner.ScanStopListener() {
            @Override
            public void onScanStopped() {
                mIsScanRunning = false;
                if(listener != null) {
                    listener.onScanAborted();
                }
            }
        });
    }

    public interface ScanAbortListener {
        void onScanAborted();
    }

    @Override
    public void onScanResult(final List<ScannedPinPlusBluetoothDevice> measuredDevices) {
        mIsScanRunning = false;
        for (ScannedPinPlusBluetoothDevice device : measuredDevices) {
            if (device.getServiceUUID() != null) {
                addDeviceToList(device);
            } else {
                addDeviceToUnknownList(new ScannedUnkownBTDevice(device.getAddress(), device.getRssi()));
            }
        }
        finishScan();
    }

    public void sendResults() {
        // Ordering comes from ScannedPinPlusBluetoothDevice's own comparison.
        Collections.sort(mMeasuredDevices);

        if (BluetoothUtils.isBTBroken()) {
            handleBrokenBT();
        } else {
            reportScanResult(mMeasuredDevices);
        }
    }

    private void reportScanResult(ArrayList<ScannedPinPlusBluetoothDevice> measuredDevices) {
        CoreState.getBus().post(new PinPlusBluetoothScanResultEvent(measuredDevices));
    }

    /**
     * Both adds are synchronized on the instance, and this one also skips a device already
     * present.
     */
    private synchronized void addDeviceToUnknownList(ScannedUnkownBTDevice device) {
        if (!mMeasuredUnknownDevices.contains(device)) {
            mMeasuredUnknownDevices.add(device);
        }
    }

    private synchronized void addDeviceToList(ScannedPinPlusBluetoothDevice device) {
        mMeasuredDevices.add(device);
    }

    /*
    Fallback when the Bluetooth stack is known to be broken:
    1. report the devices with a matching service uuid, if any
    2. otherwise store the first unknown device after sorting and start detection with it
    3. otherwise report the empty result
     */
    private void handleBrokenBT() {
        if (!mMeasuredDevices.isEmpty()) {
            //Rule 1 - we found a matching device
            reportScanResult(mMeasuredDevices);
        } else if (!mMeasuredUnknownDevices.isEmpty()) {
            //rule 2 - we found at least one device without known service uuid
            Collections.sort(mMeasuredUnknownDevices);
            // The address is stored in user preferences for the matching reader type; a type other
            // than GMX or AIR stores nothing but still starts detection, and in this branch no
            // scan result event is posted.
            if (mReaderType == ReaderType.PINPLUS_GMX) {
                CoreState.Instance().getUserPreferences().setPinPlusGmxBtSmartAddress(mMeasuredUnknownDevices.get(0).getAddress());
            } else if (mReaderType == ReaderType.PINPLUS_AIR) {
                CoreState.Instance().getUserPreferences().setPinPlusAirBtSmartAddress(mMeasuredUnknownDevices.get(0).getAddress());
            }
            //no device with a matching UUID was found,
            //so detection has to be started here
            mReaderLibManager.detectCardReader(mReaderType, ConnectionMode.BLUETOOTH_SMART);
        } else {
            //rule 3 no devices at all
            reportScanResult(mMeasuredDevices);
        }
    }
}
