/*
 * Gson body naming one order item and its shop. A null field is left out of the JSON by default.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderItemDeletePayload {
    @SerializedName("order_item")
    @Expose
    var orderItem: String? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

}
