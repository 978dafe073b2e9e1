/*
 * Same order record as Order, with the same JSON keys and nullable, null-initialised properties,
 * differing only in table, which is read as a String rather than a Tables object. A response whose
 * table value is a string fits this class, and one whose table is an object fits Order. Handing
 * Gson the wrong shape makes it throw on that field instead of skipping it.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Order2 {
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

    /**
     * items and payments are plain string lists. An absent key leaves null, not an empty list, so
     * check for null before iterating.
     */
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
     * Holds the raw table value as text, and no Tables object is built from it here.
     */
    @SerializedName("table")
    @Expose
    var table: String? = null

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
