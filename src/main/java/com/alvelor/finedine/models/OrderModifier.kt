package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Modifier entry; calories and pricePerUnit are whole numbers, so fractional values from the JSON
 * would not parse.
 */
class OrderModifier {
    @SerializedName("calories")
    @Expose
    var calories: Int? = null

    @SerializedName("modifier")
    @Expose
    var modifier: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("price_per_unit")
    @Expose
    var pricePerUnit: Int? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null
}
