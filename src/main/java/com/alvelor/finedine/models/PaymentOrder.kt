/*
 * Describes a new order to be paid, serialized by Gson with snake_case keys where the server
 * expects them, such as guest_count.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class PaymentOrder {
    /**
     * Starts as an empty list rather than null, so items can be added straight away.
     */
    @Expose
    @SerializedName("items")
    var items: ArrayList<ItemPayload> = ArrayList<ItemPayload>()

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("shop")
    var shop: String? = null

    @Expose
    @SerializedName("customer")
    var customer: Customer? = null

    @Expose
    @SerializedName("notes")
    var notes: String? = null

    @Expose
    @SerializedName("source")
    var source: String? = null

    @Expose
    @SerializedName("guest_count")
    var guestCount: Int? = null

    @Expose
    @SerializedName("tips")
    var tips: Double? = null
}
