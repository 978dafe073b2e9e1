/*
 * Types the deleteShelf reply; it adds nothing to rpcEvent.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import org.json.JSONObject;

public class rpcEventDeleteShelf extends rpcEvent {

    public rpcEventDeleteShelf(JSONObject jsonObject) {
        super(jsonObject);
    }
}
