/*
 * Gson body with private fields and write-only setters. Nothing here reads the fields back, so
 * their values are only seen through serialization.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body that changes an existing order's waiter, table, guest count, payment method, name
 * or notes; it is only filled through its setters.
 */
class OrderUpdatePayload {
    @SerializedName("_id")
    @Expose
    private var id: String? = null

    @SerializedName("shop")
    @Expose
    private var shop: String? = null

    @SerializedName("employee")
    @Expose
    private var employee: String? = null

    @SerializedName("table")
    @Expose
    private var table: String? = null

    @SerializedName("guest_count")
    @Expose
    private var guestCount: Int? = null

    @SerializedName("requested_payment_method")
    @Expose
    private var requestedPaymentMethod: String? = null

    @SerializedName("name")
    @Expose
    private var name: String? = null

    @SerializedName("notes")
    @Expose
    private var notes: String? = null

    /**
     * Explicit setters are needed because the properties are private. With Gson's default
     * settings, a field left null is left out of the JSON, so only the fields that were set are
     * sent.
     */
    fun setId(id: String?) { this.id = id }
    fun setShop(shop: String?) { this.shop = shop }
    fun setEmployee(employee: String?) { this.employee = employee }
    fun setTable(table: String?) { this.table = table }
    fun setGuestCount(guestCount: Int?) { this.guestCount = guestCount }
    fun setRequestedPaymentMethod(method: String?) { this.requestedPaymentMethod = method }
    fun setName(name: String?) { this.name = name }
    fun setNotes(notes: String?) { this.notes = notes }
}
