/*
 * Plain Gson body for one feedback: shop, form and survey answers, plus a notify flag.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackResult {
    @Expose
    @SerializedName("shop")
    var shop: String? = null;

    @Expose
    @SerializedName("survey")
    var survey: ArrayList<FeedbackResultItem>? = arrayListOf()

    @Expose
    @SerializedName("form")
    var form: String? = "";

    /**
     * notify stays true when the key is missing.
     */
    @Expose
    @SerializedName("notify")
    var notify: Boolean? = true;
}
