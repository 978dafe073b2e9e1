/*
 * Builds a deleteProduct request that sends only the product's id and reads the reply as
 * rpcEventDeleteProduct, which adds nothing to rpcEvent.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Models.kcProduct;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventDeleteProduct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a product by id.
 */
public class rpcActionDeleteProduct extends rpcAction {
    private final kcProduct mProduct;

    public rpcActionDeleteProduct(kcProduct product) {
        mProduct = product;
    }

    @Override
    public String getMethod() {
        return "deleteProduct";
    }

    @Override
    public JSONObject getParams() throws JSONException {
        // getId is read when the request is built on the worker thread, so an id changed after
        // posting is the one sent.
        return new JSONObject().put("id", mProduct.getId());
    }

    @Override
    public rpcEvent createEvent(JSONObject reply) {
        return new rpcEventDeleteProduct(reply);
    }
}
