/*
 * Drives an audio-jack Datecs reader through a single-thread executor. startReaderThread powers
 * the reader on and reads its identity, readCard waits for a magnetic swipe, updateFirmware sends
 * blocks, and stopReaderThread powers it off. Every job goes to the same one-thread executor, so
 * jobs run in the order they were queued and never overlap on the reader. Results and failures
 * reach the listener from that worker thread, not from the caller's. A volatile flag, set by the
 * caller or by stopping the reader, ends a firmware update between blocks.
 */
package com.fenvevo.readerlib.Devices;

import com.datecs.audioreader.AudioReader;
import com.datecs.audioreader.AudioReaderException;
import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.ChipSigReaderError;
import com.fenvevo.readerlib.model.UpdateDatecsFirmwareInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Datecs chip &amp; signature reader on the audio jack: reads the magnetic stripe and updates its
 * firmware. All reader I/O runs one job at a time on a worker thread.
 */
public class DatecsTRRSChipReaderDevice extends AbstractDatecsReaderDevice {

    /**
     * Seconds of waiting for a swipe, passed on to the wrapper's readMagneticCard.
     */
    private static final int READ_CARD_TIMEOUT_S = 30;

    /**
     * Non-null from startReaderThread until stopReaderThread. Null means not ready and allows a
     * fresh start.
     */
    private ExecutorService mWorker;
    /**
     * Written on the caller's thread and read by the worker between blocks, so it is volatile to
     * make the change visible.
     */
    private volatile boolean mStopFirmwareUpdate;

    public DatecsTRRSChipReaderDevice(CardReaderManager manager) {
        super(manager, DeviceId.ID_DATECS_CHIP);
    }

    @Override
    protected boolean startReaderThread() {
        // Refuses a second start while a worker exists, and starts nothing while the plug is out.
        if (mWorker != null || !isConnected()) {
            return false;
        }
        mWorker = Executors.newSingleThreadExecutor();
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                // The listener field is read once, so onStarted and onReady go to the same
                // listener even if the field changes meanwhile.
                OnCardReaderListener listener = mListener;
                if (listener != null) {
                    listener.onStarted(DatecsTRRSChipReaderDevice.this);
                }
                try {
                    // Powers on first and then reads the identity. A failure part way leaves the
                    // remaining name, version, serial or battery values unchanged and skips
                    // onReady.
                    getAudioReaderWrapper().powerOn();
                    AudioReader.Identification identification = getAudioReaderWrapper().getIdent();
                    setDeviceName(identification.name);
                    setDeviceVersion(identification.version);
                    setSerialNumber(getAudioReaderWrapper().getSerialNumber());
                    setBatteryLevel(getAudioReaderWrapper().getBattery().level);
                    if (listener != null) {
                        listener.onReady(DatecsTRRSChipReaderDevice.this);
                    }
                } catch (AudioReaderException e) {
                    // Reader status failures keep the reader's own status code, while I/O failures
                    // are reported with the fixed code 1.
                    onCardReaderError(new ChipSigReaderError(e.getStatusCode()));
                } catch (IOException e) {
                    Log.e("Error starting the Datecs reader", e);
                    onCardReaderError(new ChipSigReaderError(1));
                }
            }
        });
        return true;
    }

    @Override
    protected boolean stopReaderThread() {
        if (mWorker == null) {
            return false;
        }
        // Set before queuing the power-off, so an update loop already running quits at its next
        // block instead of holding the power-off behind every remaining block.
        mStopFirmwareUpdate = true;
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getAudioReaderWrapper().powerOff();
                } catch (IOException e) {
                    Log.e("Error powering off the Datecs reader", e);
                }
                // The wrapper is closed even when powering off failed.
                getAudioReaderWrapper().close();
            }
        });
        // shutdown still runs the jobs already queued, including this power-off, and only refuses
        // new ones. Clearing the field lets a later start create a new executor.
        mWorker.shutdown();
        mWorker = null;
        return true;
    }

    @Override
    public boolean isReady() {
        // Needs a worker, the plug in, and the reader state STATE_STARTED as kept by the base
        // device.
        return mWorker != null && isConnected() && mReaderState == ReaderState.STATE_STARTED;
    }

    @Override
    public void disconnect() {
        // Nothing to disconnect
    }

    /**
     * Waits for a card swipe; the card data is reported through onReadComplete.
     */
    public boolean readCard() {
        if (!isReady()) {
            // When not ready, the error goes to the listener as well as being shown by the false
            // return.
            onCardReaderError(new ChipSigReaderError(1));
            return false;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This blocks the worker until a swipe or the timeout, so any job queued after
                    // it waits.
                    String track2 = getAudioReaderWrapper().readMagneticCard(READ_CARD_TIMEOUT_S);
                    OnCardReaderListener listener = mListener;
                    if (listener != null) {
                        // A track that can't be parsed throws IllegalArgumentException from
                        // Track2CardInfo and ends up in the catch below, so no result is sent.
                        listener.onReadComplete(DatecsTRRSChipReaderDevice.this, new Track2CardInfo(track2));
                    }
                } catch (AudioReaderException e) {
                    onCardReaderError(new ChipSigReaderError(e.getStatusCode()));
                } catch (IOException | IllegalArgumentException e) {
                    Log.e("Error reading the card", e);
                    onCardReaderError(new ChipSigReaderError(1));
                }
            }
        });
        return true;
    }

    public AudioReader.FirmwareInformation getFirmwareFileInformation(InputStream firmwareFile) throws IOException {
        // A static call that reads only the stream, so it needs neither the worker nor a started
        // reader.
        return AudioReader.getFirmwareInformation(firmwareFile);
    }

    /**
     * Sends the firmware block by block. Progress is reported in blocks (the unit of the progress
     * bar); sent == total ends the update, and 0 of 0 reports a cancelled one.
     */
    public boolean updateFirmware(final AudioReader.FirmwareInformation firmware) {
        if (!isReady()) {
            return false;
        }
        // Cleared when the update is queued, so a stop left over from an earlier update doesn't
        // cancel this one. A stop arriving before the first block still does.
        mStopFirmwareUpdate = false;
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                // One progress step for each element of firmware.firmware.
                int total = firmware.firmware.length;
                try {
                    for (int block = 0; block < total; block++) {
                        // The flag is checked before every block. With 3 blocks and a stop after
                        // the first, the listener sees 1 of 3 and then 0 of 0.
                        if (mStopFirmwareUpdate) {
                            reportFirmwareProgress(0, 0);
                            return;
                        }
                        getAudioReaderWrapper().updateFirmware(firmware, block);
                        // A full run reports 1 of 3, 2 of 3 and 3 of 3, and the last report equals
                        // the total. A failure ends the loop with no further progress.
                        reportFirmwareProgress(block + 1, total);
                    }
                } catch (AudioReaderException e) {
                    onCardReaderError(new ChipSigReaderError(e.getStatusCode()));
                } catch (IOException e) {
                    Log.e("Error updating the firmware", e);
                    onCardReaderError(new ChipSigReaderError(1));
                }
            }
        });
        return true;
    }

    public void stopFirmwareUpdate() {
        // This only sets the flag, so the block being sent finishes before the loop notices it.
        mStopFirmwareUpdate = true;
    }

    private void reportFirmwareProgress(long sent, long total) {
        OnCardReaderListener listener = mListener;
        if (listener != null) {
            // Runs on the worker thread, like every other callback from this device.
            listener.onUpdateFirmwareInfo(this, new UpdateDatecsFirmwareInfo(sent, total));
        }
    }

    /**
     * Card data from magnetic track 2: ";PAN=YYMM&lt;service code&gt;...?".
     */
    static class Track2CardInfo implements CardInfo {
        private final String mTrack;
        private final String mCard;
        private final int mYear;
        private final int mMonth;

        Track2CardInfo(String track) {
            mTrack = track;
            // The start and end sentinels are removed anywhere in the text, leaving the PAN, '=',
            // and the digits after it.
            String data = track.replace(";", "").replace("?", "");
            int separator = data.indexOf('=');
            // At least four characters must follow '='. For "123=45" the separator is at 3 and the
            // length 6 is below 8, so the track is rejected.
            if (separator < 0 || data.length() < separator + 5) {
                throw new IllegalArgumentException("Not a track 2");
            }
            mCard = data.substring(0, separator);
            // The two year digits are added to 2000, giving 2000 to 2099, and the next two digits
            // are the month. Non-digits throw NumberFormatException.
            mYear = 2000 + Integer.parseInt(data.substring(separator + 1, separator + 3));
            mMonth = Integer.parseInt(data.substring(separator + 3, separator + 5));
        }

        @Override
        public String getCard() {
            return mCard;
        }

        @Override
        public String getHolder() {
            // track 2 carries no holder name
            return null;
        }

        @Override
        public int getMonth() {
            return mMonth;
        }

        @Override
        public int getYear() {
            return mYear;
        }

        @Override
        public byte[] getData() {
            // The raw track as read, sentinels included, in ASCII bytes.
            return mTrack.getBytes(StandardCharsets.US_ASCII);
        }

        @Override
        public boolean isELV() {
            return false;
        }

        @Override
        public boolean isEncrypted() {
            return false;
        }
    }
}
