/*
 * Types the createProduct reply; each getSelf call wraps the result object in a fresh kcProduct.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.kcProduct;

import org.json.JSONObject;

public class rpcEventCreateProduct extends rpcEvent {

    public rpcEventCreateProduct(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * The product as the server returned it.
     */
    public kcProduct getSelf() {
        return new kcProduct(getResultObject());
    }
}
