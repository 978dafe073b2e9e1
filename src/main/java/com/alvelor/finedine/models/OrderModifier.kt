/*
 * Gson model for one modifier line: a modifier reference, its name, quantity, calories and
 * per-unit price. All are nullable and stay null until a matching JSON key fills them.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Modifier entry; calories and pricePerUnit take fractional values, as in Modifiers.
 */
class OrderModifier {
    @SerializedName("calories")
    @Expose
    var calories: Double? = null

    @SerializedName("modifier")
    @Expose
    var modifier: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("price_per_unit")
    @Expose
    var pricePerUnit: Double? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null
}
