/*
 * Wraps an AudioReader obtained from a factory, serialising access through synchronized methods
 * and tracking power and protected-mode state. The reader is created lazily on first use and
 * dropped by close, so the next call asks the factory for a new one. powerOn and powerOff use the
 * power flag to skip repeated calls. processMessages runs a batch of Base64 commands, turning each
 * result or failure into a ReaderResponse.
 */
package com.fenvevo.readerlib.datecs;

import android.util.Base64;

import com.datecs.audioreader.AudioReader;
import com.datecs.audioreader.AudioReaderException;
import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.model.ChipSigReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioReaderWrapper {

    /**
     * Set only by powerOn and cleared by powerOff and close.
     */
    private boolean mPoweredOn = false;
    /**
     * Set after a successful enterProtectedMode and cleared by powerOff and close.
     */
    private boolean mProtectedMode = false;
    private AudioReader mAudioReader;
    private AudioReaderFactory mAudioReaderFactory;

    public AudioReaderWrapper(AudioReaderFactory factory) {
        this.mAudioReaderFactory = factory;
    }

    /**
     * Builds the reader on first call; if the factory throws IOException it is logged and null is
     * returned, and the field stays null so the next call tries again.
     */
    private AudioReader getAudioReader() {
        if (this.mAudioReader == null) {
            try {
                this.mAudioReader = this.mAudioReaderFactory.getReader();
            } catch (IOException e) {
                Log.e("Exception getting new AudioReader: ", e);
            }
        }
        return this.mAudioReader;
    }

    public synchronized byte[] enterProtectedMode() throws AudioReaderException, IOException {
        // The flag is set only if the reader call returns without throwing.
        byte[] ret = getAudioReader().enterProtectedMode();
        mProtectedMode = true;
        return ret;
    }

    public synchronized AudioReader.Battery getBattery() throws AudioReaderException, IOException {
        return getAudioReader().getBattery();
    }

    public synchronized AudioReader.Identification getIdent() throws AudioReaderException, IOException {
        return getAudioReader().getIdent();
    }

    public synchronized String getSerialNumber() throws IOException {
        return getAudioReader().getSerialNumber();
    }

    public synchronized byte[] getLastSendData() throws IOException {
        return getAudioReader().getLastSentData();
    }

    public synchronized byte[] getLastRevdData() throws IOException {
        return getAudioReader().getLastRecvData();
    }

    public synchronized int getLastRetries() throws IOException {
        return getAudioReader().getLastRetries();
    }

    public synchronized void powerOff() throws IOException {
        try {
            // Protected mode is cleared even when the reader is already powered off.
            mProtectedMode = false;
            if (mPoweredOn) {
                // The flag is cleared before the reader call, so a failing powerOff still leaves
                // the wrapper marked as off.
                mPoweredOn = false;
                getAudioReader().powerOff();
            }
        } catch (IOException e) {
            // On failure the reader is closed and dropped before the exception is rethrown, so the
            // next call starts with a fresh reader from the factory.
            close();
            throw e;
        }
    }

    public synchronized void powerOn() throws IOException {
        // Repeated calls do nothing until powerOff or close clears the flag.
        if (!mPoweredOn) {
            getAudioReader().powerOn();
            mPoweredOn = true;
        }
    }

    /**
     * Returns one response per input message, in the same order; a failure on one message is
     * logged and recorded in its response, and the rest are still processed.
     */
    public synchronized List<ReaderResponse> processMessages(List<String> msgs) {

        final List<ReaderResponse> responseList = new ArrayList<>();

        for (String msg : msgs) {
            String.valueOf(getAudioReader());
            // Each message is decoded as Base64 without line wraps; a string that is not valid
            // Base64 makes decode throw IllegalArgumentException, which this loop does not catch.
            byte[] commandData = Base64.decode(msg, Base64.NO_WRAP);

            // 0 means the message was processed without error
            int errorCode = 0;

            byte[] responseData = null;

            try {
                responseData = getAudioReader().processMessage(commandData);
            } catch (AudioReaderException e) {
                Log.e(e.toString());
                // Any non-zero code marks the response as failed; an IOException uses 1.
                errorCode = e.getStatusCode();
            } catch (IOException e) {
                Log.e(e.toString());
                errorCode = 1;
            }

            // A failed response keeps whatever data was set, which is null when processMessage
            // threw, and carries a ChipSigReaderError with code 1.
            ReaderResponse response = (errorCode == 0) ? new ReaderResponse(responseData) : new ReaderResponse(responseData, new ChipSigReaderError(1));
            responseList.add(response);
        }
        return responseList;
    }


    public synchronized AudioReader.CardResetResponse waitForCardAndEMVReset(int timeout)
            throws AudioReaderException, IOException {
        return getAudioReader().waitForCardAndEMVReset(timeout);
    }

    public synchronized String readMagneticCard(int timeout) throws AudioReaderException, IOException {
        return getAudioReader().readMagneticCard(timeout);
    }

    public synchronized void updateFirmware(AudioReader.FirmwareInformation firmware, int block)
            throws AudioReaderException, IOException {
        getAudioReader().updateFirmware(firmware, block);
    }

    public synchronized void close() {
        this.mPoweredOn = false;
        this.mProtectedMode = false;

        // Closes through getAudioReader, so a wrapper with no reader yet asks the factory for one
        // first.
        getAudioReader().close();
        this.mAudioReader = null;
    }

    /**
     * Reads the flag without taking the lock that the synchronized methods hold.
     */
    public boolean isPoweredOn() {
        return mPoweredOn;
    }

    public boolean isProtectedMode() {
        return mProtectedMode;
    }
}
