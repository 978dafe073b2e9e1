/*
 * Drives a PIN+ card reader through a PinPlusAdapter and a PinPlusReaderThread. Each public
 * command method wraps a reader command with an OnReaderResponse callback and queues it on the
 * thread. Each success callback calls mReaderThread.next() and then reports to mListener.
 * Transport errors either clear the queue and are forwarded through the thread, or, while the
 * device is not yet ready, stop the device and report a failed attach with null. attachDevice must
 * create the adapter before the reader thread can start or any command can be queued; parsed
 * device info then drives the battery level and enables the new EOM handling.
 */
package com.fenvevo.readerlib.Devices;

import android.util.Base64;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.CommandWithTimeout;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.PinPlusReaderError;
import com.fenvevo.readerlib.model.ReaderCommandType;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.model.ReaderResponse;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.OnReaderResponse;
import com.fenvevo.readerlib.pinplus.PinPlusAdapter;
import com.fenvevo.readerlib.pinplus.TransportController;
import com.fenvevo.readerlib.pinplus.model.PinPlusDeviceInfo;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.model.UnprotectedCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.BaseReaderCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.EchoCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.LoadFileCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.PayloadCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.ProcessMessageCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.SetComParamsCommand;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Implements TransportControllerListener so that the adapter created in attachDevice, which
 * receives this instance, can call onTransportReady and onTransportError.
 */
public class PinPlusReaderDevice extends CardReaderDevice implements TransportController.TransportControllerListener {

    /**
     * Supplies the reader type and connection mode checked after device info arrives. It is also
     * handed to the adapter and used to build the generic CardReaderDeviceInfo.
     */
    protected ReaderParameters mReaderParameters;
    /**
     * Stays null until a DeviceInfo response parses successfully. If a later parse fails, the
     * previous value is kept.
     */
    private PinPlusDeviceInfo mPinPlusDeviceInfo;

    /**
     * Set by attachDevice and cleared by stopReaderThread. isReady and isConnected treat null as
     * not ready or not connected, and the setters and getters below throw IllegalStateException on
     * null.
     */
    private PinPlusAdapter mPinPlusAdapter;
    /**
     * Holds at most one thread. It is replaced on each successful start and set back to null by
     * stopReaderThread.
     */
    private PinPlusReaderThread mReaderThread = null;

    /**
     * Only read and written through the accessor pair at the end of the class; nothing else in
     * this class consults it.
     */
    private boolean mHasTriedToLeaveProtected;

    /**
     * The first firmware version that supports GMX new EOM
     */
    public static final int FIRST_FIRMWARE_WITH_NEW_EOM_SUPPORT = 0x01002408;

    /**
     * Does not open any transport; attachDevice has to run before the reader thread can start.
     */
    public PinPlusReaderDevice(CardReaderManager manager, DeviceId deviceId, ReaderParameters readerParameters) {
        super(manager, deviceId);
        this.mReaderParameters = readerParameters;
    }

    public PinPlusDeviceInfo getPinPlusDeviceInfo() {
        return mPinPlusDeviceInfo;
    }

    @Override
    public CardReaderDeviceInfo getDeviceInfo() {
        // Returns null before any device info has been parsed, so callers must handle a null
        // result.
        if (mPinPlusDeviceInfo == null) {
            return null;
        }

        return mPinPlusDeviceInfo.getCardReaderDeviceInfo(mReaderParameters);
    }

    public void attachDevice() {
        // Passes this instance as the transport listener, so transport readiness and errors come
        // back to onTransportReady and onTransportError. Any earlier adapter reference is
        // replaced.
        mPinPlusAdapter = new PinPlusAdapter(getContext(), mReaderParameters, this);
    }

    @Override
    protected boolean startReaderThread() {
        // Refuses to start a second thread while the previous one is still alive. The false result
        // tells the caller nothing new was started.
        if (mReaderThread != null && mReaderThread.isAlive()) {
            return false;
        }
        // isConnected checks both that the adapter exists and that its transport is connected, so
        // a missing adapter also stops the start here.
        if (!isConnected()) {
            return false;
        }

        // The thread receives the adapter and the listener as they are at start time. A listener
        // assigned later is not passed to this thread.
        mReaderThread = new PinPlusReaderThread(this, mPinPlusAdapter, mListener);
        mReaderThread.start();
        return true;
    }

    @Override
    public void disconnect() {
        // Only the adapter is told to disconnect. The reader thread and the adapter reference stay
        // in place until stopReaderThread.
        mPinPlusAdapter.disconnect();
    }

    @Override
    protected boolean stopReaderThread() {
        // The result is true only when a thread existed to finish. The adapter is stopped and
        // released in either case, and that does not affect the result.
        boolean finished = false;
        if (mReaderThread != null) {
            mReaderThread.finish();
            mReaderThread = null;
            finished = true;
        }

        if (mPinPlusAdapter != null) {
            mPinPlusAdapter.stop();
            mPinPlusAdapter = null;
        }
        return finished;
    }

    @Override
    public boolean isReady() {
        // Being ready needs both an adapter and the base-class state STATE_STARTED. A connected
        // transport alone is not enough.
        return ((mPinPlusAdapter != null) && (mReaderState == ReaderState.STATE_STARTED));
    }

    @Override
    public boolean isConnected() {
        return ((mPinPlusAdapter != null) && (mPinPlusAdapter.isTransportConnected()));
    }

    /**
     * Returns false only when queueing is interrupted. If the device is not ready, GENERAL_ERROR
     * is reported through onCardReaderError and the method still returns true, so a true result
     * does not mean the command was queued.
     */
    private boolean queueReaderCommand(BaseReaderCommand readerCommand) {
        try {
            if (isReady()) {
                Log.d("queueing " + Objects.toString(readerCommand));
                mReaderThread.queue(readerCommand);
            } else {
                onCardReaderError(PinPlusReaderError.GENERAL_ERROR);
            }
        } catch (InterruptedException e) {
            return false;
        }

        return true;
    }

    @Override
    public void onTransportReady() {
        // The adapter signals a usable transport, and the manager is told this device is attached.
        getManager().deviceAttached(this);
    }

    @Override
    public void onTransportError(PinPlusReaderError pinPlusReaderError) {
        onTransportError(pinPlusReaderError, null);
    }
    
    /**
     * The response list carries any responses already collected for a multi-command batch so the
     * listener can see partial results. Single-command callbacks pass null.
     */
    private void onTransportError(PinPlusReaderError pinPlusReaderError, List<ReaderResponse> readerResponseWithStatuses) {
        Log.e("onTransportError() " + pinPlusReaderError);

        // Not being ready means the device was still being detected. It is stopped, and the
        // manager gets null from deviceAttached to mark the detection as failed.
        if (!isReady()) {
            //Device not ready.
            Log.i("Device not ready, failing detection");
            stop();
            getManager().deviceAttached(null);
            return;
        }

        // After stopReaderThread the thread is null, so late errors from the transport are dropped
        // here.
        if (mReaderThread == null) {
            Log.w("reader thread is already dead, ignoring");
            return;
        }

        // Pending commands are discarded first so nothing else is sent after the error, and only
        // then is the error delivered through the thread.
        mReaderThread.clearQueue();
        mReaderThread.sendError(this, pinPlusReaderError, readerResponseWithStatuses);
    }

    public boolean setComParameters(int preCarrierMs, int rxDivider) {
        return queueReaderCommand(new SetComParamsCommand(ReaderCommandType.SetComParams, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                Log.d(HexUtils.bsToString(response, false));
                Log.d(Base64.encodeToString(response, Base64.NO_WRAP));

                // next() runs before the listener check in these callbacks, so the queue moves on
                // even when no listener is set.
                mReaderThread.next();
                if (mListener != null) {
                    mListener.onSetComParams(PinPlusReaderDevice.this);
                }
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                onTransportError(pinPlusReaderError);
            }
        }, preCarrierMs, rxDivider));
    }

    public boolean deviceInfo() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.DeviceInfo, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                Log.d(HexUtils.bsToString(response, false));

                mReaderThread.next();

                try {
                    // A failed parse leaves mPinPlusDeviceInfo at its previous value, which may be
                    // null.
                    mPinPlusDeviceInfo = new PinPlusDeviceInfo(new ReaderResponse(response));
                } catch (PinPlusParseErrorException e) {
                    Log.e("Error parsing PIN+ device info");
                    if (CardReaderManager.getInstance().isInternalBuild()) {
                        throw e;
                    } else {
                        // Outside internal builds, the parse failure and connection mode are
                        // reported through the thread. The GENERAL_ERROR then goes to
                        // onTransportError, which clears the queue. The return skips the EOM check
                        // and onDeviceInfoReceived.
                        mReaderThread.sendDeviceInfoError(e, mReaderParameters.getConnectionMode());
                        // fail silently with a general error
                        onError(PinPlusReaderError.GENERAL_ERROR);
                        return;
                    }
                }

                Log.d("" + mPinPlusDeviceInfo);
                // start new EOM support if able
                boolean isGmx = mReaderParameters.getReaderType() == ReaderType.PINPLUS_GMX;
                boolean isBluetoothConnection = mReaderParameters.getConnectionMode() == ConnectionMode.BLUETOOTH_SMART;
                // For example, a PINPLUS_GMX reader over BLUETOOTH_SMART whose firmware int equals
                // or exceeds FIRST_FIRMWARE_WITH_NEW_EOM_SUPPORT turns the feature on in the
                // adapter. Any other reader type or connection mode leaves the adapter unchanged.
                // getDeviceInfo is non-null here because the parse above just succeeded.
                if (isGmx && isBluetoothConnection && getDeviceInfo().getFirmwareVersionInt() >= FIRST_FIRMWARE_WITH_NEW_EOM_SUPPORT) {
                    setNewEOMSupported();
                }

                if (mListener != null) {
                    mListener.onDeviceInfoReceived(PinPlusReaderDevice.this);
                }
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                onTransportError(pinPlusReaderError);
            }
        }));
    }

    public boolean enterProtectedMode() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.EnterProtectedMode, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                //Entered protected mode
                Log.d(HexUtils.bsToString(response, false));

                mReaderThread.next();
                // The raw response is handed to the listener without any success check, so the
                // listener decides whether protected mode was actually entered.
                mListener.onEnteredProtectedMode(PinPlusReaderDevice.this, new ReaderResponse(response));
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                onTransportError(pinPlusReaderError);
            }
        }));
    }

    public boolean echo(byte [] bytes, int responseLength) {
        return queueReaderCommand(new EchoCommand(bytes, responseLength, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                Log.d(HexUtils.bsToString(response, false));

                mReaderThread.next();
                // A response that fails the success check is reported to the listener as
                // GENERAL_ERROR with that response wrapped in a one-element list. Unlike a
                // transport error, this leaves the command queue intact.
                if (Utils.responseSuccessful(response)) {
                    if (mListener != null) {
                        mListener.onEchoResult(PinPlusReaderDevice.this, new ReaderResponse(response));
                    }
                } else {
                    Log.e("Echo Command failed: " + HexUtils.bsToString(response, false));
                    if (mListener != null) {
                        mListener.onError(PinPlusReaderDevice.this, Collections.singletonList(new ReaderResponse(response)), PinPlusReaderError.GENERAL_ERROR);
                    }
                }
                Log.d(HexUtils.bsToString(response, false));
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                onTransportError(pinPlusReaderError);
            }
        }));
    }

    public boolean prepareFileLoad(byte[] fileIdentifier) {
        return queueReaderCommand(new PayloadCommand(ReaderCommandType.PrepareFileLoad, fileIdentifier, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                Log.d(HexUtils.bsToString(response, false));

                mReaderThread.next();
                // This uses the same split as echo: a reader-level failure goes to the listener
                // with the response, and only transport errors clear the queue.
                if (Utils.responseSuccessful(response)) {
                    if (mListener != null) {
                        mListener.onPrepareFileLoadResult(PinPlusReaderDevice.this);
                    }
                } else {
                    Log.e("Prepare file load failed: " + HexUtils.bsToString(response, false));
                    if (mListener != null) {
                        mListener.onError(PinPlusReaderDevice.this, Collections.singletonList(new ReaderResponse(response)), PinPlusReaderError.GENERAL_ERROR);
                    }
                }
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                Log.e("Error: " + pinPlusReaderError);
                onTransportError(pinPlusReaderError);
            }
        }));
    }

    public boolean loadFile(byte[] fileData, boolean finalData) {
        return queueReaderCommand(new LoadFileCommand(fileData, finalData, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                Log.d(HexUtils.bsToString(response, false));

                mReaderThread.next();
                if (Utils.responseSuccessful(response)) {
                    if (mListener != null) {
                        mListener.onLoadFileResult(PinPlusReaderDevice.this);
                    }
                } else {
                    Log.e("Load file failed: " + HexUtils.bsToString(response, false));
                    // A failed load is sent through the thread's sendError without the response
                    // and without clearing the queue. Any file chunks still queued are therefore
                    // still sent.
                    mReaderThread.sendError(PinPlusReaderDevice.this, PinPlusReaderError.GENERAL_ERROR);
                }
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                Log.e("Exception: " + pinPlusReaderError);
                onTransportError(pinPlusReaderError);
            }
        }));
    }

    public boolean waitForCard() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.WaitForCard, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                Log.d(HexUtils.bsToString(response, false));

                mReaderThread.next();
                if (mListener != null) {
                    // The response is passed through unchecked; the listener interprets the card
                    // wait result.
                    mListener.onWaitingForCardResultPinPlus(PinPlusReaderDevice.this, new ReaderResponse(response));
                }
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                onTransportError(pinPlusReaderError);
            }
        }));
    }

    public boolean cardStatus() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.CardStatus, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                mReaderThread.next();
                if (mListener != null) {
                    // The card status response is forwarded without logging or a success check.
                    mListener.onCardStatusResult(PinPlusReaderDevice.this, new ReaderResponse(response));
                }
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                onTransportError(pinPlusReaderError);
            }
        }));
    }

    public boolean initTransaction() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.InitTransaction, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                mReaderThread.next();
                if (mListener != null) {
                    // The single response is delivered through onProcessedMessage as a one-element
                    // list, the same shape processMessages uses.
                    mListener.onProcessedMessage(PinPlusReaderDevice.this, Collections.singletonList(new ReaderResponse(response)));
                }
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                onTransportError(pinPlusReaderError);
            }
        }));
    }

    public boolean leaveProtectedModeUnencrypted() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.LeaveProtectedModeUnencrypted, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                Log.d(HexUtils.bsToString(response, false));

                mReaderThread.next();
                // There is no dedicated callback for leaving protected mode. Device info is queued
                // again instead, so callers learn of completion through onDeviceInfoReceived.
                deviceInfo();
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                onTransportError(pinPlusReaderError);
            }
        }));
    }

    public boolean leaveProtectedMode(String msg) {
        // Leaving protected mode with a message goes out as a ProcessMessageCommand with the
        // adapter's LEAVE_PROTECTED_MODE_TIMEOUT_MS. Success is again followed by a fresh
        // deviceInfo request.
        ProcessMessageCommand command = new ProcessMessageCommand(new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                Log.d(HexUtils.bsToString(response, false));

                mReaderThread.next();
                deviceInfo();
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                onTransportError(pinPlusReaderError);
            }
        }, new CommandWithTimeout(msg, PinPlusAdapter.LEAVE_PROTECTED_MODE_TIMEOUT_MS));

        return queueReaderCommand(command);
    }

    /**
     * Sends directly through the adapter, bypassing the command queue
     */
    public void displayTextInsertCard(OnReaderResponse callback) {
        // Because the queue is bypassed, no next() call is involved, and the result comes back
        // only through the given callback.
        mPinPlusAdapter.displayTextInsertCard(callback);
    }

    public boolean displayTextPleaseWait() {
        BaseReaderCommand command = new BaseReaderCommand(ReaderCommandType.DisplayTextPleaseWait, new OnReaderResponse() {
            @Override
            public void onResult(byte[] response) {
                Log.d(HexUtils.bsToString(response, false));

                mReaderThread.next();
                if (mListener != null) {
                    mListener.onDisplayTextPleaseWait(PinPlusReaderDevice.this);
                }
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                onTransportError(pinPlusReaderError);
            }
        });
        return queueReaderCommand(command);
    }

    public boolean processMessage(CommandWithTimeout commandWithTimeout) {
        // A single message is treated as a one-element batch, so the listener still receives a
        // list.
        return processMessages(Collections.singletonList(commandWithTimeout));
    }

    public boolean processMessages(final List<CommandWithTimeout> commandsWithTimeout) {
        final OnReaderResponse callback = new OnReaderResponse() {

            // One list is shared by every command in the batch, and responses are appended in the
            // order they arrive.
            final List<ReaderResponse> mReaderResponseWithStatuses = new ArrayList<>();

            @Override
            public void onResult(byte[] response) {
                Log.d(HexUtils.bsToString(response, false));

                mReaderThread.next();
                ReaderResponse readerResponseWithStatus = new ReaderResponse(response);
                mReaderResponseWithStatuses.add(readerResponseWithStatus);

                // The listener fires once, when every command has answered. For example, with 3
                // commands the list reaches size 3 on the third response. With an empty input list
                // nothing is queued, the method returns true, and the listener is never called.
                if (mReaderResponseWithStatuses.size() == commandsWithTimeout.size()) {
                    Log.d("got all " + mReaderResponseWithStatuses.size() + " responses");
                    if (mListener != null) {
                        mListener.onProcessedMessage(PinPlusReaderDevice.this, mReaderResponseWithStatuses);
                    }
                }
            }

            @Override
            public void onError(PinPlusReaderError pinPlusReaderError) {
                // The responses gathered so far go along with the error; for example, a failure on
                // the second of three commands passes a one-element list.
                onTransportError(pinPlusReaderError, mReaderResponseWithStatuses);
            }
        };

        for (CommandWithTimeout commandWithTimeout : commandsWithTimeout) {
            // Stops at the first interrupted queueing and returns false; commands queued before
            // that point stay queued. When the device is not ready, each command triggers its own
            // onCardReaderError and the loop keeps going, because queueReaderCommand still returns
            // true.
            if (!queueReaderCommand(new ProcessMessageCommand(callback, commandWithTimeout))) {
                Log.e("Error queueing commands");
                return false;
            }
        }

        return true;
    }


    public void setUnprotectedCommands(List<UnprotectedCommand> unprotectedCommands) {
        if (mPinPlusAdapter == null) {
            throw new IllegalStateException("PinPlusAdapter is null");
        }

        // This fails fast before attachDevice or after stopReaderThread instead of silently
        // dropping the list.
        mPinPlusAdapter.setUnprotectedCommands(unprotectedCommands);
    }

    public ConnectionMode getConnectionMode() {
        if (mPinPlusAdapter == null) {
            throw new IllegalStateException("PinPlusAdapter is null");
        }
        return mPinPlusAdapter.getConnectionMode();
    }

    private void setNewEOMSupported() {
        if (mPinPlusAdapter == null) {
            throw new IllegalStateException("PinPlusAdapter is null");
        }
        // Only called from the deviceInfo callback, after the firmware, reader type and connection
        // mode checks pass.
        mPinPlusAdapter.setNewEOMSupported();
    }

    @Override
    public int getBatteryLevel() {
        // The battery percentage reported by the reader is used once device info has been parsed;
        // before that, the base-class value applies.
        if (getPinPlusDeviceInfo() != null) {
            return getPinPlusDeviceInfo().getBatteryStatePercent();
        } else {
            return super.getBatteryLevel();
        }
    }

    /**
     * @return true if we have already tried to leave protected mode on this device, false otherwise
     */
    public boolean hasTriedToLeaveProtectedMode() {
        return mHasTriedToLeaveProtected;
    }

    /**
     * Call to keep track if we tried to leave protected mode on this device.
     *
     * @param hasTriedToLeaveProtected true if an attempt to leave protected mode has been issued, false otherwise
     */
    public void setHasTriedToLeaveProtected(boolean hasTriedToLeaveProtected) {
        mHasTriedToLeaveProtected = hasTriedToLeaveProtected;
    }

}
