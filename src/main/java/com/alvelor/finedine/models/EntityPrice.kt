/*
 * Realm-stored price record filled from JSON by Gson: a numeric value with calories, a definition,
 * and the locations it applies to, either listed or flagged as all.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class EntityPrice : RealmObject() {
    @Expose
    @SerializedName("calories")
    var calories: Double? = 0.0

    @Expose
    @SerializedName("definition")
    var definition: I18n? = null

    @Expose
    @SerializedName("_id")
    var externalId: String? = null

    @Expose
    @SerializedName("locations")
    var locations: RealmList<String>? = null

    @Expose
    @SerializedName("allLocations")
    var allLocations: Boolean? = null

    /**
     * When the JSON lacks a key, value and calories stay at 0.0, but an explicit JSON null sets
     * them to null.
     */
    @Expose
    @SerializedName("value")
    var value: Double? = 0.0
}
