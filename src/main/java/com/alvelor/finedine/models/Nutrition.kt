/*
 * Pairs an amount with a percentage for one nutrient, and NutritionFact links one of these for
 * each nutrient.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class Nutrition : RealmObject() {
    @SerializedName("amount")
    @Expose
    var amount: Double? = null

    @SerializedName("percentage")
    @Expose
    var percentage: Double? = null
}
