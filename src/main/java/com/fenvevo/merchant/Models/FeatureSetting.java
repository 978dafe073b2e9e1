/*
 * Three-state setting that Gson reads from the strings on, off and unavailable.
 */
package com.fenvevo.merchant.Models;

import com.google.gson.annotations.SerializedName;

public enum FeatureSetting {
    @SerializedName("on") ON,
    @SerializedName("off") OFF,
    @SerializedName("unavailable") UNAVAILABLE
}
