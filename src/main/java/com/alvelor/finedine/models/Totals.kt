/*
 * A Gson-mapped bill summary that is not a RealmObject; each amount is a nullable Double read from
 * a snake_case JSON key and left null when absent.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class Totals {
    /**
     * Each SerializedName ties a snake_case JSON key to a camelCase property, so renaming the
     * property keeps parsing working, but editing the string breaks it.
     */
    @SerializedName("delivery_fee")
    @Expose
    var deliveryFee: Double? = null

    @SerializedName("discounts")
    @Expose
    var discounts: Double? = null

    /**
     * Amounts are binary Doubles, so sums can drift: 0.1 + 0.2 gives 0.30000000000000004, and
     * results need rounding before display.
     */
    @SerializedName("due")
    @Expose
    var due: Double? = null

    @SerializedName("items")
    @Expose
    var items: Double? = null

    @SerializedName("other_charges")
    @Expose
    var otherCharges: Double? = null

    @SerializedName("paid")
    @Expose
    var paid: Double? = null

    @SerializedName("service_charges")
    @Expose
    var serviceCharges: Double? = null

    @SerializedName("sub_total")
    @Expose
    var subTotal: Double? = null

    @SerializedName("tax")
    @Expose
    var tax: Double? = null

    @SerializedName("tips")
    @Expose
    var tips: Double? = null

    @SerializedName("total")
    @Expose
    var total: Double? = null
}
