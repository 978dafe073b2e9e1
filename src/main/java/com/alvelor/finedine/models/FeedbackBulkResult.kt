/*
 * Realm-stored twin of FeedbackBulkRequestResult with the same JSON keys, plus an id primary key
 * so each feedback maps to one row.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FeedbackBulkResult: RealmObject() {
    /**
     * Realm treats id as unique, so a second result with the same id, null included, clashes with
     * or replaces the first.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    var id: String? = null;

    @Expose
    @SerializedName("shop")
    var shop: String? = null;

    @Expose
    @SerializedName("survey")
    var survey: RealmList<FeedbackResultItem>? = RealmList();

    @Expose
    @SerializedName("form")
    var form: String? = "";

    @Expose
    @SerializedName("createdAt")
    var createdAt: String? = "";
}
