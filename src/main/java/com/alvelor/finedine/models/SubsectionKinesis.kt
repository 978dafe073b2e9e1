/*
 * A plain Gson-mapped class, not a RealmObject, that pairs a date with a FlatMenuItem entity; both
 * stay null until set.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.annotations.PrimaryKey

import java.util.Date

class SubsectionKinesis {

    @SerializedName("date")
    @Expose
    @PrimaryKey
    var date: Date? = null

    @SerializedName("entity")
    @Expose
    var entity: FlatMenuItem? = null
}
