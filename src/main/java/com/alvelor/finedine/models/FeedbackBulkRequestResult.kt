/*
 * Plain Gson shape of one submitted feedback: shop, form, creation time and survey answers,
 * without the Realm id that FeedbackBulkResult adds.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackBulkRequestResult {
    @Expose
    @SerializedName("shop")
    var shop: String? = null;

    @Expose
    @SerializedName("survey")
    var survey: ArrayList<FeedbackResultItem>? = arrayListOf()

    @Expose
    @SerializedName("form")
    var form: String? = "";

    @Expose
    @SerializedName("createdAt")
    var createdAt: String? = "";
}
