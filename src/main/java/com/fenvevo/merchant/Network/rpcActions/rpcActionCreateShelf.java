/*
 * Builds a createShelf request carrying only the name, and reads the reply as rpcEventCreateShelf,
 * from which getSelf gives the new shelf.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventCreateShelf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a shelf with the given name.
 */
public class rpcActionCreateShelf extends rpcAction {
    private final String mName;

    public rpcActionCreateShelf(String name) {
        mName = name;
    }

    @Override
    public String getMethod() {
        return "createShelf";
    }

    @Override
    public JSONObject getParams() throws JSONException {
        // JSONObject.put with a null value removes the key, so a null name leaves the request
        // without a name.
        return new JSONObject().put("name", mName);
    }

    @Override
    public rpcEvent createEvent(JSONObject reply) {
        return new rpcEventCreateShelf(reply);
    }
}
