/*
 * Request body for paying an existing order: the order reference plus amount and tips, each left
 * out of the JSON while null unless Gson is set to serialize nulls.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentExistingOrderPayload {

    @Expose
    @SerializedName("order")
    var order: PaymentExistingOrder? = null

    @Expose
    @SerializedName("amount")
    var amount: Double? = null

    @Expose
    @SerializedName("tips")
    var tips: Double? = null
}
