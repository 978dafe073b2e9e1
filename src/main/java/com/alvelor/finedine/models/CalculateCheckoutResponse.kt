/*
 * Parsed checkout calculation result, kept in memory only rather than stored in Realm.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CalculateCheckoutResponse
{
    // Stays null when the JSON has no such key.
    @SerializedName("percentages")
    @Expose
    var percentages: Percentages? = null

    @SerializedName("totals")
    @Expose
    var totals: Totals? = null
}
