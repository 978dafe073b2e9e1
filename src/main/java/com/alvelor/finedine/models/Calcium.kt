/*
 * Holds a single integer percentage, read by Gson and storable in Realm, which is null when
 * absent.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Calcium: RealmObject() {
    @SerializedName("percentage")
    @Expose
    var percentage: Int? = null
}
