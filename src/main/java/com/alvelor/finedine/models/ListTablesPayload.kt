/*
 * Carries a single nullable shop value, serialized under the JSON key "shop".
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/*
* List Tables Payload
* */
class ListTablesPayload {

    @Expose
    @SerializedName("shop")
    var shop: String? = null
}
