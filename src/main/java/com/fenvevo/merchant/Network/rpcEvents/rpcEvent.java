/*
 * Wraps a JSON-RPC reply object, putting an empty object in place of null, and tells whether it is
 * an error, what its result is and whether the result lists screens. rpcManager builds its local
 * failures in the same {"error": {...}} shape, so they read exactly like server errors.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;

import org.json.JSONObject;

/**
 * One JSON-RPC reply: {"result": {...}} or {"error": {"code": .., "message": ..}}.
 */
public class rpcEvent {
    private final JSONObject mJsonObject;

    public rpcEvent(JSONObject jsonObject) {
        mJsonObject = jsonObject != null ? jsonObject : new JSONObject();
    }

    public JSONObject jsonObject() {
        return mJsonObject;
    }

    public JSONObject getResultObject() {
        return jsonUtil.getJSONObject(mJsonObject, "result");
    }

    public boolean isError() {
        // An error key that holds JSON null does not count, so {"error": null, "result": {...}} is
        // a success.
        return mJsonObject.has("error") && !mJsonObject.isNull("error");
    }

    public boolean hasScreens() {
        return jsonUtil.getArrayObject(getResultObject(), "screens").length() > 0;
    }

    /**
     * The error message, or the error itself as text when it carries none; null without an error.
     */
    public String getPrintableErrorMessage() {
        if (!isError()) {
            return null;
        }
        String message = jsonUtil.getString(mJsonObject, "error.message");
        return message != null ? message : mJsonObject.opt("error").toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + mJsonObject;
    }
}
