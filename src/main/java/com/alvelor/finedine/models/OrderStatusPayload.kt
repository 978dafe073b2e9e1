/*
 * Gson body pairing an order and shop with an integer status. Null fields are left out of default
 * Gson output.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderStatusPayload {
    @SerializedName("order")
    @Expose
    var order: String? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

}
