/*
 * Gson wrapper of a response whose data is a Shop and whose type flag is a Boolean.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackFormResponse {
    @Expose
    @SerializedName("type")
    var type: Boolean? = null;

    @Expose
    @SerializedName("data")
    var data: Shop? = null;
}
