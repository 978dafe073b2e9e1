/*
 * Holds one start/end interval as the strings received from JSON. Its id is not a Realm primary
 * key.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Hour : RealmObject() {
    @SerializedName("start")
    @Expose
    var start: String? = null

    @SerializedName("end")
    @Expose
    var end: String? = null

    @SerializedName("_id")
    @Expose
    var id: String? = null

}
