/*
 * Builds a deleteShelf request for one shelf id and reads the reply as rpcEventDeleteShelf, which
 * offers only the base error and result access.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventDeleteShelf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a shelf by id.
 */
public class rpcActionDeleteShelf extends rpcAction {
    private final int mShelfId;

    public rpcActionDeleteShelf(int shelfId) {
        mShelfId = shelfId;
    }

    @Override
    public String getMethod() {
        return "deleteShelf";
    }

    @Override
    public JSONObject getParams() throws JSONException {
        // The key here is "id", not "shelf_id" as in createProduct.
        return new JSONObject().put("id", mShelfId);
    }

    @Override
    public rpcEvent createEvent(JSONObject reply) {
        return new rpcEventDeleteShelf(reply);
    }
}
