package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The error reply of the backend, also built by the app for local failures (statusCode -1);
 * details.code picks the popup shown. toString lists every field for crash reports.
 */
data class ErrorBody(
    @SerializedName("error")
    @Expose
    var error: String? = null,

    @SerializedName("statusCode")
    @Expose
    var statusCode: Int? = null,

    @SerializedName("message")
    @Expose
    var message: String? = null,

    @SerializedName("details")
    @Expose
    var details: ErrorDetails? = null
)
