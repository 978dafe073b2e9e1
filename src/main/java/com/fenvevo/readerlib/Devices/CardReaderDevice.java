package com.fenvevo.readerlib.Devices;

import android.content.Context;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.model.UpdateDatecsFirmwareInfo;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;

import java.util.List;

/**
 * Base class for a CardReaderDevice
 * <p>
 * This base class is responsible to handle the overall lifecycle of a Card Reader Device.
 * Additionally the {@link CardReaderDevice.OnCardReaderListener} is defined which gets
 * used to report back events.
 */
public abstract class CardReaderDevice {

    /**
     * Battery value for readers that cannot report their level.
     */
    public static final int BATTERY_READ_UNSUPPORTED = -1;

    public enum ReaderState {
        STATE_READY,
        STATE_STARTED,
        STATE_PAUSED,
        STATE_STOPPED
    }

    /**
     * Interface for Card Reader Listener
     */
    public interface OnCardReaderListener {

        /**
         * Ready
         */
        void onReady(CardReaderDevice cardReader);

        /**
         * Started
         */
        void onStarted(CardReaderDevice cardReader);

        /**
         * Stopped
         */
        void onStopped(CardReaderDevice cardReader);

        /**
         * Display please wait on Reader
         */
        void onDisplayTextPleaseWait(CardReaderDevice cardReader);

        /**
         * Set COM Parameters reached
         */
        void onSetComParams(CardReaderDevice cardReader);

        /**
         *
         * @param cardReader    The card reader device
         * @param waitForCardResult     Result of waiting for a card.
         */
        void onWaitingForCardResultDatecs(CardReaderDevice cardReader, Integer waitForCardResult);

        void onWaitingForCardResultPinPlus(CardReaderDevice cardReader, ReaderResponse readerResponse);

        /**
         * Wrapper class implementation
         */
        void onEnteredProtectedMode(CardReaderDevice cardReader, ReaderResponse response);

        /**
         * Wrapper class implementation
         */
        void onProcessedMessage(CardReaderDevice cardReader, List<ReaderResponse> readerResponses);

        void onEchoResult(CardReaderDevice cardReader, ReaderResponse response);

        void onDeviceInfoReceived(CardReaderDevice cardReader);
        void onDeviceInfoError(PinPlusParseErrorException e, ConnectionMode connectionMode);

        void onCardStatusResult(CardReaderDevice cardReader, ReaderResponse response);

        /**
         * Signals that the loading of the card data has finished.<br/>
         * Card information can be retrieved by accessing the cardInfo<br/>
         *
         * @param cardInfo
         */
        void onReadComplete(CardReaderDevice cardReader, CardInfo cardInfo);

        /**
         * Signals that the firmware has been successfully loaded to the reader.
         *
         * @param cardReader
         */
        void onLoadFileResult(CardReaderDevice cardReader);

        /**
         * Signals that the firmwar data has been successfully pre-processed for upload and
         * the reader is ready to receive the firmware.
         *
         * @param cardReader
         */
        void onPrepareFileLoadResult(CardReaderDevice cardReader);

        /**
         * Signals that a firmware update is available.
         *
         * @param cardReader
         */
        void onUpdateFirmwareInfo(CardReaderDevice cardReader, UpdateDatecsFirmwareInfo info);

        /**
         * ERROR case
         *
         * @param errors
         * @param error
         */
        void onError(CardReaderDevice cardReader, List<ReaderResponse> errors, ReaderError
                             error);

    }

    public static enum DeviceType {
        TYPE_UNKOWN,
        TYPE_ECOM,
        TYPE_EMV,
        TYPE_PINPLUS
    }

    public static enum DeviceModel {
        MODEL_UNKOWN,
        MODEL_DATECS_TRRS,
        MODEL_PINPLUS
    }

    /**
     * Each id fixes a device type and model; both Datecs ids share the TRRS model and differ only
     * in type.
     */
    public static enum DeviceId {
        ID_UNKOWN(DeviceType.TYPE_UNKOWN, DeviceModel.MODEL_UNKOWN),
        ID_DATECS_CHIP(DeviceType.TYPE_ECOM, DeviceModel.MODEL_DATECS_TRRS),
        ID_DATECS_EMV(DeviceType.TYPE_EMV, DeviceModel.MODEL_DATECS_TRRS),
        ID_PINPLUS(DeviceType.TYPE_PINPLUS, DeviceModel.MODEL_PINPLUS);

        DeviceType mDeviceType;
        DeviceModel mDeviceModel;

        private DeviceId(DeviceType type, DeviceModel model) {
            mDeviceType = type;
            mDeviceModel = model;
        }

        public final DeviceType getType() {
            return mDeviceType;
        }

        public final DeviceModel getModel() {
            return mDeviceModel;
        }

        @Override
        public final String toString() {
            return String.format("Device: Type=%s, Model=%s", mDeviceType.toString(),
                                 mDeviceModel.toString());
        }
    }

    /**
     * Interface for Card Info
     */
    public interface CardInfo {

        public String getCard();

        public String getHolder();

        public int getMonth();

        public int getYear();

        public byte[] getData();

        public boolean isELV();

        public boolean isEncrypted();
    }

    public OnCardReaderListener mListener;

    protected ReaderState mReaderState = ReaderState.STATE_READY;
    private DeviceId mDeviceId;
    private String mDeviceName;
    private int mBatteryLevel;
    private String mSerialNumber;
    private String mDeviceVersion;
    private CardReaderManager mManager;

    /**
     * The manager supplies the context, so it must still hold a context when getContext is called.
     */
    public CardReaderDevice(CardReaderManager manager, DeviceId id) {
        this.mManager = manager;
        this.mDeviceId = id;
    }

    /**
     * start to listen on this device.
     *
     * @param listener
     */
    public boolean start(OnCardReaderListener listener) {
        mListener = listener;
        if (startReaderThread()) {
            mReaderState = ReaderState.STATE_STARTED;
            return true;
        }
        return false;
    }

    /**
     * Stop listening on this device.
     */
    public boolean stop() {
        mListener = null;
        if (stopReaderThread()) {
            mReaderState = ReaderState.STATE_STOPPED;
            return true;
        }
        return false;
    }

    /**
     * Start listening for card reader hardware.
     *
     * @return
     */
    protected abstract boolean startReaderThread();

    /**
     * Stops listening for card reader hardware.
     *
     * @return
     */
    protected abstract boolean stopReaderThread();

    /**
     * Returns if the card reader is ready to read cards
     *
     * @return
     */
    public abstract boolean isReady();

    /**
     * Returns true if the device is still connected.
     *
     * @return
     */
    public abstract boolean isConnected();

    /**
     * Disconnects the device.
     */
    public abstract void disconnect();

    public final CardReaderDevice.DeviceId getDeviceId() {
        return mDeviceId;
    }

    /**
     * Creates a new object to hold all information about this device in a single object. This
     * won't update the device information per se, its just an aggregated view of current
     * information.
     *
     * @return
     */
    public CardReaderDeviceInfo getDeviceInfo() {
        return new CardReaderDeviceInfo(mDeviceId, mBatteryLevel, mSerialNumber, mDeviceVersion,
                                        getDeviceVersionInt(),
                                        null,
                                        mDeviceName, ReaderType.CHIPSIG, ConnectionMode.CABLE);
    }

    /**
     * Callback to trigger the error.<br/>
     * If a listener is set, {@link OnCardReaderListener#onError(CardReaderDevice, List, ReaderError)}
     * gets called.<br/>
     *
     * @param error
     */
    protected final void onCardReaderError(final ReaderError error) {
        Log.e("onError(): " + error);

        if (mListener != null) {
            Log.e("onError(): " + error);
            mListener.onError(CardReaderDevice.this, null, error);
        }
    }

    protected Context getContext() {
        return mManager.getContext();
    }

    protected CardReaderManager getManager() {
        return mManager;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.mBatteryLevel = batteryLevel;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    public void setDeviceVersion(String firmware) {
        this.mDeviceVersion = firmware;
    }

    /**
     * Dots are stripped, e.g. "1.2.3" gives 123, but "1.10" and "11.0" both give 110. Returns null
     * when no version is set or the rest is not a number.
     */
    public Integer getDeviceVersionInt() {
        try {
            String versionNumber = mDeviceVersion.replace(".", "");
            return Integer.parseInt(versionNumber);
        } catch (Exception e) {
            return null;
        }
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String name) {
        this.mDeviceName = name;
    }
}
