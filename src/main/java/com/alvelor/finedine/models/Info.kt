/*
 * Groups a translated title and text with a background string as a Realm object; all three fields
 * come from JSON and stay null when absent.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Info : RealmObject() {
    @Expose
    @SerializedName("title")
    var title: I18n? = null

    @Expose
    @SerializedName("text")
    var text: I18n? = null

    @Expose
    @SerializedName("background")
    var background: String? = null
}
