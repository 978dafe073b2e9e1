/*
 * Gson data class for one order record read from JSON. Each property takes the value under the key
 * in its @SerializedName, and @Expose keeps it included when Gson is built to skip unannotated
 * fields. Every property is nullable and starts as null, so a key missing from the JSON leaves
 * null behind and callers must check before use. The class holds no logic, and nested objects come
 * in through the Tables and Totals types.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Order {
    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null

    @SerializedName("currency")
    @Expose
    var currency: String? = null

    @SerializedName("customer")
    @Expose
    var customer: String? = null

    @SerializedName("daily_id")
    @Expose
    var dailyId: Int? = null

    @SerializedName("delivery_eta")
    @Expose
    var deliveryEta: String? = null

    @SerializedName("display_id")
    @Expose
    var displayId: Int? = null

    @SerializedName("employee")
    @Expose
    var employee: String? = null

    @SerializedName("guest_count")
    @Expose
    var guestCount: Int? = null

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("is_cancelled")
    @Expose
    var isCancelled: Boolean? = null

    @SerializedName("is_deleted")
    @Expose
    var isDeleted: Boolean? = null

    @SerializedName("is_open")
    @Expose
    var isOpen: Boolean? = null

    @SerializedName("items")
    @Expose
    var items: List<String>? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    @SerializedName("payments")
    @Expose
    var payments: List<String>? = null

    @SerializedName("pickup_eta")
    @Expose
    var pickupEta: String? = null

    @SerializedName("readable_id")
    @Expose
    var readableId: Int? = null

    @SerializedName("requested_payment_method")
    @Expose
    var requestedPaymentMethod: String? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

    @SerializedName("source")
    @Expose
    var source: String? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    /**
     * Read as a Tables object, so the JSON value here must be an object. Order2 has the same keys
     * but reads this as a plain string.
     */
    @SerializedName("table")
    @Expose
    var table: Tables? = null

    @SerializedName("ticket")
    @Expose
    var ticket: String? = null

    @SerializedName("totals")
    @Expose
    var totals: Totals? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null

    @SerializedName("__v")
    @Expose
    var v: Int? = null

}
