/*
 * Gson body that holds notes, order and shop strings and a list of ItemPayload entries.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddItemPayload {
    @SerializedName("notes")
    @Expose
    var notes: String? = null

    @SerializedName("order")
    @Expose
    var order: String? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

    /**
     * Starts as an empty list, so a payload with no items still serialises items as [].
     */
    @SerializedName("items")
    @Expose
    var items = ArrayList<ItemPayload>()
}
