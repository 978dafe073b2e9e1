/*
 * Gson fills this Realm-stored record of a shop's social links from same-named JSON keys, and
 * every field is a nullable string left null when its key is missing.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ShopSocial : RealmObject() {
    @SerializedName("facebook")
    @Expose
    var facebook: String? = null

    @SerializedName("foursquare")
    @Expose
    var foursquare: String? = null

    @SerializedName("instagram")
    @Expose
    var instagram: String? = null

    @SerializedName("twitter")
    @Expose
    var twitter: String? = null

    @SerializedName("website")
    @Expose
    var website: String? = null
}
