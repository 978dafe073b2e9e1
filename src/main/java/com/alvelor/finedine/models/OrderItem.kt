/*
 * Gson model of one line in an order, read from JSON: item identity and name, price fields,
 * quantity, calories, status flags and a list of Modifier entries. Properties are nullable and
 * null by default, except isSent, which starts true, and modifiers, which starts as an empty list.
 * Because the class has a no-argument constructor, Gson runs these initialisers, so an absent key
 * keeps those defaults.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderItem {

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("is_cancelled")
    @Expose
    var isCancelled: Boolean? = null

    @SerializedName("is_deleted")
    @Expose
    var isDeleted: Boolean? = null

    @SerializedName("item")
    @Expose
    var item: String? = null

    @SerializedName("item_image")
    @Expose
    var itemImage: String? = null

    @SerializedName("item_name")
    @Expose
    var itemName: I18n? = null

    @SerializedName("item_pos_id")
    @Expose
    var itemPosId: String? = null

    /**
     * The price arrives twice: itemPrice as text and itemPriceValue as a Double, each from its own
     * key, with no conversion between them.
     */
    @SerializedName("item_price")
    @Expose
    var itemPrice: String? = null

    @SerializedName("item_price_definition")
    @Expose
    var itemPriceDefinition: I18n? = null

    /**
     * Typed Any, so Gson picks the runtime type from the JSON: a string gives String, a number
     * gives Double and an object gives a map.
     */
    @SerializedName("item_price_pos_barcode")
    @Expose
    var itemPricePosBarcode: Any? = null

    @SerializedName("item_price_pos_id")
    @Expose
    var itemPricePosId: Any? = null

    @SerializedName("item_price_value")
    @Expose
    var itemPriceValue: Double? = null

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    @SerializedName("order")
    @Expose
    var order: String? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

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

    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null

    @SerializedName("__v")
    @Expose
    var v: Int? = null

    @SerializedName("isSent")
    @Expose
    var isSent: Boolean? = true

    @SerializedName("modifiers")
    @Expose
    var modifiers: ArrayList<Modifier> = arrayListOf()

}
