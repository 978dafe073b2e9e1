/*
 * Gson body pairing an order item and shop with a quantity. With default Gson settings, null
 * fields are omitted when serialized.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderItemUpdatePayload {

    @SerializedName("order_item")
    @Expose
    var orderItem: String? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

}
