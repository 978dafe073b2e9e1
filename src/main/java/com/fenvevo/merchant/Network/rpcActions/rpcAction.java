/*
 * Describes one JSON-RPC request for rpcManager: subclasses give the method name and params, and
 * may override createEvent to read the reply into a typed event.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON-RPC call: its method, its parameters and the event type its reply is read into.
 */
public abstract class rpcAction {

    public abstract String getMethod();

    public abstract JSONObject getParams() throws JSONException;

    public rpcEvent createEvent(JSONObject reply) {
        return new rpcEvent(reply);
    }
}
