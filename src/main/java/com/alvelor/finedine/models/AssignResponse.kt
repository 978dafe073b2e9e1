/*
 * Gson reply that pairs a device record with a table, both read into existing models.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AssignResponse {
    @SerializedName("device")
    @Expose
    var device: AuthenticationResponse? = null

    @SerializedName("table")
    @Expose
    var table: Tables? = null
}
