/*
 * Gson fills this Realm-stored table record, and Realm keys it by the JSON _id.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Tables : RealmObject() {
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var _id: String? = null

    /**
     * RealmList lets Realm store the device strings; it is null when the JSON has no devices key.
     */
    @SerializedName("devices")
    @Expose
    var devices: RealmList<String>? = null

    /**
     * This is distinct from _id, which is the primary key; id is just a stored field.
     */
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

    @SerializedName("__v")
    @Expose
    var v: Int? = null
}
