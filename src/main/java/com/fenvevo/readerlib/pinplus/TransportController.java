/*
 * Runs one command exchange at a time with a card reader over a PinPlusTransport: send a frame,
 * wait for an acknowledgement, then wait for the response. sendData waits on a CountDownLatch that
 * opens when the transport reports ready and again when an exchange ends by response, error or
 * communication failure. It then arms an acknowledgement timer on mHandler and hands the bytes to
 * the transport. Incoming frames go through onReceive, which parses them, checks the sequence
 * number and routes each to an ack, nack, error or response handler that advances TransportState
 * and calls the caller's OnReaderResponse. A single instance lives in a static field, created by
 * prepare() and cleared by stop().
 */
package com.fenvevo.readerlib.pinplus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.PinPlusReaderError;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.model.BaseMessage;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.model.PinPlusUnsolicitedMessage;
import com.fenvevo.readerlib.pinplus.transport.BtSmartGmxTransport;
import com.fenvevo.readerlib.pinplus.transport.PinPlusTransport;
import com.fenvevo.readerlib.pinplus.transport.TransportListener;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class TransportController implements TransportListener {
    /**
     * Initialization timeouts are chosen in installInitializationErrorAction: 5000 ms by default,
     * 20000 ms for PinCSR, 6000 ms for Wuble readers and 20000 ms for PINPLUS_AIR.
     */
    private static final int INIT_TIMEOUT_MS = 5000;
    private static final int INIT_TIMEOUT_WUBLE = 6000;
    private static final int INIT_TIMEOUT_AIR_BT_SMART = 20000;
    private static final int INIT_TIMEOUT_PINCSR_MS = 20000;
    /**
     * The ack timeout grows with frame size. For example, a 20-byte frame gets 20 * 50 + 2500 =
     * 3500 ms.
     */
    private static final int ACK_BASE_TIMEOUT_MS = 2500;
    private static final int ACK_PER_BYTE_TIMEOUT_MS = 50;

    /**
     * Set by the constructor and cleared by stop(). getInstance() throws while it is null.
     */
    private static TransportController sInstance;

    private final Context mContext;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that built the controller. Every timeout action runs on that thread.
     */
    private final Handler mHandler;
    private final ReaderParameters mReaderParameters;
    private final EventBus mEventBus;
    private PinPlusTransport mPinPlusTransport;
    /**
     * Each action is one reusable Runnable instance, so removeCallbacks cancels exactly the
     * pending post of that action.
     */
    private AcknowledgeTimeoutAction mAcknowledgeTimeoutAction = new
            AcknowledgeTimeoutAction();
    private ResponseTimeoutAction mResponseTimeoutAction = new ResponseTimeoutAction();
    private InitializationErrorAction mInitializationErrorAction = new
            InitializationErrorAction();
    private AudioGarbageTimeoutAction mAudioGarbageDelayAction = new AudioGarbageTimeoutAction();

    private OnReaderResponse mOnReaderResponse;
    private TransportState mTransportState = TransportState.NOT_READY.resetCommunicationErrorCounters();
    private TransportControllerListener mListener;
    /**
     * Kept so resendCommand can send the same bytes again after a nack or timeout.
     */
    private byte[] mLastMessage;
    /**
     * Sequence number of the last frame sent. Responses must match it, while nacks are checked
     * against mLastAckedSequenceNumber instead.
     */
    private int mLastSequenceNumber;
    private int mLastAckedSequenceNumber;
    /**
     * Volatile because it is set from the receive path and cleared from the sending thread. While
     * true, onReceive drops every frame.
     */
    private volatile boolean mIgnoreAudioInput;

    private ReaderQualityIndicatorCollector mReaderQualityIndicatorCollector;
    private int mResponseTimeoutMilliseconds;
    /**
     * Has a count of one and gates sendData. It is opened by onTransportReady and by every path
     * that ends an exchange, and replaced with a closed latch once a sender passes.
     */
    private CountDownLatch mBarrier;

    public static TransportController getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("You must call prepare() before using this method.");
        }
        return sInstance;
    }

    TransportController(final Context context, ReaderParameters readerParameters,
                        TransportControllerListener transportControllerListener) {
        mContext = context.getApplicationContext();
        mHandler = new Handler();
        // The constructor publishes the instance itself, so getInstance works as soon as
        // construction finishes.
        sInstance = this;
        mReaderParameters = readerParameters;
        mEventBus = CardReaderManager.getInstance().getEventBus();
        mReaderQualityIndicatorCollector = new ReaderQualityIndicatorCollector(mEventBus);
        mListener = transportControllerListener;
    }

    /**
     * Fails while an instance exists. Only stop() clears sInstance, so prepare can be called again
     * only after stop.
     */
    public static void prepare(final Context context, ReaderParameters readerParameters, TransportControllerListener transportControllerListener) {
        if (sInstance != null) {
            throw new IllegalStateException("Can not prepare, transport already initialized");
        }
        sInstance = new TransportController(context, readerParameters, transportControllerListener);
        sInstance.init();
    }

    /**
     * The init timeout is armed before the transport is created, so the transport's
     * onTransportReady call can cancel it. Otherwise the timeout fires InitializationErrorAction.
     */
    protected void init() {
        installInitTimeout();
        mBarrier = new CountDownLatch(1);
        mPinPlusTransport = TransportFactory.getTransport(mContext, this, mReaderParameters);
    }

    @Override
    public void installInitTimeout() {
        installInitializationErrorAction();
    }

    /**
     * Blocks the calling thread until the previous exchange has ended or the transport is ready.
     * If the wait is interrupted, it logs and returns without sending, and onResult is never
     * called.
     */
    public void sendData(byte[] pData, OnReaderResponse onResult,
                         int responseTimeoutMilliseconds) {
        try {

            getSequenceNumber(pData);

            mBarrier.await();

            getSequenceNumber(pData);

            // Block the next sender until this exchange has finished
            mBarrier = new CountDownLatch(1);
        } catch (InterruptedException e) {
            Log.e("InterruptedException: " + e);
            return;
        }
        // Holds the same lock as onReceive, so a frame received during setup never sees a
        // half-updated sequence number, callback or timer.
        synchronized (TransportController.this) {
            mLastMessage = pData;
            setTransportState(mTransportState.send());
            setOnReaderResponse(onResult);
            // Read from byte index 3 of the frame, so pData must hold at least four bytes.
            mLastSequenceNumber = getSequenceNumber(mLastMessage);
            mResponseTimeoutMilliseconds = responseTimeoutMilliseconds;

            BaseMessage baseMessage = new BaseMessage(mLastMessage, true);
            mReaderQualityIndicatorCollector.startRecordingEvent(baseMessage);

            // The ack timer is armed before the bytes go out, so an ack arriving at once finds a
            // pending action to cancel.
            installAcknowledgeTimeoutAction(mLastMessage);

            // Clears any ignore-input flag left from an earlier broken cable frame.
            acceptAllAudioInput();

            mPinPlusTransport.sendData(mLastMessage);
        }
    }

    @Override
    public synchronized void onReceive(byte[] data) {
        if (mIgnoreAudioInput) {
            return;
        }
        // Frames are only handled while an exchange is active. Anything arriving in IDLE, STOPPED
        // or NOT_READY is logged and dropped.
        if (mTransportState == TransportState.IDLE || mTransportState == TransportState.STOPPED
                || mTransportState == TransportState.NOT_READY) {
            Log.e("Ignoring response received in " + mTransportState);
            return;
        }

        BaseMessage message;
        try {
            message = new BaseMessage(data, true);
        } catch (PinPlusParseErrorException e) {
            Log.e("Invalid message received: " + e.getMessage());
            handleBrokenMessage(data);
            return;
        }

        // A frame with the wrong sequence number is rejected unless it is a general error. In
        // protected mode that error ends the exchange; otherwise it is delivered as an ordinary
        // response.
        if (!checkSequenceNumber(message)) {
            Log.e("Wrong sequence number: Expected: " + mLastSequenceNumber +
                    ", received: " + getSequenceNumber(data));
            if (message.isGeneralError()) {
                if (message.isInvalidSequenceNumberInProtectedMode()) {
                    handleInvalidSequenceNumberInProtectedMode();
                    return;
                } else {
                    //General error but not in protected mode, pass it on as a response
                    handleResponse(data);
                    return;
                }
            }
            handleInvalidMessage();
            return;
        }
        // Parsed message with the expected sequence number.

        if (message.isUnsolicitedMessage()) {
            handleUnsolicitedMessage(message);
            return;
        }
        if (message.isAck()) {
            handleAck(message);
            return;
        }

        if (message.isNack()) {
            handleNack();
            return;
        }
        if (message.isRecoverableError()) {
            handleInvalidMessage();
            return;
        }
        if (message.isNotAllowedError()) {
            handleNotAllowedError();
            return;
        }
        handleResponse(data);
    }

    /**
     * Resets the error counters and opens the latch before the callback runs, so a callback that
     * sends a new command is not blocked.
     */
    private void handleInvalidSequenceNumberInProtectedMode() {
        setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
        unblockBarrier();
        //notify listener about invalid sequence number state
        mOnReaderResponse.onError(PinPlusReaderError.INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE);
    }

    /**
     * Cancels the response timer and records the quality event. It passes the unframed payload to
     * the callback and then clears the callback, so a repeated response is only logged as
     * unexpected. The finally block opens the latch even if the callback throws.
     */
    private void handleResponse(byte[] data) {
        cancelResponseTimeoutAction();
        setTransportState(mTransportState.responseReceived());
        ReaderQualityIndicator readerQualityIndicator = mReaderQualityIndicatorCollector
                .finishRecordingEvents(data);
        mReaderQualityIndicatorCollector.sendEvent(readerQualityIndicator, data);
        try {
            if (mOnReaderResponse != null) {
                mOnReaderResponse.onResult(Utils.removeFrame(data));
                setOnReaderResponse(null);
            } else {
                Log.e("Unexpected response received: " + (data == null ? "No Data" : HexUtils.bsToString(data)));
            }
        } finally {
            unblockBarrier();
        }
    }

    /**
     * If the notification id cannot be read from the payload, the message is dropped silently.
     * Otherwise it is posted to the EventBus on the main thread.
     */
    private void handleUnsolicitedMessage(BaseMessage message) {
        int notificationId;
        try {
            notificationId = PinPlusUnsolicitedMessage.getNotificationIdFromPayload(message
                    .getPayload());
        } catch (IllegalArgumentException e) {
            return;
        }
        final PinPlusUnsolicitedMessage unsolicitedMessage = new PinPlusUnsolicitedMessage(
                message.getCommandId(), notificationId);
        // Post the event on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEventBus != null) {
                    mEventBus.post(unsolicitedMessage);
                }
            }
        });
    }

    /**
     * Over any link other than cable, or over cable with a PINPLUS_AIR reader, a broken frame
     * counts as an invalid message. On other cable links, input is ignored and the ack timer
     * stopped for a delay derived from the broken data. After that delay,
     * AudioGarbageTimeoutAction counts it as invalid.
     */
    private void handleBrokenMessage(byte[] data) {
        if ((getConnectionMode() != ConnectionMode.CABLE) ||
                (getConnectionMode() == ConnectionMode.CABLE && getReaderType() == ReaderType.PINPLUS_AIR)) {
            handleInvalidMessage();
            return;
        }
        mIgnoreAudioInput = true;
        cancelAcknowledgeTimeoutActions();
        installAudioGarbageDelayAction(data);
    }

    /**
     * If the state transition throws CommunicationFailedException, the exchange ends as a fatal
     * TRANSMISSION_ERROR. The error is counted in the current quality event either way.
     */
    private void handleInvalidMessage() {
        try {
            setTransportState(mTransportState = mTransportState.brokenResponseReceived());
        } catch (CommunicationFailedException e) {
            handleCommunicationFailedException(e);
        }
        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseErrorsReceived();
        }
    }

    /**
     * Ends the exchange like the protected-mode case: state goes to IDLE with counters reset, the
     * latch opens, then the callback gets NOT_ALLOWED.
     */
    private void handleNotAllowedError() {
        setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
        unblockBarrier();
        //notify listener about not allowed state
        mOnReaderResponse.onError(PinPlusReaderError.NOT_ALLOWED);
    }

    /**
     * The nack is counted first, so it is recorded even when the state gives up and throws
     * CommunicationFailedException.
     */
    private void handleNack() {
        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseNacksReceived();
        }
        try {
            setTransportState(mTransportState.nackReceived());
        } catch (CommunicationFailedException e) {
            handleCommunicationFailedException(e);
        }
    }

    /**
     * Restarts the ack timer for the last frame and posts the resend to mHandler's thread,
     * counting it in the current quality event.
     */
    protected void resendCommand() {
        resetAcknowledgeTimeoutAction(mLastMessage);

        acceptAllAudioInput();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPinPlusTransport.sendData(mLastMessage);

                if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                    mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseResends();
                }
            }
        });
    }

    /**
     * Builds a nack framed with the last sent sequence number. It stops the ack timer and restarts
     * the response timer, because the reader has already acknowledged and a response is now
     * awaited.
     */
    protected void sendNack() {
        final byte[] message = Utils.getFramedCommand(HexUtils.stringToBytes("0004FF8001FFF8"), mLastSequenceNumber);
        cancelAcknowledgeTimeoutActions();
        resetResponseTimeoutAction();
        acceptAllAudioInput();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPinPlusTransport.sendData(message);
                if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                    mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseNackSent();
                }
            }
        });
    }

    /**
     * An ack stops the ack timer and starts the response timer using the timeout given to
     * sendData. Its sequence number is stored so a later nack can be matched.
     */
    private void handleAck(BaseMessage message) {
        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseAcksReceived();
        }
        cancelAcknowledgeTimeoutActions();
        resetResponseTimeoutAction();
        setTransportState(mTransportState.ackReceived());
        mLastAckedSequenceNumber = message.getSequenceNumber();
    }

    private void acceptAllAudioInput() {
        mIgnoreAudioInput = false;
    }

    /**
     * Nacks are matched against the last acknowledged number and every other frame against the
     * last sent one. Example: after sending 7 and getting ack 7, a nack must also carry 7.
     */
    private boolean checkSequenceNumber(BaseMessage message) {
        int sequenceNumber = message.getSequenceNumber();
        if (message.isNack()) {
            return mLastAckedSequenceNumber == sequenceNumber;
        }
        return mLastSequenceNumber == sequenceNumber;
    }

    /**
     * Reads byte index 3 as unsigned, giving 0 to 255.
     */
    private int getSequenceNumber(byte[] data) {
        return Utils.unsignedByte(data[3]);
    }

    /**
     * Cancels the init timeout, advances the state, tells the listener, then opens the latch so a
     * waiting sendData can proceed.
     */
    @Override
    public void onTransportReady() {
        cancelInitializationErrorAction();
        setTransportState(mTransportState.transportReady());
        mListener.onTransportReady();
        unblockBarrier();
    }

    @Override
    public void onMessageSent() {

    }

    @Override
    public void onTransportDisconnected() {
        onFatalError(PinPlusReaderError.TRANSPORT_DISCONNECTED);
    }

    @Override
    public void onTransportError() {
        handleInvalidMessage();
    }

    @Override
    public void onFatalTransportError() {
        onFatalError(PinPlusReaderError.TRANSPORT_ERROR);
    }

    /**
     * In NOT_READY, it reports an initialization error at once instead of waiting for the timeout.
     * In STOPPED, it does nothing. Otherwise it closes the quality event with the error code and
     * reports the error to the pending callback, or else to the listener. The listener is cleared
     * afterwards, so it hears of at most one fatal error.
     */
    private synchronized void onFatalError(PinPlusReaderError error) {
        if (mTransportState == TransportState.NOT_READY) {
            // Transport is not ready yet, report it as an initialization error
            cancelInitializationErrorAction();
            mHandler.post(mInitializationErrorAction);
            return;
        }
        if (mTransportState == TransportState.STOPPED) {
            return;
        }

        Log.e("onFatalError() " + error);
        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder().setErrorCode(error.getErrorCode());

            ReaderQualityIndicator readerQualityIndicator = mReaderQualityIndicatorCollector.finishRecordingEvents(null);
            mReaderQualityIndicatorCollector.sendEvent(readerQualityIndicator, null);
        }

        if (mOnReaderResponse != null) {
            mOnReaderResponse.onError(error);
            setOnReaderResponse(null);
        } else if (mListener != null) {
            mListener.onTransportError(error);
        }
        mListener = null;
    }

    @Override
    public void cancelInitTimeout() {
        cancelInitializationErrorAction();
    }

    /**
     * Replaces the transport and closes the latch again, so sends wait until onTransportReady
     * opens it.
     */
    public void setYouTransactorService(PinPlusTransport youTransactorService) {
        mBarrier = new CountDownLatch(1);
        mPinPlusTransport = youTransactorService;
    }

    public interface TransportControllerListener {
        void onTransportReady();

        void onTransportError(PinPlusReaderError error);
    }

    TransportState getTransportState() {
        return mTransportState;
    }

    /**
     * Resets the state to IDLE before onFatalError, so the error is reported rather than treated
     * as an initialization failure. The latch is then opened so the next sender is released.
     */
    private void handleCommunicationFailedException(CommunicationFailedException e) {
        Log.e("handleCommunicationFailedException() " + e.getMessage());
        setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
        onFatalError(PinPlusReaderError.TRANSMISSION_ERROR);
        unblockBarrier();
    }

    private void unblockBarrier() {
        mBarrier.countDown();
    }

    public void disconnect() {
        mPinPlusTransport.disconnect();
    }

    /**
     * Drops the callback and every pending timeout, and sets STOPPED so later frames and fatal
     * errors are ignored. It clears the singleton so prepare can run again.
     */
    public void stop() {
        setOnReaderResponse(null);
        synchronized (TransportController.this) {
            mHandler.removeCallbacksAndMessages(null);
            setTransportState(TransportState.STOPPED);
            sInstance = null;
            mPinPlusTransport.cleanup();
        }
    }

    private void setOnReaderResponse(OnReaderResponse onReaderResponse) {
        mOnReaderResponse = onReaderResponse;
    }

    public void setTransportState(TransportState transportState) {
        mTransportState = transportState;
    }

    /**
     * Runs when the init timeout expires, or right away when a fatal error arrives before the
     * transport is ready.
     */
    class InitializationErrorAction implements Runnable {
        private InitializationErrorAction() {}

        @Override
        public void run() {
            setTransportState(mTransportState.initializationError());
            mListener.onTransportError(PinPlusReaderError.TRANSPORT_ERROR);
        }
    }

    /**
     * When no ack arrives in time, the state decides the next step. If it throws
     * CommunicationFailedException, the exchange ends as a transmission error.
     */
    class AcknowledgeTimeoutAction implements Runnable {
        private AcknowledgeTimeoutAction() {}

        @Override
        public void run() {
            try {
                setTransportState(mTransportState.acknowledgeTimeout());
            } catch (CommunicationFailedException e) {
                handleCommunicationFailedException(e);
            }
            if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseAckTimeouts();
            }
        }
    }

    /**
     * Runs when no response follows an ack within the response timeout given to sendData. Giving
     * up is handled the same way as an ack timeout.
     */
    class ResponseTimeoutAction implements Runnable {
        private ResponseTimeoutAction() {}

        @Override
        public void run() {
            try {
                setTransportState(mTransportState.responseTimeout());
            } catch (CommunicationFailedException e) {
                handleCommunicationFailedException(e);
            }
            if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseResponseTimeouts();
            }
        }
    }

    /**
     * Fires after the quiet period that follows a broken cable frame and counts that frame as an
     * invalid message.
     */
    class AudioGarbageTimeoutAction implements Runnable {
        private AudioGarbageTimeoutAction() {}

        @Override
        public void run() {
            handleInvalidMessage();
        }
    }

    /**
     * PinCSR is checked first, so it gets 20000 ms even if it also counts as a Wuble reader.
     */
    private void installInitializationErrorAction() {
        long initTimeout = INIT_TIMEOUT_MS;
        if (mReaderParameters.isPinCSR()) {
            initTimeout = INIT_TIMEOUT_PINCSR_MS;
        } else if (mReaderParameters.isWubleReader()) {
            initTimeout = INIT_TIMEOUT_WUBLE;
        } else if (mReaderParameters.getReaderType() == ReaderType.PINPLUS_AIR) {
            initTimeout = INIT_TIMEOUT_AIR_BT_SMART;
        }
        mHandler.postDelayed(mInitializationErrorAction, initTimeout);
    }

    private void cancelInitializationErrorAction() {
        mHandler.removeCallbacks(mInitializationErrorAction);
    }

    private void installAcknowledgeTimeoutAction(byte[] command) {
        calculateAcknowledgeTimeout(command);
        mHandler.postDelayed(mAcknowledgeTimeoutAction, calculateAcknowledgeTimeout(command));
    }

    private void cancelAcknowledgeTimeoutActions() {
        mHandler.removeCallbacks(mAcknowledgeTimeoutAction);
    }

    private void resetAcknowledgeTimeoutAction(byte[] pData) {
        cancelAcknowledgeTimeoutActions();
        installAcknowledgeTimeoutAction(pData);
    }

    /**
     * Uses the timeout passed to the latest sendData call.
     */
    private void installResponseTimeoutAction() {
        int timeout = mResponseTimeoutMilliseconds; // Timeout in milliseconds
        mHandler.postDelayed(mResponseTimeoutAction, timeout);
    }

    private void cancelResponseTimeoutAction() {
        mHandler.removeCallbacks(mResponseTimeoutAction);
    }

    private void resetResponseTimeoutAction() {
        cancelResponseTimeoutAction();
        installResponseTimeoutAction();
    }

    /**
     * The delay is computed by Utils from the broken bytes themselves.
     */
    private void installAudioGarbageDelayAction(byte[] data) {
        mHandler.postDelayed(mAudioGarbageDelayAction, Utils.getBrokenMessageTimeoutMS(data));
    }

    private void cancelAudioGarbageDelayAction() {
        mHandler.removeCallbacks(mAudioGarbageDelayAction);
    }

    public boolean isDeviceConnected() {
        return mPinPlusTransport.isConnected();
    }

    /**
     * Only a BtSmartGmxTransport takes this setting; other transports ignore the call.
     */
    public void setNewEOMSupported() {
        if (mPinPlusTransport instanceof BtSmartGmxTransport) {
            ((BtSmartGmxTransport) mPinPlusTransport).setNewEOMSupported();
        }
    }

    public ConnectionMode getConnectionMode() {
        return mReaderParameters.getConnectionMode();
    }

    public ReaderType getReaderType() {
        return mReaderParameters.getReaderType();
    }

    protected ReaderQualityIndicatorCollector getReaderQualityIndicatorCollector() {
        return mReaderQualityIndicatorCollector;
    }

    /**
     * A null command yields 0. Otherwise the result is base plus per-byte time; for example, 10
     * bytes give 10 * 50 + 2500 = 3000 ms.
     */
    protected static long calculateAcknowledgeTimeout(byte[] command) {
        if (command == null) {
            return 0L;
        }
        return (command.length * ACK_PER_BYTE_TIMEOUT_MS) + ACK_BASE_TIMEOUT_MS;
    }

}
