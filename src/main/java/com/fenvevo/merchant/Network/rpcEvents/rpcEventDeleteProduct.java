/*
 * Types the deleteProduct reply; only the base rpcEvent checks apply.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import org.json.JSONObject;

public class rpcEventDeleteProduct extends rpcEvent {

    public rpcEventDeleteProduct(JSONObject jsonObject) {
        super(jsonObject);
    }
}
