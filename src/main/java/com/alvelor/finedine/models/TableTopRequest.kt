/*
 * Gson body with one nullable string, sent under the key table.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body that assigns this device to a table, by the table's _id.
 */
class TableTopRequest {
    @SerializedName("table")
    @Expose
    var table: String? = null
}
