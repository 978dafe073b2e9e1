/*
 * Gson body that holds only an order's id, sent under the key _id.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The order reference inside a payment request for an order that already exists.
 */
class PaymentExistingOrder {
    @Expose
    @SerializedName("_id")
    var id: String? = null
}
