/*
 * Runs a worker thread that feeds queued reader commands to a PinPlusAdapter one at a time.
 * Callers put commands on a blocking queue with queue. For each one, run dispatches it by type to
 * the matching adapter call, then blocks on a CountDownLatch until next or clearQueue counts it
 * down, so only one command is in flight. The listener hears onStarted, then onReady if the device
 * is connected, and onStopped when the loop ends; a disconnected device gets a transport error
 * instead of the loop. finish sets a flag that ends the loop and silences later errors.
 */
package com.fenvevo.readerlib.Devices;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.model.CommandWithTimeout;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.PinPlusReaderError;
import com.fenvevo.readerlib.pinplus.OnReaderResponse;
import com.fenvevo.readerlib.pinplus.PinPlusAdapter;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.model.readercommands.BaseReaderCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.EchoCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.LoadFileCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.PayloadCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.ProcessMessageCommand;
import com.fenvevo.readerlib.pinplus.model.readercommands.SetComParamsCommand;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public class PinPlusReaderThread extends BaseReaderThread {

    private final PinPlusAdapter mPinPlusAdapter;
    private final PinPlusReaderDevice mDevice;
    /**
     * Unbounded queue shared between callers of queue and the run loop; take blocks the worker
     * while it is empty.
     */
    private LinkedBlockingQueue<BaseReaderCommand> mMessageQueue = new LinkedBlockingQueue<>();
    /**
     * Latch for the command currently in flight; run waits on it, next counts it down, and a new
     * one is made for each command.
     */
    private CountDownLatch mBarrier;
    /**
     * Written by finish and read by the loop and by sendError; once true, the loop exits at its
     * next check and errors are dropped.
     */
    private boolean mIsFinished;

    public PinPlusReaderThread(PinPlusReaderDevice device, PinPlusAdapter pinPlusAdapter,
            CardReaderDevice.OnCardReaderListener cardReaderListener) {
        super(cardReaderListener);
        this.mDevice = device;
        mPinPlusAdapter = pinPlusAdapter;
        mBarrier = new CountDownLatch(1);
    }

    @Override
    public void run() {
        // The listener may be null here, so each callback in run is guarded by a null check.
        if (mCardReaderListener != null) {
            mCardReaderListener.onStarted(mDevice);
        }

        if (mDevice.isConnected()) {
            if (mCardReaderListener != null) {
                mCardReaderListener.onReady(mDevice);
            }

            // The flag is read only at the top of each pass, so a command already taken is still
            // sent and awaited before the loop can end.
            while (!hasFinished()) {
                try {
                    // Blocks the worker until a command is queued.
                    BaseReaderCommand message = mMessageQueue.take();
                    // A fresh latch per command means the wait below needs a count-down made after
                    // this command was taken.
                    mBarrier = new CountDownLatch(1);

                    // Each case casts to the command subclass its type implies; a mismatch throws
                    // ClassCastException, which the catch below turns into a general error before
                    // the loop goes on with the next command.
                    switch (message.getType()) {
                        case DeviceInfo:
                            sendDeviceInfo(message.getCallback());
                            break;
                        case SetComParams:
                            final SetComParamsCommand setCommand = (SetComParamsCommand) message;
                            sendSetComParams(message.getCallback(), setCommand.getPreCarrierMs(), setCommand.getRxDivider());
                            break;
                        case ProcessMessage:
                            final ProcessMessageCommand processMessageCommand = (ProcessMessageCommand) message;
                            sendData(processMessageCommand.getCommandWithTimeout(), processMessageCommand.getCallback());
                            break;
                        case InitTransaction:
                            sendInitTransaction(message.getCallback());
                            break;
                        case CardStatus:
                            sendCardStatus(message.getCallback());
                            break;
                        case WaitForCard:
                            sendWaitForCard(message.getCallback());
                            break;
                        case DisplayTextPleaseWait:
                            sendDisplayTextPleaseWait(message.getCallback());
                            break;
                        case Echo:
                            final EchoCommand echoCommand = (EchoCommand) message;
                            sendEcho(echoCommand.getMessage(), echoCommand.getResponseLength(), echoCommand.getCallback());
                            break;
                        case EnterProtectedMode:
                            sendEnterProtectedMode(message.getCallback());
                            break;
                        case PrepareFileLoad:
                            final PayloadCommand prepareCommand = (PayloadCommand) message;
                            sendPrepareFileLoad(prepareCommand.getMessage(), prepareCommand.getCallback());
                            break;
                        case LoadFile:
                            final LoadFileCommand loadFileCommand = (LoadFileCommand) message;
                            sendLoadFile(loadFileCommand.getMessage(), loadFileCommand.isLastBlock(), loadFileCommand.getCallback());
                            break;
                        case LeaveProtectedModeUnencrypted:
                            sendLeaveProtectedModeUnencrypted(message.getCallback());
                            break;
                        default:
                            Log.e("Unknown reader command received ");
                            // This is caught below as well, so an unknown type reports a general
                            // error rather than ending the thread.
                            throw new RuntimeException("Unknown reader command received " + message.getType());
                    }

                    // Holds the worker until next or clearQueue is called, so no further command
                    // is sent before then.
                    mBarrier.await();
                    mBarrier = new CountDownLatch(1);
                } catch (Exception e) {
                    // Any failure, including an interrupt while waiting, is reported, and the loop
                    // continues with the next queued command.
                    sendError(mDevice, PinPlusReaderError.GENERAL_ERROR);
                }
            }
        } else {
            sendError(mDevice, PinPlusReaderError.TRANSPORT_ERROR);
        }

        if (mCardReaderListener != null) {
            mCardReaderListener.onStopped(mDevice);
        }
    }

    private void sendLeaveProtectedModeUnencrypted(OnReaderResponse callback) {
        mPinPlusAdapter.leaveProtectedModeUnencrypted(callback);
    }

    /**
     * Sends nothing once finish has been called; otherwise forwards the error with no extra
     * detail.
     */
    public void sendError(CardReaderDevice device, PinPlusReaderError error) {
        if (hasFinished()) {
            return;
        }
        sendError(device, error, null);
    }

    private void sendDeviceInfo(OnReaderResponse callback) {
        mPinPlusAdapter.getDeviceInfo(callback);
    }

    /**
     * Passes a device-info parse failure and the connection mode straight to the listener.
     */
    public void sendDeviceInfoError(PinPlusParseErrorException error, ConnectionMode connectionMode) {
        mCardReaderListener.onDeviceInfoError(error, connectionMode);
    }

    /**
     * The value run reads as rxDivider arrives here as bitCorridor and goes on to the adapter
     * unchanged.
     */
    private void sendSetComParams(OnReaderResponse onReaderResponse, int preCarrierMs, int bitCorridor) {
        mPinPlusAdapter.setComParameters(onReaderResponse, preCarrierMs, bitCorridor);
    }

    private void sendPrepareFileLoad(byte[] message, OnReaderResponse callback) throws IOException {
        mPinPlusAdapter.prepareFileLoad(message, callback);
    }

    private void sendCardStatus(OnReaderResponse callback) {
        mPinPlusAdapter.cardStatus(callback);
    }

    private void sendInitTransaction(OnReaderResponse callback) {
        mPinPlusAdapter.initTransaction(callback);
    }

    private void sendEcho(byte[] message, int responseLength, OnReaderResponse callback) {
        mPinPlusAdapter.echoCommand(message, responseLength, callback);
    }

    private void sendEnterProtectedMode(OnReaderResponse callback) throws IOException {
        mPinPlusAdapter.enterProtectedMode(callback);
    }

    private void sendLoadFile(byte[] message, boolean isLastBlock, OnReaderResponse callback) throws IOException {
        mPinPlusAdapter.loadFile(message, isLastBlock, callback);
    }

    private void sendWaitForCard(OnReaderResponse callback) {
        mPinPlusAdapter.waitForCard(callback);
    }

    private void sendDisplayTextPleaseWait(OnReaderResponse callback) {
        mPinPlusAdapter.displayTextPleaseWait(callback);
    }

    private void sendData(final CommandWithTimeout commandWithTimeout, OnReaderResponse processDataResponse) {
        mPinPlusAdapter.sendData(commandWithTimeout.getCommandBytes(), processDataResponse, commandWithTimeout.getTimeout());
    }

    /**
     * The queue is created without a capacity, so put waits only when Integer.MAX_VALUE commands
     * are already pending.
     */
    public void queue(BaseReaderCommand command) throws InterruptedException {
        mMessageQueue.put(command);
    }

    /**
     * Releases the wait in run for the current command; a call while no command is waiting counts
     * down a latch that run replaces before its next wait.
     */
    public void next() {
        mBarrier.countDown();
    }

    /**
     * Drops every pending command and releases the current wait, so the loop next blocks on an
     * empty queue until queue is called again.
     */
    public void clearQueue() {
        mMessageQueue.clear();
        next();
    }

    /**
     * The loop ends at its next check of the flag, and sendError stops forwarding from this point
     * on.
     */
    public void finish() {
        this.mIsFinished = true;
    }

    /**
     * Logs a warning on every read once finished, which includes each sendError call made after
     * finish.
     */
    private boolean hasFinished() {
        if (mIsFinished) {
            Log.w("this reader thread has finished");
        }
        return mIsFinished;
    }
}
