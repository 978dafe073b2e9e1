/*
 * Gson fills this Realm-stored theme, and the JSON _id becomes the Kotlin id, which is the Realm
 * primary key.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Themes : RealmObject() {

    /**
     * The creation time is kept as a raw string, not parsed into a date.
     */
    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("options")
    @Expose
    open var options: ThemesOptions? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

    /**
     * The JSON key __v maps to the Kotlin property v.
     */
    @SerializedName("__v")
    @Expose
    var v: Int? = null
}
