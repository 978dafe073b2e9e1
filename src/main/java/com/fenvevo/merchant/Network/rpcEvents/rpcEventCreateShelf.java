/*
 * Types the createShelf reply; each getSelf call wraps the result object in a fresh kcShelf.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.kcShelf;

import org.json.JSONObject;

public class rpcEventCreateShelf extends rpcEvent {

    public rpcEventCreateShelf(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * The shelf as the server returned it; its products are loaded by the caller.
     */
    public kcShelf getSelf() {
        return new kcShelf(getResultObject());
    }
}
