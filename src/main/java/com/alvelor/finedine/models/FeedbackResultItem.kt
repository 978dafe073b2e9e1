/*
 * One answer, as question, answer and type strings; with no primary key it fills both RealmList
 * and ArrayList survey fields.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class FeedbackResultItem: RealmObject() {
    @Expose
    @SerializedName("question")
    var question: String? = null

    @Expose
    @SerializedName("answer")
    var answer: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null
}
