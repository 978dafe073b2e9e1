/*
 * Carries one item modifier's quantity, notes, price, modifier and group for JSON serialization.
 * As a plain class rather than a RealmObject, Realm does not store it.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/*
* Item Modifier payload
* */
class ItemModifierPayload {

    @Expose
    @SerializedName("quantity")
    var quantity: Int? = null

    @Expose
    @SerializedName("notes")
    var notes: String? = null

    @Expose
    @SerializedName("modifier_price")
    var modifierPrice: String? = null

    @Expose
    @SerializedName("modifier")
    var modifier: String? = null

    @Expose
    @SerializedName("modifier_group")
    var modifierGroup: String? = null
}
