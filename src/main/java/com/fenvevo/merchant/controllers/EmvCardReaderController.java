package com.fenvevo.merchant.controllers;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Network.rpcActions.rpcActionEmvServerRequest;
import com.fenvevo.merchant.Network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.cardreader.ReaderLibManager;
import com.fenvevo.merchant.cardreader.UnsupportedReaderOperationException;
import com.fenvevo.merchant.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderHotPluggedEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderResponseEvent;
import com.fenvevo.merchant.cardreader.events.ProtectedModeEnteredEvent;
import com.fenvevo.merchant.cardreader.events.WaitForCardResultEvent;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.readerlib.Devices.PinPlusReaderDevice;
import com.fenvevo.readerlib.model.ReaderResponse;
import com.fenvevo.readerlib.pinplus.model.UnprotectedCommand;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one card payment between the reader and the payment server. The server drives the EMV
 * flow: each reply names the messages to relay to the reader (with their timeouts), the
 * unprotected commands of a PIN+ reader, the command that leaves protected mode, whether to wait
 * for a card, and screens to show. The reader's answers go back to the server in the next request.
 * EmvCardReaderControllerContext records where the flow is; this class does the work of each step
 * and fires the matching transition.
 */
public class EmvCardReaderController {
    public static final String ACTION_WAIT_FOR_CARD = "wait_for_card";

    private final ReaderLibManager mReaderLibManager;
    private EmvCardReaderControllerContext mFsm;
    private Listener mListener;
    private JSONObject mCheckout;
    private String mTxId;

    /**
     * Told about the server's screens and the end of the flow.
     */
    public interface Listener {
        void onShowScreens(rpcEventEmvServerResponse response);

        void onFinished(rpcEvent lastResponse);
    }

    @Inject
    public EmvCardReaderController(ReaderLibManager readerLibManager) {
        mReaderLibManager = readerLibManager;
        mFsm = new EmvCardReaderControllerContext(this);
    }

    /**
     * Starts a payment with the checkout parameters (amount, currency, ...) on a ready reader: the
     * reader is put in protected mode and the flow goes on from its answer.
     */
    public boolean startTransaction(JSONObject checkout, Listener listener) throws UnsupportedReaderOperationException {
        mCheckout = checkout;
        mListener = listener;
        mTxId = null;
        mFsm = new EmvCardReaderControllerContext(this);
        if (!CoreState.getBus().isRegistered(this)) {
            CoreState.getBus().register(this);
        }
        mFsm.enterStartState();
        return mReaderLibManager.enterProtectedMode();
    }

    /**
     * The user stopped the payment; the server is told so and ends it. Before any server request
     * the flow just ends.
     */
    public void cancel() {
        mFsm.Cancel();
        if (mFsm.getState() == EmvCardReaderControllerContext.TransactionFSM.PREPARE_SERVER_REQUEST) {
            sendRequest(request().put("cancel", Boolean.TRUE));
        } else {
            finish(null);
        }
    }

    /**
     * The user answered a checkout screen (a choice, a signature); the answer goes to the server.
     */
    public void sendUserInput(JSONObject input) {
        mFsm.SendResponseToServer();
        sendRequest(request().put("user_input", input));
    }

    /**
     * The user closed the final checkout screen.
     */
    public void done() {
        mFsm.Done();
        finish(null);
    }

    public EmvCardReaderControllerContext.EmvCardReaderControllerState getState() {
        return mFsm.getState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtectedModeEntered(ProtectedModeEnteredEvent event) {
        mFsm.EnterProtectedMode();
        mFsm.StartEmvFlow();
        sendRequest(request().put("reader", readerResponses(Collections.singletonList(event.getReaderResponse())))
                .put("checkout", mCheckout));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderResponse(CardReaderResponseEvent event) {
        mFsm.SendResponseToServer();
        sendRequest(request().put("reader", readerResponses(event.getResponses())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitForCardResult(WaitForCardResultEvent event) {
        mFsm.SendResponseToServer();
        Params params = request();
        if (event.getPinPlusReaderResponse() != null) {
            params.put("reader", readerResponses(Collections.singletonList(event.getPinPlusReaderResponse())));
        } else {
            params.put("card_wait_result", event.getDatecsProcessingResult());
        }
        sendRequest(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderHotPlugged(CardReaderHotPluggedEvent event) {
        if (!event.getPluggedIn()) {
            mFsm.UnPlug();
        } else if (mFsm.getState() == EmvCardReaderControllerContext.TransactionFSM.READER_UNPLUGGED) {
            mFsm.PlugIn();
        }
    }

    /**
     * Only the states that wait on the reader stop on HandleStop; the others leave on HandleError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderError(CardReaderErrorEvent event) {
        Log.e("Reader error during the payment: " + event);
        EmvCardReaderControllerContext.EmvCardReaderControllerState state = mFsm.getState();
        if (state == EmvCardReaderControllerContext.TransactionFSM.WAIT_FOR_READER_RESPONSE
                || state == EmvCardReaderControllerContext.TransactionFSM.WAIT_FOR_CARD_INSERTION
                || state == EmvCardReaderControllerContext.TransactionFSM.EXIT_EMV) {
            mFsm.HandleStop();
        } else {
            mFsm.HandleError();
        }
        finish(null);
    }

    private void onServerResponse(rpcEventEmvServerResponse response) {
        if (response.isError()) {
            Log.e("Payment server error: " + response.getPrintableErrorMessage());
            mFsm.HandleError();
            finish(response);
            return;
        }
        if (response.getTxId() != null) {
            mTxId = response.getTxId();
        }
        String leaveProtectedModeCommand = response.getLeaveProtectedModeCommand();
        if (leaveProtectedModeCommand != null) {
            CoreState.Instance().getUserPreferences().setLeaveProtectedModeCommand(leaveProtectedModeCommand);
        }
        List<UnprotectedCommand> unprotectedCommands = response.getReaderUnprotectedCommands();
        if (!unprotectedCommands.isEmpty() && mReaderLibManager.getDevice() instanceof PinPlusReaderDevice) {
            ((PinPlusReaderDevice) mReaderLibManager.getDevice()).setUnprotectedCommands(unprotectedCommands);
        }

        List<String> readerRequests = response.getReaderRequests();
        try {
            if (ACTION_WAIT_FOR_CARD.equals(response.getResultAction())) {
                mFsm.StartPollingCard();
                mReaderLibManager.waitForCard();
            } else if (!readerRequests.isEmpty()) {
                if (response.hasTransactionProgressScreen()) {
                    mFsm.ShowStaticScreenAndSendResponseToReader();
                    mListener.onShowScreens(response);
                } else {
                    mFsm.SendResponseToReader();
                }
                mReaderLibManager.processMessages(readerRequests, response.getReaderTimeouts());
            } else if (response.hasScreens()) {
                mFsm.ShowCheckoutScreen();
                mListener.onShowScreens(response);
            } else {
                mFsm.HandleStop();
                finish(response);
            }
        } catch (UnsupportedReaderOperationException e) {
            Log.e("Reader can not take part in the payment", e);
            mFsm.HandleStop();
            finish(response);
        }
    }

    private void sendRequest(JSONObject params) {
        mFsm.SendRequestToServer();
        rpcManager.Instance().postAction(new rpcActionEmvServerRequest(params), true, null,
                new RpcEventProgressHelper.ResponseProgressHandler<rpcEventEmvServerResponse>((RpcEventProgressHelper.RpcEventHandler) null) {
                    @Override
                    public void onError(rpcEvent event) {
                        onServerResponse((rpcEventEmvServerResponse) event);
                    }

                    @Override
                    public void onSuccess(rpcEventEmvServerResponse event) {
                        onServerResponse(event);
                    }
                });
    }

    private void finish(rpcEvent lastResponse) {
        CoreState.getBus().unregister(this);
        if (mListener != null) {
            mListener.onFinished(lastResponse);
        }
    }

    private Params request() {
        return new Params().put("tx_id", mTxId);
    }

    /**
     * The answers as Base64, in order; an empty answer is sent as null.
     */
    private static Params readerResponses(List<ReaderResponse> responses) {
        JSONArray array = new JSONArray();
        for (ReaderResponse response : responses) {
            array.put(response != null && response.getBase64String() != null ? response.getBase64String() : JSONObject.NULL);
        }
        return new Params().put("responses", array);
    }

    /**
     * A JSONObject whose put does not throw, for building requests.
     */
    private static class Params extends JSONObject {
        @Override
        public Params put(String name, Object value) {
            try {
                super.put(name, value);
                return this;
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
