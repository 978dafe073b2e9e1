/*
 * Holds a date range, an all-day flag and a list of hour entries as a Realm object.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class Dates(
        @SerializedName("allday")
        @Expose
        var allday: Boolean? = null,
        @SerializedName("end")
        @Expose
        var end: String? = null,
        @SerializedName("hours")
        @Expose
        var hours: RealmList<Hour>? = null,
        @SerializedName("start")
        @Expose
        var start: String? = null
) : RealmObject()
