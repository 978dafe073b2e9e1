/*
 * Groups a shop's discounts, taxes and service charges as Realm lists, all three holding the
 * Discount type.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class ShopAdditionalCharges  : RealmObject() {
    
    @SerializedName("discounts")
    @Expose
    var discounts: RealmList<Discount>? = null
    
    @Expose
    @SerializedName("taxes")
    var taxes: RealmList<Discount>? = null

    /**
     * The JSON key is camelCase here, unlike service_charges in Percentages.
     */
    @Expose
    @SerializedName("serviceCharges")
    var serviceCharges: RealmList<Discount>? = null

}
