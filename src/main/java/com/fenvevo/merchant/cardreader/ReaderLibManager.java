/*
 * Wraps the reader library's CardReaderManager for the app: it finds and attaches a card reader,
 * sends the app's commands to whichever device class is attached, and turns most device callbacks
 * into events on CoreState's bus. detectCardReader either reuses a ready device, asks the manager
 * to attach a chip device, or builds ReaderParameters (sometimes after a timed Bluetooth scan) and
 * attaches a PIN+ device. The manager then calls mDeviceAttachedListener, which starts the device
 * with a listener from createCardReaderListener; that listener's onReady clears the detection flag
 * and posts CardReaderReadyEvent. For cable readers, a TRRS plug listener starts detection after
 * raising the volume. The detection flag, device listener and shutdown flag are shared across
 * these paths and reset together by forgetDevice.
 */
package com.fenvevo.merchant.cardreader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.BtSmartScannerFactory;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.LogType;
import com.fenvevo.merchant.Models.ManchesterPreferences;
import com.fenvevo.merchant.cardreader.events.CardDetailsReceivedEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderHotPluggedEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderResponseEvent;
import com.fenvevo.merchant.cardreader.events.CardStatusResultEvent;
import com.fenvevo.merchant.cardreader.events.DisplayedTextPleaseWaitResultEvent;
import com.fenvevo.merchant.cardreader.events.EchoResultEvent;
import com.fenvevo.merchant.cardreader.events.FirmwareInfoReceivedEvent;
import com.fenvevo.merchant.cardreader.events.LoadFileResultEvent;
import com.fenvevo.merchant.cardreader.events.PinPlusDeviceInfoEvent;
import com.fenvevo.merchant.cardreader.events.PrepareFileLoadResultEvent;
import com.fenvevo.merchant.cardreader.events.ProtectedModeEnteredEvent;
import com.fenvevo.merchant.cardreader.events.SetCommParamsResultEvent;
import com.fenvevo.merchant.cardreader.events.WaitForCardResultEvent;
import com.fenvevo.merchant.events.PythiaLogEvent;
import com.fenvevo.merchant.helpers.BluetoothHelper;
import com.fenvevo.merchant.helpers.BtSmartScanner;
import com.fenvevo.merchant.helpers.ScannedPinPlusBluetoothDevice;
import com.fenvevo.merchant.util.FeatureUtils;
import com.fenvevo.merchant.util.LogUtils;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.Devices.CardReaderDevice;
import com.fenvevo.readerlib.Devices.DatecsEmvChipReaderDevice;
import com.fenvevo.readerlib.Devices.DatecsTRRSChipReaderDevice;
import com.fenvevo.readerlib.Devices.PinPlusReaderDevice;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.PinPlusReaderError;
import com.fenvevo.readerlib.model.ReaderError;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.model.ReaderResponse;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.model.UpdateDatecsFirmwareInfo;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.transport.BtSmartAirTransport;
import com.fenvevo.readerlib.pinplus.util.PinPlusUtils;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app reaches one instance, either through injection or through the deprecated getInstance;
 * the device itself lives in CardReaderManager's singleton, not in this class.
 */
public class ReaderLibManager {

    /**
     * Set only by getInstance and cleared by destroy, so getInstance keeps returning the same
     * object until destroy runs.
     */
    private static ReaderLibManager sInstance;
    /**
     * Backs the cable path, where the reader is driven over the audio jack and needs the volume at
     * maximum before detection.
     */
    protected AudioVolumeManager mAudioManager;

    /**
     * Filled by CoreState.Instance().inject(this) at the start of the constructor.
     */
    @Inject
    BluetoothHelper mBluetoothHelper;
    @Inject
    BtSmartScannerFactory mBtSmartScannerFactory;

    /**
     * Set in onReady, and set again in onDeviceInfoReceived for PIN+ readers; forgetDevice does
     * not clear it, so it can still describe a device that is gone.
     */
    private CardReaderDeviceInfo mCurrentDeviceInfo;
    /**
     * Changed only by onPlugStateChanged; cable detection for every type except PINPLUS_AIR, and
     * wakePinPlusAudio, do nothing while it is false.
     */
    private boolean mIsDevicePluggedIn;
    /**
     * Null until a device is started; a non-null listener together with a ready device lets a
     * later attach reuse it instead of restarting the device.
     */
    private CardReaderDevice.OnCardReaderListener mDeviceListener;
    /**
     * True from the point detectCardReader commits to attaching until onReady or forgetDevice;
     * while true, further detectCardReader calls return at once.
     */
    private boolean mDeviceDetectionInProgress;
    /**
     * Non-null only while scanForAirs is running a scan, which makes a second scan request return
     * early.
     */
    private BtSmartScanner mBtSmartScanner;
    /**
     * Set by powerOffPinPlusDevice so the next processed-message callback drops the device.
     */
    private boolean mWasShutDownCommandSend;

    /**
     * How long scanForAirs scans before it stops the scan and attaches.
     */
    private static final int AIR_3G_READER_SCAN_BEFORE_CONNECTION_MS = 1000;
    /**
     * An opaque command string passed unchanged to processMessages as a single message.
     */
    private static final String PINPLUS_DEVICE_POWER_OFF_COMMAND = "AAIBAQ4=";
    private static final String PINPLUS_SHOW_DEFAULT_MESSAGE = "ABUBAQsAAAABAAtTdW1VcCBQSU4rAP8A";
    /**
     * Used as the single timeout for both the power-off and the default-message commands.
     */
    private static final int PINPLUS_DEVICE_POWER_OFF_TIMEOUT_MS = 5000;

    /**
     * Called when a device has been attached. If a ready device already has a listener, its onReady()
     * is called; otherwise a new listener is created and the device is started with it.
     */
    private final CardReaderManager.OnDeviceAttachedListener mDeviceAttachedListener = new CardReaderManager.OnDeviceAttachedListener() {
        // A null device means the manager could not attach one, so local state is reset and the
        // app is told no reader was found.
        @Override
        public void onDeviceAttached(final CardReaderDevice device) {
            if (device == null) {
                forgetDevice();
                CoreState.getBus().post(new CardReaderNotFoundEvent());
            } else {
                // If the device is not ready or no listener exists, a new listener is made and the
                // device is started; the detection flag is then cleared later, by that listener's
                // onReady.
                if (!isReadyToTransmit() || mDeviceListener == null) {
                    mDeviceListener = createCardReaderListener();
                    device.start(mDeviceListener);
                } else {
                    // An already-ready device is not restarted; onReady is fired again so callers
                    // still receive CardReaderReadyEvent.
                    mDeviceListener.onReady(device);
                    mDeviceDetectionInProgress = false;
                }
            }
        }
    };

    public void stopFirmwareUpdate() {
        // Only the TRRS chip device class supports stopping a firmware update; for any other
        // device this does nothing.
        if (getDevice() instanceof DatecsTRRSChipReaderDevice) {
            ((DatecsTRRSChipReaderDevice) getDevice()).stopFirmwareUpdate();
        }
    }

    public int getVolumePercent() {
        Integer currentVolume = mAudioManager.getCurrentVolume();
        Integer maxVolume = mAudioManager.getMaxVolume();

        // Integer arithmetic truncates, for example current 7 and max 15 give 700 / 15 = 46.
        return (100 * currentVolume) / maxVolume;
    }

    @Deprecated
    public static ReaderLibManager getInstance(Context context) {
        // Creates the instance on first use; the constructor then runs injection and
        // CardReaderManager.Init.
        if (sInstance == null) {
            sInstance = new ReaderLibManager(context);
        }
        return sInstance;
    }

    @Inject
    protected ReaderLibManager(Context context) {
        // Injection must come first because the other constructor steps and later calls use the
        // injected helpers.
        CoreState.Instance().inject(this);
        mAudioManager = new AudioVolumeManager(context);
        // The manager is initialised with the app bus before the attach listener is registered,
        // and that listener must be set before any attach is requested.
        CardReaderManager.Init(context, CoreState.getBus(), false);
        CardReaderManager.getInstance().setOnDeviceAttachedListener(mDeviceAttachedListener);
    }

    public void installHotPlugListener() {
        // Returns if any TRRS listener is already registered, even one not set here, so repeated
        // calls never replace it.
        if (CardReaderManager.getInstance().getOnTrrsStateChangeListener() != null) {
            return;
        }
        final CardReaderManager.OnTrrsStateChangeListener onTrrsStateChangeListener =
                new CardReaderManager.OnTrrsStateChangeListener() {
                    @Override
                    public void onTrrs_StateChanged(boolean plugged) {
                        onPlugStateChanged(plugged);
                    }
                };
        CardReaderManager.getInstance().setOnTrrsStateChangeListener(onTrrsStateChangeListener);
    }

    public void clearHotPlugListener() {
        CardReaderManager.getInstance().setOnTrrsStateChangeListener(null);
    }

    private void onPlugStateChanged(final boolean plugged) {
        // Repeated reports of the same plug state are ignored, so detection and the hot-plug event
        // happen once per change.
        if (mIsDevicePluggedIn == plugged) {
            return;
        }

        // The new state is recorded before the checks below, so it stays correct even when those
        // checks stop detection and the event is not posted.
        mIsDevicePluggedIn = plugged;

        if (CoreState.getReaderType() == null) {
            Log.i("Reader type is null");
            return;
        }

        // Bluetooth readers do not depend on the jack, so plug changes leave them alone.
        if (CoreState.isBluetoothReaderSelected()) {
            return;
        }

        if (!hasAudioPermission()) {
            return;
        }

        // Any earlier device is dropped on both plug-in and unplug before a new detection starts.
        forgetDevice();
        // Only try to scan for the device if a TRRS plug is in.
        if (mIsDevicePluggedIn) {
            try {
                setMaxVolume();
                // Detection runs only if the volume really reached maximum; otherwise only the
                // hot-plug event is posted.
                if (isMaxVolume()) {
                    CoreState.Instance();
                    detectCardReader(CoreState.getReaderType(), ConnectionMode.CABLE);
                }
            } catch (SecurityException e) {
                // A refused volume change is logged, and the hot-plug event below is still posted.
                Log.e("Error setting volume " + e.getMessage());
            }
        } else {
            // On unplug, the volume the user had before is restored.
            resetVolume();
        }
        CoreState.getBus().post(new CardReaderHotPluggedEvent(mIsDevicePluggedIn));
    }

    private boolean hasAudioPermission() {
        // Reading from the reader through the audio jack needs RECORD_AUDIO; without it, plug
        // changes only update the flag.
        int permissionCheck = ContextCompat.checkSelfPermission(CoreState.Instance().getContext(),
                Manifest.permission.RECORD_AUDIO);
        return PackageManager.PERMISSION_GRANTED == permissionCheck;
    }

    public void setMaxVolume() {
        mAudioManager.setMaxVolume();
    }

    public void resetVolume() {
        mAudioManager.restoreVolumeSetting();
    }

    public boolean isMaxVolume() {
        return mAudioManager.isMaxVolume();
    }

    public static void destroy() {
        if (sInstance != null) {
            // Stops the device and resets flags before dropping the instance; the manager is
            // destroyed even when no instance exists.
            sInstance.forgetDevice();
            sInstance = null;
        }
        CardReaderManager.destroy();
    }

    public boolean isDevicePluggedIn() {
        return mIsDevicePluggedIn;
    }

    public CardReaderDeviceInfo getCurrentDeviceInfo() {
        return mCurrentDeviceInfo;
    }

    /**
     * Will scan for a card reader device. If found it will transmit a {@link
     * CardReaderReadyEvent}, or else it will transmit a {@link CardReaderNotFoundEvent}
     */
    public synchronized void detectCardReader(ReaderType readerType, ConnectionMode connectionMode) {
        // Returns as soon as a detection is already running, so a second request is dropped rather
        // than queued.
        if (readerType == null) {
            throw new IllegalStateException("Reader type is null");
        }

        if (mDeviceDetectionInProgress) {
            return;
        }

        // A ready device goes through the attach listener again, which posts the ready event; a
        // device that is not ready is stopped and detection starts over.
        if (getDevice() != null) {
            if (isReadyToTransmit()) {
                mDeviceAttachedListener.onDeviceAttached(getDevice());
                return;
            } else {
                Log.e("Device found, but not ready to transmit. Cleaning up");
                stopDevice();
            }
        }

        // Cable detection needs a plugged jack, except for PINPLUS_AIR; this return comes before
        // the flag is set, so the flag stays false.
        if (connectionMode == ConnectionMode.CABLE && readerType != ReaderType.PINPLUS_AIR && !mIsDevicePluggedIn) {
            return;
        }

        mDeviceDetectionInProgress = true;

        // CHIPSIG readers attach without ReaderParameters; the result comes back through
        // mDeviceAttachedListener.
        if (readerType == ReaderType.CHIPSIG) {
            CardReaderManager.getInstance().attachDatecsDevice();
            return;
        }

        ReaderParameters.Builder readerParametersBuilder = new ReaderParameters.Builder()
                .setConnectionMode(connectionMode)
                .setReaderType(readerType);

        // The stored Bluetooth name is looked up per reader type and may be null.
        String bluetoothName = CoreState.Instance().getUserPreferences().getPinPlusBluetoothDeviceName(readerType);
        readerParametersBuilder.setBluetoothName(bluetoothName);

        // The GMX device uses either the 'Cable' or the 'Bluetooth Smart' connection mode.
        if (readerType == ReaderType.PINPLUS_GMX) {
            if (connectionMode == ConnectionMode.CABLE) {
                setPinPlusGmxCableReaderParameters(readerParametersBuilder);
            } else {
                setPinPlusGmxBtReaderParameters(readerParametersBuilder);
            }
        } else {
            if (connectionMode == ConnectionMode.BLUETOOTH_SMART) {
                readerParametersBuilder.setAddress(CoreState.Instance().getUserPreferences().getPinPlusAirBtSmartAddress());
            }
            // Unless the feature flag turns scanning off, a Bluetooth Smart connect first scans;
            // scanForAirs attaches later, so the return here stops attachPinPlusDevice from
            // running twice.
            if (FeatureUtils.isFeatureEnabled("sumup_feature_no_scan_before_reconnect") == false && connectionMode == ConnectionMode.BLUETOOTH_SMART) {
                scanForAirs(readerParametersBuilder);
                return;
            }
        }
        CardReaderManager.getInstance().attachPinPlusDevice(readerParametersBuilder.create());
    }

    private void setPinPlusGmxBtReaderParameters(ReaderParameters.Builder readerParametersBuilder) {
        // Copies the stored GMX Bluetooth Smart address and the three reader-variant flags into
        // the builder.
        String btSmartAddress = CoreState.Instance().getUserPreferences().getPinPlusGmxBtSmartAddress();
        readerParametersBuilder.setAddress(btSmartAddress);
        readerParametersBuilder.setIsWubleReader(CoreState.Instance().getUserPreferences().getPinPlusIsWubleReader());
        readerParametersBuilder.setIsPinCSR(CoreState.Instance().getUserPreferences().getPinPlusIsPinCSRReader());
        readerParametersBuilder.setIsPinLite(CoreState.Instance().getUserPreferences().getPinPlusIsPinLiteReader());
    }

    private void setPinPlusGmxCableReaderParameters(ReaderParameters.Builder readerParametersBuilder) {
        // Cable GMX readers talk over audio, so the volume is raised and the reader woken before
        // it is attached.
        if (!isMaxVolume()) {
            setMaxVolume();
        }

        wakePinPlusAudio();

        ManchesterPreferences mp = CoreState.Instance().getUserPreferences().getManchesterPreferences();

        // Audio link settings come from the stored preferences object, not from defaults.
        readerParametersBuilder.setTxSampleRateDivider(mp.getTxDivider());
        readerParametersBuilder.setUseVoiceRecognitionMode(mp.isUseVoiceRec());
    }

    public void cleanAndWakePinPlusDevice() {
        // Drops the current device first, so that a later detection starts fresh and does not
        // reuse it.
        forgetDevice();
        wakePinPlusDevice();
    }

    private void scanForAirs(final ReaderParameters.Builder readerParametersBuilder) {
        // A second request during a scan is dropped; the first scan's attach still uses its own
        // builder.
        if (mBtSmartScanner != null) {
            Log.w("scanForAirs() - scanning already in progress (probably consecutively from pressing back button and entering checkout again). Aborting.");
            return;
        }
        mBtSmartScanner = mBtSmartScannerFactory.create(BtSmartAirTransport.PINPLUS_AIR_SERVICE_UUIDS, null);
        // Scan results are not used here; the scan only runs for a set time before connecting.
        mBtSmartScanner.startScan(new BtSmartScanner.Callback() {
            @Override
            public void onScanResult(List<ScannedPinPlusBluetoothDevice> devices) {
            }
        });

        // Scan for a fixed amount of time, then stop scanning and connect.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtSmartScanner.stopScan(new BtSmartScanner.ScanStopListener() {
                    @Override
                    public void onScanStopped() {
                        // The field is cleared before attaching, so a new scan can start only
                        // after this one has fully stopped.
                        mBtSmartScanner = null;
                        CardReaderManager.getInstance().attachPinPlusDevice(readerParametersBuilder.create());
                    }
                });
            }
        }, AIR_3G_READER_SCAN_BEFORE_CONNECTION_MS);
    }

    public void wakePinPlusDevice() {
        // Does nothing unless a PIN+ reader is selected; the path is chosen from the stored GMX
        // connection mode.
        if (!CoreState.isPinPlusSelected()) {
            return;
        }
        ConnectionMode connectionMode = CoreState.Instance().getUserPreferences().getPinPlusGmxConnectionMode();
        if (connectionMode == ConnectionMode.CABLE) {
            wakePinPlusAudio();
        } else if (CoreState.isWakeUpPinPlusBtSmartReader()) {
            if (!mBluetoothHelper.isBluetoothEnabled()) {
                return;
            }

            ReaderType readerType = CoreState.getReaderType();
            String bluetoothName = CoreState.Instance().getUserPreferences().getPinPlusBluetoothDeviceName(readerType);
            if (bluetoothName == null) {
                return;
            }
            detectCardReader(CoreState.getReaderType(), ConnectionMode.BLUETOOTH_SMART);
        }
    }

    public void wakePinPlusAudio() {
        // Skipped while nothing is plugged in, since the audio wake-up needs the jack.
        if (!isDevicePluggedIn()) {
            return;
        }

        int retries = 0;
        boolean success = false;
        // At most three attempts, stopping at the first success; for example fail then succeed
        // makes two calls, and the final result is not returned.
        while (success == false && retries < 3) {
            success = wakePinPlusAudioWithRetry();
            retries++;
        }
    }

    /**
     * Tries to send the wake up command once
     *
     * @return Boolean indicating success/unsuccess of wake up command
     */
    private boolean wakePinPlusAudioWithRetry() {
        return PinPlusUtils.wakePinPlusAudio();
    }

    public boolean readCardInformation() {
        // For the TRRS chip device this starts a card read; any other ready device gets true
        // without a read.
        if (!isReadyToTransmit()) {
            return false;
        }
        if (getDevice() instanceof DatecsTRRSChipReaderDevice) {
            return ((DatecsTRRSChipReaderDevice) getDevice()).readCard();
        }
        return true;
    }

    public boolean enterProtectedMode() throws UnsupportedReaderOperationException {
        if (!isReadyToTransmit()) {
            return false;
        }

        // The result arrives later through onEnteredProtectedMode; device types that are neither
        // chip nor PIN+ throw.
        if (getDevice() instanceof DatecsEmvChipReaderDevice) {
            return ((DatecsEmvChipReaderDevice) (getDevice())).enterProtectedMode();
        } else if (getDevice() instanceof PinPlusReaderDevice) {
            return ((PinPlusReaderDevice) (getDevice())).enterProtectedMode();
        }

        throw new UnsupportedReaderOperationException(getDevice(), DatecsEmvChipReaderDevice.class);
    }

    public boolean processMessages(List<String> bstrData, List<Integer> timeouts) throws UnsupportedReaderOperationException {
        if (!isReadyToTransmit()) {
            Log.e("Device not ready");
            return false;
        }

        if (getDevice() instanceof DatecsEmvChipReaderDevice) {
            // The chip device gets only the data list and the timeouts are ignored; a PIN+ device
            // gets both lists merged by Utils.merge.
            return ((DatecsEmvChipReaderDevice) (getDevice())).processMessage(bstrData);
        } else if (getDevice() instanceof PinPlusReaderDevice) {
            return ((PinPlusReaderDevice) (getDevice())).processMessages(Utils.merge(bstrData, timeouts));
        }

        throw new UnsupportedReaderOperationException(getDevice(), DatecsEmvChipReaderDevice.class);
    }

    public boolean waitForCard() throws UnsupportedReaderOperationException {
        if (!isReadyToTransmit()) {
            return false;
        }
        // Returns as soon as the wait is started; the outcome comes later as
        // WaitForCardResultEvent.
        if (getDevice() instanceof DatecsEmvChipReaderDevice) {
            ((DatecsEmvChipReaderDevice) (getDevice())).waitForCard();
            return true;
        } else if (getDevice() instanceof PinPlusReaderDevice) {
            ((PinPlusReaderDevice) (getDevice())).waitForCard();
            return true;
        }

        throw new UnsupportedReaderOperationException(getDevice(), DatecsEmvChipReaderDevice.class);
    }

    public CardReaderDevice getDevice() {
        return CardReaderManager.getInstance().getDevice();
    }

    private void stopDevice() {
        CardReaderManager.getInstance().stopDevice();
    }

    /**
     * Readiness means a device exists, reports ready and reports connected; all three must hold.
     */
    public boolean isReadyToTransmit() {
        if (getDevice() == null) {
            return false;
        }

        if (!getDevice().isReady()) {
            return false;
        }

        if (!getDevice().isConnected()) {
            return false;
        }

        return true;
    }

    public void forgetDevice() {
        // Resets the shared flags along with stopping the device; mIsDevicePluggedIn and
        // mCurrentDeviceInfo are kept.
        stopDevice();
        mDeviceListener = null;
        mDeviceDetectionInProgress = false;
        mWasShutDownCommandSend = false;
    }

    public void disconnect() {
        CardReaderManager.getInstance().disconnectDevice();
    }

    private CardReaderDevice.OnCardReaderListener createCardReaderListener() {
        // A new listener is made each time a device is started, and every callback acts on this
        // manager's shared state.
        return new CardReaderDevice.OnCardReaderListener() {
            @Override
            public void onReady(CardReaderDevice device) {
                // An unknown device type throws inside the callback instead of posting a ready
                // event.
                if (device.getDeviceId().getType() == CardReaderDevice.DeviceType.TYPE_UNKOWN) {
                    throw new IllegalStateException("Unknown device type");
                }
                mDeviceDetectionInProgress = false;
                // For PIN+ readers this value is replaced later in onDeviceInfoReceived.
                mCurrentDeviceInfo = device.getDeviceInfo();
                CoreState.getBus().post(new CardReaderReadyEvent(device));

            }

            @Override
            public void onStarted(CardReaderDevice device) {
            }

            @Override
            public void onStopped(CardReaderDevice device) {
            }

            @Override
            public void onReadComplete(CardReaderDevice device, CardReaderDevice.CardInfo cardInfo) {
                CoreState.getBus().post(new CardDetailsReceivedEvent(cardInfo));
            }

            @Override
            public void onEnteredProtectedMode(CardReaderDevice device, ReaderResponse readerResponse) {
                CoreState.getBus().post(new ProtectedModeEnteredEvent(readerResponse));
            }

            @Override
            public void onDeviceInfoReceived(CardReaderDevice device) {
                // A PIN+ reader has no device info yet when onReady runs, so it is taken here.
                mCurrentDeviceInfo = device.getDeviceInfo();
                CoreState.getBus().post(new PinPlusDeviceInfoEvent());

                // Posts a debug log event with the reader's name, firmware version and serial
                // number.
                Map<String, String> params = new HashMap<>();
                params.put("bt_cycle", "device_info");
                params.put("success", Boolean.toString(true));
                // The logged reader name is the one stored for the selected reader type.
                params.put("bt_sumup_reader_name", CoreState.Instance().getUserPreferences().getPinPlusBluetoothDeviceName(CoreState.getReaderType()));
                params.put("bt_device_name", device.getDeviceInfo().getDeviceName());
                params.put("bt_device_firmware_version", device.getDeviceInfo().getFirmwareVersionString());
                params.put("bt_device_serial_number", device.getDeviceInfo().getSerialNumber());
                CoreState.getBus().post(new PythiaLogEvent(LogType.DEBUG, "BtCycle", params));
            }

            @Override
            public void onDeviceInfoError(PinPlusParseErrorException error, ConnectionMode connectionMode) {
                // A failed device-info parse is logged twice: as a log event with success false,
                // and as a JSON payload sent to the backend.
                Map<String, String> params = new HashMap<>();
                params.put("bt_cycle", "device_info");
                params.put("success", Boolean.toString(false));
                CoreState.getBus().post(new PythiaLogEvent(LogType.DEBUG, "BtCycle", params));

                JSONObject payload = new JSONObject();
                try {
                    payload.put("identifier", "device_info_error");
                    payload.put("message", error.getMessage());
                    if (error.getData() != null) {
                        // The raw reader bytes are added as a hex string only when the error
                        // carries data.
                        payload.put("reader_response", HexUtils.bsToString(error.getData()));
                    }
                    payload.put("transport", connectionMode);
                    LogUtils.sendLogToBackend(payload);
                } catch (JSONException e) {
                }
            }

            @Override
            public void onProcessedMessage(CardReaderDevice device, List<ReaderResponse> response) {
                // After powerOffPinPlusDevice, the next processed response drops the device; the
                // response is still posted.
                if (mWasShutDownCommandSend) {
                    forgetDevice();
                }
                CoreState.getBus().post(new CardReaderResponseEvent(response));
            }

            @Override
            public void onWaitingForCardResultDatecs(CardReaderDevice device, Integer result) {
                CoreState.getBus().post(new WaitForCardResultEvent(result));
            }

            @Override
            public void onWaitingForCardResultPinPlus(CardReaderDevice device, ReaderResponse result) {
                CoreState.getBus().post(new WaitForCardResultEvent(result));
            }

            @Override
            public void onCardStatusResult(CardReaderDevice device, ReaderResponse readerResponse) {
                CoreState.getBus().post(new CardStatusResultEvent(readerResponse));
            }

            @Override
            public void onError(CardReaderDevice device, List<ReaderResponse> response, ReaderError error) {
                // These two protected-mode errors trigger one attempt to leave protected mode, and
                // no error event is posted; once that attempt is used, the same errors are posted
                // normally.
                if ((error == PinPlusReaderError.NOT_ALLOWED || error == PinPlusReaderError.INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE)
                        && shouldPinPlusTryToLeaveProtectedMode()) {
                    leaveProtectedMode();
                } else {
                    // The event carries whether the device is still ready, so that subscribers can
                    // decide whether to retry.
                    CoreState.getBus().post(new CardReaderErrorEvent(error, isReadyToTransmit(), response));
                }
            }

            @Override
            public void onDisplayTextPleaseWait(CardReaderDevice device) {
                CoreState.getBus().post(new DisplayedTextPleaseWaitResultEvent());
            }

            @Override
            public void onEchoResult(CardReaderDevice device, ReaderResponse response) {
                CoreState.getBus().post(new EchoResultEvent(response));
            }

            @Override
            public void onSetComParams(CardReaderDevice device) {
                CoreState.getBus().post(new SetCommParamsResultEvent());
            }

            @Override
            public void onPrepareFileLoadResult(CardReaderDevice device) {
                CoreState.getBus().post(new PrepareFileLoadResultEvent());
            }

            @Override
            public void onLoadFileResult(CardReaderDevice device) {
                CoreState.getBus().post(new LoadFileResultEvent());
            }

            @Override
            public void onUpdateFirmwareInfo(CardReaderDevice device, UpdateDatecsFirmwareInfo updateDatecsFirmwareInfo) {
                // Reports progress as bytes sent out of total bytes.
                CoreState.getBus().post(new FirmwareInfoReceivedEvent(updateDatecsFirmwareInfo.getBytesSent(), updateDatecsFirmwareInfo.getTotalBytes()));
            }
        };
    }

    private boolean shouldPinPlusTryToLeaveProtectedMode() {
        // Reached from onError only; it throws if the device is no longer ready or is not a PIN+
        // reader.
        if (!isReadyToTransmit()) {
            throw new IllegalStateException("Device not ready");
        }

        if (!(getDevice() instanceof PinPlusReaderDevice)) {
            throw new IllegalStateException("Not a PIN+ based reader");
        }

        return !((PinPlusReaderDevice) getDevice()).hasTriedToLeaveProtectedMode();
    }

    private void leaveProtectedMode() {
        if (!isReadyToTransmit()) {
            throw new IllegalStateException("Device not ready");
        }

        if (!(getDevice() instanceof PinPlusReaderDevice)) {
            throw new IllegalStateException("Not a PIN+ based reader");
        }

        PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) getDevice();

        // Marked before sending so that a repeat of the error goes to the error path instead of
        // looping.
        pinPlusReaderDevice.setHasTriedToLeaveProtected(true);

        // A stored command is used once and then cleared, so if it fails, the next attempt uses
        // the unencrypted command.
        String proximityTag = CoreState.Instance().getUserPreferences().getLeaveProtectedModeCommand();
        if (proximityTag == null) {
            pinPlusReaderDevice.leaveProtectedModeUnencrypted();
        } else {
            // reset it so we can try to use unencrypted next time if this fails
            CoreState.Instance().getUserPreferences().setLeaveProtectedModeCommand(null);
            pinPlusReaderDevice.leaveProtectedMode(proximityTag);
        }
    }

    public void powerOffPinPlusDevice() {
        // Set before sending so that onProcessedMessage sees it; cleared again if processMessages
        // refuses because the device is not ready.
        mWasShutDownCommandSend = true;
        try {
            if (!processMessages(Collections.singletonList(PINPLUS_DEVICE_POWER_OFF_COMMAND), Collections.singletonList(PINPLUS_DEVICE_POWER_OFF_TIMEOUT_MS))) {
                mWasShutDownCommandSend = false;
            }
        } catch (UnsupportedReaderOperationException e) {
            Log.e("Sending power off command failed.", e);
        }
    }

    public void showDefaultMessageOnPinPlusDevice() {
        try {
            // Sent with the same timeout as the power-off command; the result is ignored.
            processMessages(Collections.singletonList(PINPLUS_SHOW_DEFAULT_MESSAGE), Collections.singletonList(PINPLUS_DEVICE_POWER_OFF_TIMEOUT_MS));
        } catch (UnsupportedReaderOperationException e) {
            Log.e("Sending command failed.", e);
        }
    }

    public boolean isDetectionInProgress() {
        return mDeviceDetectionInProgress;
    }
}
