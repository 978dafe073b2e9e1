/*
 * Builds an addProductPicture request that carries the product id and the bitmap as Base64-encoded
 * JPEG, and reads the reply as rpcEventAddProductPicture.
 */
package com.fenvevo.merchant.Network.rpcActions;

import android.graphics.Bitmap;
import android.util.Base64;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventAddProductPicture;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a product picture as a Base64 JPEG.
 */
public class rpcActionAddProductPicture extends rpcAction {
    /**
     * JPEG quality on the 0 to 100 scale; a higher value keeps more detail and makes the upload
     * larger.
     */
    private static final int JPEG_QUALITY = 85;
    private final int mProductId;
    private final Bitmap mBitmap;

    public rpcActionAddProductPicture(int productId, Bitmap bitmap) {
        mProductId = productId;
        mBitmap = bitmap;
    }

    @Override
    public String getMethod() {
        return "addProductPicture";
    }

    @Override
    public JSONObject getParams() throws JSONException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compression runs each time getParams is called, which rpcManager does on its worker
        // thread, so the bitmap must still be usable when the call is sent.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, jpeg);
        return new JSONObject()
                .put("product_id", mProductId)
                .put("picture", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
    }

    @Override
    public rpcEvent createEvent(JSONObject reply) {
        return new rpcEventAddProductPicture(reply);
    }
}
