/*
 * Groups a list of FeedbackBulkRequestResult entries under one shop; feedbacks starts as an empty
 * list, not null.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackBulkResults {
    @Expose
    @SerializedName("shop")
    var shop: String? = null;

    @Expose
    @SerializedName("feedbacks")
    var feedbacks: ArrayList<FeedbackBulkRequestResult>? = arrayListOf();
}
