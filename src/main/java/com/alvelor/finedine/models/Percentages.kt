/*
 * Three optional rates keyed discount, tax and service_charges; any rate the JSON omits stays
 * null, so readers must handle null.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Percentages {
    @Expose
    @SerializedName("discount")
    var discount: Double? = null

    @Expose
    @SerializedName("tax")
    var tax: Double? = null

    @Expose
    @SerializedName("service_charges")
    var serviceCharges: Double? = null
}
