/*
 * Describes one selectable modifier as a Realm object parsed by Gson. ModifierGroup lists these,
 * and each may carry several EntityPrice entries in prices.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class Modifiers : RealmObject() {
    @SerializedName("barcode")
    @Expose
    var barcode: String? = null

    @SerializedName("calories")
    @Expose
    var calories: Double? = null

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: I18n? = null

    @SerializedName("open")
    @Expose
    var open: Boolean? = null

    @SerializedName("price_per_unit")
    @Expose
    var pricePerUnit: Double? = null

    @SerializedName("prices")
    @Expose
    var prices: RealmList<EntityPrice>? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

    @SerializedName("__v")
    @Expose
    var v: Int? = null

}
