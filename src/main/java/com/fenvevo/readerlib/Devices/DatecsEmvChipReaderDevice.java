/*
 * Drives an audio-jack EMV chip reader from a single worker thread that takes commands from a
 * blocking queue. Starting creates a fresh queue and thread, but only when the jack is reported
 * connected and no recorded thread is still alive. The public command methods queue work only
 * while isReady holds, otherwise reporting an error to the listener. The worker first probes until
 * the audio reader powers on, then handles one command at a time and reports each result to the
 * listener. A StopReader command powers the reader off, closes it and ends the thread. The
 * three-argument sendError clears the queue and asks the device to queue StopReader.
 */
package com.fenvevo.readerlib.Devices;

import android.content.Context;
import android.os.SystemClock;

import com.datecs.audioreader.AudioReader;
import com.datecs.audioreader.AudioReaderException;
import com.datecs.audioreader.AudioReaderManager;
import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.ChipSigReaderError;
import com.fenvevo.readerlib.model.ReaderCommandType;
import com.fenvevo.readerlib.model.ReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Implementation for CardReaderDevice Datecs with TRRS connector
 */
public class DatecsEmvChipReaderDevice extends AbstractDatecsReaderDevice {


    /**
     * Null until the first start, and set back to null by stopReaderThread while the old thread
     * may still be finishing.
     */
    private TRRSReaderThread mReaderThread = null;
    /**
     * A new queue is made on each start; the worker keeps its own reference, so it drains the
     * queue it was given.
     */
    private LinkedBlockingQueue<TRRSReaderThread.ReaderCommand> mMessageQueue = null;

    public DatecsEmvChipReaderDevice(CardReaderManager manager) {
        super(manager, DeviceId.ID_DATECS_EMV);
    }

    @Override
    public void disconnect() {
        // Nothing to disconnect
    }

    @Override
    protected boolean startReaderThread() {
        // Only a recorded thread that is still alive blocks a restart; the base start then returns
        // false and leaves the state unchanged.
        if (mReaderThread != null && mReaderThread.isAlive()) {
            return false;
        }

        // mAudioPlugStateManager comes from the base class; without a connected jack no thread is
        // created.
        if (!mAudioPlugStateManager.isTrrsConnected()) {
            return false;
        }

        mMessageQueue = new LinkedBlockingQueue<TRRSReaderThread.ReaderCommand>();
        // mListener here is the listener that the base start stored just before calling this
        // method.
        mReaderThread = new TRRSReaderThread(getContext(), mMessageQueue, this, mListener);
        mReaderThread.start();

        return true;
    }

    @Override
    protected boolean stopReaderThread() {
        // The stop command is queued, not run now; the thread powers off and closes the reader
        // when it takes the command. The command is queued in every state, so the thread also
        // ends when the device is no longer ready.
        if (mReaderThread != null) {
            // offer on this unbounded queue does not block the caller.
            mMessageQueue.offer(new TRRSReaderThread.ReaderCommand(ReaderCommandType.StopReader));
            // Clearing the field makes later stop calls return false and lets start create a new
            // thread.
            mReaderThread = null;
            return true;
        }
        return false;
    }

    /**
     * Returns true both when the command is queued and when the not-ready error is reported, and
     * false only if put is interrupted.
     */
    private boolean sendReaderCommand(TRRSReaderThread.ReaderCommand readerCommand) {
        try {
            if (isReady()) {
                mMessageQueue.put(readerCommand);
            } else {
                // Reported on the caller's thread through the base listener, not on the worker.
                onCardReaderError(new ChipSigReaderError(1));
            }
            return true;
        } catch (InterruptedException e) {
            //nothing to do here
        }
        return false;
    }

    @Override
    public boolean isReady() {
        //ready only when the TRRS reader is connected and the state is STATE_STARTED.
        return mAudioPlugStateManager.isTrrsConnected() && mReaderState == ReaderState.STATE_STARTED;
    }

    /**
     * The caller's list is stored as the payload by reference and read when the worker takes the
     * command.
     */
    public boolean processMessage(List<String> messages) {
        //call the	processMessage
        return sendReaderCommand(new TRRSReaderThread.ReaderCommand(ReaderCommandType.ProcessMessage, messages));
    }

    public boolean enterProtectedMode() {
        // Carries a null payload, like the one-argument constructor.
        return sendReaderCommand(new TRRSReaderThread.ReaderCommand(ReaderCommandType.EnterProtectedMode, null));
    }

    /**
     * The result of sendReaderCommand is dropped, so the caller cannot see an interrupted put.
     */
    public void waitForCard() {
        //call the	waitForCard
        sendReaderCommand(new TRRSReaderThread.ReaderCommand(ReaderCommandType.WaitForCard));
    }

    /**
     * Internal class that takes care of the Datecs TRRS lifecycle
     */
    public static class TRRSReaderThread extends BaseReaderThread {


        private Context mContext;
        private LinkedBlockingQueue<ReaderCommand> mMessageQueue;
        private DatecsEmvChipReaderDevice mDevice;

        /**
         * Queue item pairing a command type with an optional list of messages; the list is null
         * for commands that carry none.
         */
        static class ReaderCommand {
            private final ReaderCommandType mType;

            private final List<String> mPayLoad;

            ReaderCommandType getType() {
                return mType;
            }

            ReaderCommand(ReaderCommandType type) {
                mType = type;
                mPayLoad = null;
            }

            ReaderCommand(ReaderCommandType type, List<String> payLoad) {
                mType = type;
                mPayLoad = payLoad;
            }

            List<String> getPayLoad() {
                return mPayLoad;
            }

            @Override
            public String toString() {
                return "ReaderCommand{" +
                        "mPayLoad=" + mPayLoad +
                        ", mType=" + mType +
                        '}';
            }
        }

        @Override
        protected void sendError(CardReaderDevice cardReader, ReaderError error, List<ReaderResponse> readerResponses) {
            // Clearing first drops pending commands, so the StopReader that stopReaderThread
            // queues while a thread is still recorded is the next command taken.
            mMessageQueue.clear();
            mDevice.stopReaderThread();
            super.sendError(cardReader, error, readerResponses);
        }


        public TRRSReaderThread(Context context, LinkedBlockingQueue<ReaderCommand> queue, DatecsEmvChipReaderDevice device, OnCardReaderListener listener) {
            super(listener);
            mContext = context;
            mMessageQueue = queue;
            mDevice = device;
        }

        @Override
        public void run() {
            // onStarted fires on the worker thread before the reader is probed.
            if (mCardReaderListener != null) {
                mCardReaderListener.onStarted(mDevice);
            }

            boolean loop = true;

            // Takes at least 2.5 s once a reader is obtained, because each probe sleeps after
            // closing it.
            if (waitForDeviceReady()) {
                if (mCardReaderListener != null) {
                    mCardReaderListener.onReady(mDevice);
                }
            } else {
                // With loop false the command loop is skipped and onStopped is reported straight
                // away.
                sendError(mDevice, new ChipSigReaderError(1));
                loop = false;
            }

            /** Start Main loop, process pending requests one at the time */
            while (loop) {

                try {
                    // take blocks until a command arrives, so once the reader is ready the thread
                    // ends only by taking StopReader.
                    ReaderCommand readerCommand = mMessageQueue.take();

                    switch (readerCommand.getType()) {
                        case StopReader:
                            /** Stop reader */
                            loop = false;
                            // Power-off and close run on this thread, then the loop exits and
                            // onStopped is reported.
                            mDevice.getAudioReaderWrapper().powerOff();
                            mDevice.getAudioReaderWrapper().close();
                            break;
                        case ProcessMessage:
                            sendProcessMessages(readerCommand);
                            break;
                        case EnterProtectedMode:
                            sendEnterProtectedMode();
                            break;
                        case WaitForCard:
                            sendWaitForCard(readerCommand);
                            break;
                    }
                } catch (Exception e) { /* How to handle this gracefully? */
                    // Any exception, including an interrupted take, is reported and the loop goes
                    // on, unless StopReader had already set loop to false before powerOff or close
                    // threw.
                    sendError(mDevice, new ChipSigReaderError(1));
                }
            }

            if (mCardReaderListener != null) {
                mCardReaderListener.onStopped(mDevice);
            }
        }

        private void sendWaitForCard(ReaderCommand command) {
            try {
                // Only the result code of the reset response is forwarded to the listener.
                AudioReader.CardResetResponse waitForCard = mDevice.getAudioReaderWrapper().waitForCardAndEMVReset(100);
                int result = waitForCard.result;
                if (mCardReaderListener != null) {
                    mCardReaderListener.onWaitingForCardResultDatecs(mDevice, waitForCard.result);
                }
            } catch (AudioReaderException e) {
                Log.e("AudioReaderException: ", e);
                // Reader exceptions pass their own status code on, while I/O failures use the same
                // fixed code as the other generic errors.
                sendError(mDevice, new ChipSigReaderError(e.getStatusCode()));
            } catch (IOException e) {
                Log.e("IOException: ", e);
                sendError(mDevice, new ChipSigReaderError(1));
            }
        }

        private void sendEnterProtectedMode() {
            try {
                // Power-on and protected mode are each entered only when not already active, so a
                // repeated command just logs warnings, and onEnteredProtectedMode fires only when
                // protected mode is entered now.
                if (!mDevice.getAudioReaderWrapper().isPoweredOn()) {
                    mDevice.getAudioReaderWrapper().powerOn();
                } else {
                    Log.w("audioReader is already in powered on");
                }

                if (!mDevice.getAudioReaderWrapper().isProtectedMode()) {
                    byte[] bytes = mDevice.getAudioReaderWrapper().enterProtectedMode();
                    if (mCardReaderListener != null) {
                        mCardReaderListener.onEnteredProtectedMode(mDevice, new ReaderResponse(bytes));
                    }
                } else {
                    Log.w("AudioReader is already in protected mode");
                }
            } catch (AudioReaderException e) {
                sendError(mDevice, new ChipSigReaderError(e.getStatusCode()));
            } catch (IOException e) {
                sendError(mDevice, new ChipSigReaderError(1));
            }
        }

        private void sendProcessMessages(ReaderCommand readerCommand) {
            // Nothing is caught here, so a runtime failure reaches the catch in run.
            List<ReaderResponse> responses = mDevice.getAudioReaderWrapper().processMessages(readerCommand.getPayLoad());
            if (mCardReaderListener != null) {
                mCardReaderListener.onProcessedMessage(mDevice, responses);
            }
        }


        /**
         * A probe opens a reader, tries powerOn and then always powers it off and closes it, so
         * the reader is left closed. The result is true only when powerOn returned without
         * throwing; if getReader throws, reader stays null and the cleanup and sleep are skipped.
         */
        private boolean isAudioReaderDeviceConnected() {
            boolean result = false;
            AudioReader reader = null;
            try {
                reader = AudioReaderManager.getReader(mContext);
                reader.powerOn();
                result = true;
            } catch (Exception e) {
                Log.e("Exception during powerOn()", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.powerOff();
                    } catch (Exception e) {
                        Log.e("Exception during powerOff()", e);
                    }
                    // The sleep makes every probe that obtained a reader last at least 2500 ms.
                    reader.close();
                    // Pause after closing the reader
                    SystemClock.sleep(2500);
                }
            }
            return result;
        }

        private static final int POLL_INTERVAL_DEVICE_READY_MS = 250;
        private static final int TIMEOUT_DEVICE_READY_MS = 2500;

        private boolean waitForDeviceReady() {
            // keep polling for powerOn until the timeout before giving up

            boolean result = false;
            // The deadline is measured with wall-clock time.
            long stopTime = System.currentTimeMillis() + TIMEOUT_DEVICE_READY_MS;

            // The probe runs before the deadline check, so there is always at least one probe.
            // When a reader is obtained, a failed probe returns just after 2500 ms, past the
            // deadline, and the loop exits without retrying. The 250 ms retries only repeat when
            // getReader throws and the probe returns at once.
            while (!(result = isAudioReaderDeviceConnected()) && System.currentTimeMillis() <= stopTime) {
                // retry to power on every 250 ms
                SystemClock.sleep(POLL_INTERVAL_DEVICE_READY_MS);
            }

            return result;
        }

    }
}
