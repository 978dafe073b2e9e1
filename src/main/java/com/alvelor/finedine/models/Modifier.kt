/*
 * Holds one chosen modifier as Gson reads it from JSON, with each property bound to the snake_case
 * key in its @SerializedName. It does not extend RealmObject, so unlike the other models here
 * Realm does not store it.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Modifier {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("modifier")
    @Expose
    var modifier: String? = null

    @SerializedName("modifier_group")
    @Expose
    var modifierGroup: String? = null

    @SerializedName("modifier_group_name")
    @Expose
    var modifierGroupName: I18n? = null

    @SerializedName("modifier_name")
    @Expose
    var modifierName: I18n? = null

    @SerializedName("modifier_pos_id")
    @Expose
    var modifierPosId: String? = null

    /**
     * The price arrives both as a String here and as a Double in modifier_price_value. Gson fills
     * each from its own key, and nothing ties the two together.
     */
    @SerializedName("modifier_price")
    @Expose
    var modifierPrice: String? = null

    @SerializedName("modifier_price_value")
    @Expose
    var modifierPriceValue: Double? = null

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null

    @SerializedName("total_calories")
    @Expose
    var totalCalories: Double? = null

    @SerializedName("total_price")
    @Expose
    var totalPrice: Double? = null

    @SerializedName("unit_calories")
    @Expose
    var unitCalories: Double? = null

    @SerializedName("unit_price")
    @Expose
    var unitPrice: Double? = null

}
