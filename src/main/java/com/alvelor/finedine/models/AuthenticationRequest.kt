/*
 * Gson model of the login request: each property maps to the JSON key in its @SerializedName, and
 * all of them start null.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Login body of a device: the venue id and its pincode, plus the device identity that
 * Utils.prepareAuthRequest fills in. Unset fields are left out of the JSON.
 */
class AuthenticationRequest {
    @SerializedName("shop")
    @Expose
    var shop: String? = null

    @SerializedName("pincode")
    @Expose
    var pincode: String? = null

    @SerializedName("udid")
    @Expose
    var udid: String? = null

    @SerializedName("systemName")
    @Expose
    var systemName: String? = null

    @SerializedName("appVersion")
    @Expose
    var appVersion: String? = null

    @SerializedName("systemVersion")
    @Expose
    var systemVersion: String? = null

    @SerializedName("model")
    @Expose
    var model: String? = null

    /**
     * It is Boolean? rather than Boolean, so an unset flag stays distinct from false.
     */
    @SerializedName("test")
    @Expose
    var test: Boolean? = null
}
