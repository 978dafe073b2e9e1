/*
 * Gson fills this Realm-stored plan record from same-named JSON keys, and any key missing from the
 * JSON leaves its field null.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ShopPlan : RealmObject() {
    @SerializedName("discount")
    @Expose
    var discount: Int? = null

    /**
     * The dates are kept as raw strings, not parsed, so any comparison or formatting happens
     * wherever they are read.
     */
    @SerializedName("expiryDate")
    @Expose
    var expiryDate: String? = null

    @SerializedName("maxDeviceCount")
    @Expose
    var maxDeviceCount: Int? = null

    @SerializedName("nextBillingDate")
    @Expose
    var nextBillingDate: String? = null

    @SerializedName("product")
    @Expose
    var product: String? = null

    @SerializedName("recurring")
    @Expose
    var recurring: Boolean? = null

    @SerializedName("trial")
    @Expose
    var trial: Boolean? = null
}
