package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The numeric error code and its texts inside an ErrorBody; messageLocalized is shown to the user.
 */
data class ErrorDetails(
    @SerializedName("code")
    @Expose
    var code: Int? = null,

    @SerializedName("message")
    @Expose
    var message: String? = null,

    @SerializedName("messageLocalized")
    @Expose
    var messageLocalized: String? = null
)
