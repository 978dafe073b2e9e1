/*
 * Holds one ad, read from JSON under the Gson names shown and storable in Realm. Every field is
 * nullable, so any key missing from the JSON stays null and readers must check for it.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Ad : RealmObject() {
    @SerializedName("contentType")
    @Expose
    var contentType: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    /**
     * Realm keys stored ads on this id, so saving an ad with an id that already exists has to
     * update that ad rather than insert a second copy.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("published")
    @Expose
    var published: Boolean? = null

    @SerializedName("settings")
    @Expose
    var settings: AdSettings? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

    @SerializedName("triggerType")
    @Expose
    var triggerType: String? = null

    @SerializedName("__v")
    @Expose
    var v: Int? = null
}
