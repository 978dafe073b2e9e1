package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * Groups one optional entry per weekday into a single Realm object read from JSON; all seven share
 * the Friday type, so each day has the same shape and a day absent from the JSON stays null.
 */
open class Days(
        @SerializedName("friday")
        @Expose
        var friday: Friday? = null,
        @SerializedName("monday")
        @Expose
        var monday: Friday? = null,
        @SerializedName("saturday")
        @Expose
        var saturday: Friday? = null,
        @SerializedName("sunday")
        @Expose
        var sunday: Friday? = null,
        @SerializedName("thursday")
        @Expose
        var thursday: Friday? = null,
        @SerializedName("tuesday")
        @Expose
        var tuesday: Friday? = null,
        @SerializedName("wednesday")
        @Expose
        var wednesday: Friday? = null
) : RealmObject()
