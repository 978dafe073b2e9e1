/*
 * Carries the display options of one ad. They sit nested under Ad.settings and are saved in Realm
 * as a linked object with no key of its own.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class AdSettings: RealmObject() {
    @SerializedName("autoClose")
    @Expose
    var autoClose: Boolean? = null

    /**
     * Like every field here this is nullable, so a missing JSON key leaves null rather than zero,
     * and callers must choose their own default.
     */
    @SerializedName("autoCloseInterval")
    @Expose
    var autoCloseInterval: Int? = null

    @SerializedName("entity")
    @Expose
    var entity: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    @SerializedName("thumbnail")
    @Expose
    var thumbnail: String? = null

    @SerializedName("timeoutInterval")
    @Expose
    var timeoutInterval: Int? = null

    @SerializedName("video")
    @Expose
    var video: String? = null

    @SerializedName("webUrl")
    @Expose
    var webUrl: String? = null
}
