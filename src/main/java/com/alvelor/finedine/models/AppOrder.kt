/*
 * Plain Gson model of one order: its ids, status, times, nested employee, table and totals, its
 * payments and its items. Unlike the Realm models, it is an ordinary class and lives only in
 * memory. Only validations is kept out of JSON.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppOrder {
    /**
     * This timestamp and the ETA fields stay raw strings, so any parsing into dates is up to the
     * caller.
     */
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
    var employee: Employees? = null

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

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    /**
     * Left nullable with no default, unlike items, so an order whose JSON has no payments key has
     * null here, not an empty list.
     */
    @SerializedName("payments")
    @Expose
    var payments: List<Payment>? = null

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

    @SerializedName("table")
    @Expose
    var table: Tables? = null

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

    /**
     * Non-null in Kotlin, but Gson sets fields by reflection. A JSON items value of null therefore
     * puts null here, while a missing key keeps this empty list.
     */
    @SerializedName("items")
    @Expose
    var items = ArrayList<OrderItem>()

    /** The order checks the cart last ran (CartActivity); kept on the device, never sent. */
    @Transient
    var validations: org.json.JSONObject? = null
}
