/*
 * Gson body of an order: plain nullable fields plus a list of ItemPayload lines.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of a new order, also sent to price an order before it exists; items starts empty so
 * the items added by the caller are kept.
 */
class CreateOrderPayload {
    @SerializedName("shop")
    @Expose
    var shop: String? = null

    @SerializedName("source")
    @Expose
    var source: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("table")
    @Expose
    var table: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    @SerializedName("requested_payment_method")
    @Expose
    var requested_payment_method: String? = null

    /**
     * Because the list is non-null from the start, callers add to it directly. An order with no
     * items serializes as an empty array instead of being left out.
     */
    @SerializedName("items")
    @Expose
    var items = ArrayList<ItemPayload>()
}
