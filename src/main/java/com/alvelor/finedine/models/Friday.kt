/*
 * Stores one weekday's schedule in Realm: an active flag and its list of Hour intervals.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class Friday : RealmObject() {
    @SerializedName("active")
    @Expose
    var active: Boolean? = null

    @SerializedName("hours")
    @Expose
    var hours: RealmList<Hour>? = null

}
