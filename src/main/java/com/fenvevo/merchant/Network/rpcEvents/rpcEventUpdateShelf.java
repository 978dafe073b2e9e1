/*
 * Types the updateShelf reply; it adds nothing to rpcEvent.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import org.json.JSONObject;

public class rpcEventUpdateShelf extends rpcEvent {

    public rpcEventUpdateShelf(JSONObject jsonObject) {
        super(jsonObject);
    }
}
