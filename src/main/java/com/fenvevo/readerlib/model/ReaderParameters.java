/*
 * Connection settings for one reader. The private constructor means instances come only from
 * Builder, whose setters write straight into the fields of the object it will hand out.
 * TransportFactory reads the connection mode and reader type to choose a transport.
 * PinPlusDeviceInfo takes the address, Bluetooth name, type and mode.
 */
package com.fenvevo.readerlib.model;

/**
 * Everything a transport needs to reach one reader; built from the user's preferences.
 */
public class ReaderParameters {

    /**
     * Fields never set through the builder keep Java defaults: null for objects, false for flags
     * and 0 for the divider. A null connection mode, for instance, is not CABLE, so
     * TransportFactory picks a Bluetooth transport.
     */
    private ConnectionMode mConnectionMode;
    private ReaderType mReaderType;
    private String mBluetoothName;
    private String mAddress;
    private boolean mIsWubleReader;
    private boolean mIsPinCSR;
    private boolean mIsPinLite;
    private int mTxSampleRateDivider;
    private boolean mUseOpenSL;
    private boolean mUseVoiceRecognitionMode;

    private ReaderParameters() {
    }

    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }

    public ReaderType getReaderType() {
        return mReaderType;
    }

    public String getBluetoothName() {
        return mBluetoothName;
    }

    public String getAddress() {
        return mAddress;
    }

    public boolean isWubleReader() {
        return mIsWubleReader;
    }

    public boolean isPinCSR() {
        return mIsPinCSR;
    }

    public boolean isPinLite() {
        return mIsPinLite;
    }

    public int getTxSampleRateDivider() {
        return mTxSampleRateDivider;
    }

    public boolean isUseOpenSL() {
        return mUseOpenSL;
    }

    public boolean isUseVoiceRecognitionMode() {
        return mUseVoiceRecognitionMode;
    }

    public static class Builder {
        /**
         * One instance per builder, created up front; every setter mutates it and returns the
         * builder for chaining.
         */
        private final ReaderParameters mParameters = new ReaderParameters();

        public Builder setConnectionMode(ConnectionMode connectionMode) {
            mParameters.mConnectionMode = connectionMode;
            return this;
        }

        public Builder setReaderType(ReaderType readerType) {
            mParameters.mReaderType = readerType;
            return this;
        }

        public Builder setBluetoothName(String bluetoothName) {
            mParameters.mBluetoothName = bluetoothName;
            return this;
        }

        public Builder setAddress(String address) {
            mParameters.mAddress = address;
            return this;
        }

        public Builder setIsWubleReader(boolean isWubleReader) {
            mParameters.mIsWubleReader = isWubleReader;
            return this;
        }

        public Builder setIsPinCSR(boolean isPinCSR) {
            mParameters.mIsPinCSR = isPinCSR;
            return this;
        }

        public Builder setIsPinLite(boolean isPinLite) {
            mParameters.mIsPinLite = isPinLite;
            return this;
        }

        public Builder setTxSampleRateDivider(int txSampleRateDivider) {
            mParameters.mTxSampleRateDivider = txSampleRateDivider;
            return this;
        }

        public Builder setUseOpenSL(boolean useOpenSL) {
            mParameters.mUseOpenSL = useOpenSL;
            return this;
        }

        public Builder setUseVoiceRecognitionMode(boolean useVoiceRecognitionMode) {
            mParameters.mUseVoiceRecognitionMode = useVoiceRecognitionMode;
            return this;
        }

        /**
         * Returns that same instance rather than a copy. Setters called on the builder after
         * create still change the object already handed out, and two create calls give the same
         * object.
         */
        public ReaderParameters create() {
            return mParameters;
        }
    }
}
