/*
 * Builds an updateShelf request that wraps the shelf's JSON under "shelf", and reads the reply as
 * rpcEventUpdateShelf, which adds no accessors of its own.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Models.kcShelf;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventUpdateShelf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a shelf's id, name and order.
 */
public class rpcActionUpdateShelf extends rpcAction {
    private final kcShelf mShelf;

    public rpcActionUpdateShelf(kcShelf shelf) {
        mShelf = shelf;
    }

    @Override
    public String getMethod() {
        return "updateShelf";
    }

    @Override
    public JSONObject getParams() throws JSONException {
        // The JSON is taken from the shelf when the request is built, so edits made before sending
        // are included.
        return new JSONObject().put("shelf", mShelf.toJson());
    }

    @Override
    public rpcEvent createEvent(JSONObject reply) {
        return new rpcEventUpdateShelf(reply);
    }
}
