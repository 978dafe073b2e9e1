/*
 * Realm-stored feedback form of a shop, read from JSON by Gson, with its name, publish flag,
 * header text and an ordered list of FeedbackFormQuestion entries.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FeedbackForm: RealmObject() {
    /**
     * The JSON _id becomes the Realm primary key, so storing a form whose id already exists
     * targets that same row.
     */
    @PrimaryKey
    @Expose
    @SerializedName("_id")
    var id: String? = null

    @Expose
    @SerializedName("shop")
    var shop: String? = null

    @Expose
    @SerializedName("createdAt")
    var createdAt: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("published")
    var published: Boolean? = null

    @Expose
    @SerializedName("headerText")
    var headerText: I18n? = null

    @Expose
    @SerializedName("questions")
    open var questions: RealmList<FeedbackFormQuestion>? = null
}
