/*
 * One order line in Gson form; the Kotlin property itemPrice goes out as item_price.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One order line sent to the server: the item entity, its chosen price, quantity, notes and
 * modifiers; modifiers starts empty so added modifiers are kept.
 */
class ItemPayload {
    @SerializedName("item")
    @Expose
    var item: String? = null

    @SerializedName("item_price")
    @Expose
    var itemPrice: String? = null

    /**
     * Because the list is non-null from the start, modifiers are added directly, and a line with
     * none serializes as an empty array.
     */
    @SerializedName("modifiers")
    @Expose
    var modifiers = ArrayList<ItemModifierPayload>()

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null
}
