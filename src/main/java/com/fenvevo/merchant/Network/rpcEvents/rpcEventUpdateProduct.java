/*
 * Types the updateProduct reply; each getSelf call wraps the result object in a fresh kcProduct.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.kcProduct;

import org.json.JSONObject;

public class rpcEventUpdateProduct extends rpcEvent {

    public rpcEventUpdateProduct(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * The product as the server returned it.
     */
    public kcProduct getSelf() {
        return new kcProduct(getResultObject());
    }
}
