/*
 * Builds an updateProduct request that wraps the whole product JSON under "product", and reads the
 * reply as rpcEventUpdateProduct, whose getSelf gives the product as returned.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Models.kcProduct;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventUpdateProduct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a changed product.
 */
public class rpcActionUpdateProduct extends rpcAction {
    private final kcProduct mProduct;

    public rpcActionUpdateProduct(kcProduct product) {
        mProduct = product;
    }

    @Override
    public String getMethod() {
        return "updateProduct";
    }

    @Override
    public JSONObject getParams() throws JSONException {
        // The product JSON is taken when rpcManager builds the request, not when the action is
        // created.
        return new JSONObject().put("product", mProduct.toJson());
    }

    @Override
    public rpcEvent createEvent(JSONObject reply) {
        return new rpcEventUpdateProduct(reply);
    }
}
