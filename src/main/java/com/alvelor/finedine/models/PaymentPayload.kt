/*
 * Wraps a PaymentOrder under the JSON key order to form the request body.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentPayload {

    @Expose
    @SerializedName("order")
    var order: PaymentOrder? = null
}
