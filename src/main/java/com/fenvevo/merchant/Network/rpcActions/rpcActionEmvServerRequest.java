package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;

import org.json.JSONObject;

/**
 * One step of a card payment: what the client has to tell the payment server (the reader's
 * answers, a card that was found, the user's choice or a cancel). The reply says what to do next.
 */
public class rpcActionEmvServerRequest extends rpcAction {
    private final JSONObject mParams;

    public rpcActionEmvServerRequest(JSONObject params) {
        mParams = params;
    }

    @Override
    public String getMethod() {
        return "emv";
    }

    @Override
    public JSONObject getParams() {
        return mParams;
    }

    @Override
    public rpcEvent createEvent(JSONObject reply) {
        return new rpcEventEmvServerResponse(reply);
    }
}
