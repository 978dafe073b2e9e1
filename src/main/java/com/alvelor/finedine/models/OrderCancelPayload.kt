/*
 * Gson body carrying an order and shop reference, a cancellation note, who cancelled and an email
 * flag. With default Gson settings, null fields are left out of the JSON.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderCancelPayload {
    @SerializedName("cancellation_note")
    @Expose
    var cancellationNote: String? = null

    @SerializedName("cancelled_by")
    @Expose
    var cancelledBy: String? = null

    @SerializedName("email")
    @Expose
    var email: Boolean? = null

    @SerializedName("order")
    @Expose
    var order: String? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

}
