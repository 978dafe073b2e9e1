/*
 * One named discount with its value and a flag marking it as the default.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Discount (
    @SerializedName("_id")
    @PrimaryKey
    @Expose
    var id: String? = null,
    @SerializedName("default")
    @Expose
    var default: Boolean? = null,
    @SerializedName("value")
    @Expose
    var value: Double? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null
) : RealmObject()
