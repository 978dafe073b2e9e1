/*
 * One question inside a FeedbackForm's list, holding its text, a type string and a mandatory flag;
 * each field stays null when its JSON key is absent.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class FeedbackFormQuestion: RealmObject() {
    @Expose
    @SerializedName("_id")
    open var id: String? = null;

    @Expose
    @SerializedName("question")
    open var question: I18n? = null;

    @Expose
    @SerializedName("type")
    open var type: String? = null;

    @Expose
    @SerializedName("mandatory")
    open var mandatory: Boolean? = null;
}
