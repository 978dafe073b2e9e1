/*
 * Realm-stored option with a server id and a localized name; open because Realm subclasses model
 * classes at runtime.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ServiceOption : RealmObject() {
    @Expose
    @SerializedName("_id")
    var id: String? = null

    @Expose
    @SerializedName("name")
    var name: I18n? = null
}
