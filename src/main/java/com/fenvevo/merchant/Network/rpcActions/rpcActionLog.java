/*
 * Sends a caller-built JSON object unchanged as the params of a log call; createEvent is not
 * overridden, so the reply is a plain rpcEvent.
 */
package com.fenvevo.merchant.Network.rpcActions;

import org.json.JSONObject;

/**
 * Sends a log record to the backend.
 */
public class rpcActionLog extends rpcAction {
    private final JSONObject mParameters;

    public rpcActionLog(JSONObject parameters) {
        mParameters = parameters;
    }

    @Override
    public String getMethod() {
        return "log";
    }

    @Override
    public JSONObject getParams() {
        return mParameters;
    }
}
