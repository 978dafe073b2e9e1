/*
 * Device record parsed by Gson and storable in Realm. It holds a token plus details of the device
 * and app. It keys on "_id" and also carries a separate "id", so the two must not be confused.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AuthenticationResponse : RealmObject() {
    /**
     * Realm's primary key comes from the JSON "_id". Saving a record whose _id is already stored
     * must update that row instead of inserting a new one.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var _id: String? = null

    @SerializedName("appVersion")
    @Expose
    var appVersion: String? = null

    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    /**
     * This is a plain field with no uniqueness, so two stored records may share the same id as
     * long as their _id values differ.
     */
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("lastConnectedAt")
    @Expose
    var lastConnectedAt: String? = null

    @SerializedName("model")
    @Expose
    var model: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

    @SerializedName("systemName")
    @Expose
    var systemName: String? = null

    @SerializedName("systemVersion")
    @Expose
    var systemVersion: String? = null

    @SerializedName("test")
    @Expose
    var test: Boolean? = null

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("udid")
    @Expose
    var udid: String? = null

    @SerializedName("__v")
    @Expose
    var v: Int? = null
}
