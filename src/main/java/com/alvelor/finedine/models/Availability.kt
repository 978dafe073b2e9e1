/*
 * Realm-storable availability entry that combines nested Dates and Days objects with a type
 * string, all read by Gson.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Availability : RealmObject() {
    @SerializedName("dates")
    @Expose
    var dates: Dates? = null

    @SerializedName("days")
    @Expose
    var days: Days? = null

    @SerializedName("type")
    @Expose
    var type: String? = null
}
