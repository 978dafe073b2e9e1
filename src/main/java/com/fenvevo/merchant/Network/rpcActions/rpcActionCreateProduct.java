/*
 * Builds a createProduct request that places the product's JSON under the given shelf id, and
 * reads the reply as rpcEventCreateProduct, whose getSelf gives the product as stored.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Models.kcProduct;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventCreateProduct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a product on a shelf.
 */
public class rpcActionCreateProduct extends rpcAction {
    private final int mShelfId;
    private final kcProduct mProduct;

    public rpcActionCreateProduct(int shelfId, kcProduct product) {
        mShelfId = shelfId;
        mProduct = product;
    }

    @Override
    public String getMethod() {
        return "createProduct";
    }

    @Override
    public JSONObject getParams() throws JSONException {
        // toJson runs when the request is built, so edits made to the product before then are
        // sent.
        return new JSONObject().put("shelf_id", mShelfId).put("product", mProduct.toJson());
    }

    @Override
    public rpcEvent createEvent(JSONObject reply) {
        return new rpcEventCreateProduct(reply);
    }
}
