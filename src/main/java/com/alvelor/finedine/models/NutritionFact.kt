/*
 * Groups a serving's nutrition figures for Realm storage after Gson parses them. Each nutrient is
 * a linked Nutrition object, so a nutrient missing from the JSON stays null rather than zero.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class NutritionFact : RealmObject() {
    /**
     * The JSON keys here are camelCase, unlike the snake_case keys of Modifier.
     */
    @SerializedName("calcium")
    @Expose
    var calcium: Nutrition? = null

    /**
     * calories and caloriesFromFat are bare numbers, not Nutrition objects, so they carry no
     * percentage.
     */
    @SerializedName("calories")
    @Expose
    var calories: Double? = null

    @SerializedName("caloriesFromFat")
    @Expose
    var caloriesFromFat: Double? = null

    @SerializedName("cholesterol")
    @Expose
    var cholesterol: Nutrition? = null

    @SerializedName("dietaryFiber")
    @Expose
    var dietaryFiber: Nutrition? = null

    @SerializedName("iron")
    @Expose
    var iron: Nutrition? = null

    @SerializedName("protein")
    @Expose
    var protein: Nutrition? = null

    @SerializedName("saturatedFat")
    @Expose
    var saturatedFat: Nutrition? = null

    /**
     * servingSize is the only text field, and Gson copies the JSON string unchanged.
     */
    @SerializedName("servingSize")
    @Expose
    var servingSize: String? = null

    @SerializedName("sodium")
    @Expose
    var sodium: Nutrition? = null

    @SerializedName("sugars")
    @Expose
    var sugars: Nutrition? = null

    @SerializedName("totalCarbs")
    @Expose
    var totalCarbs: Nutrition? = null

    @SerializedName("totalFat")
    @Expose
    var totalFat: Nutrition? = null

    @SerializedName("transFat")
    @Expose
    var transFat: Nutrition? = null

    @SerializedName("vitaminA")
    @Expose
    var vitaminA: Nutrition? = null

    @SerializedName("vitaminC")
    @Expose
    var vitaminC: Nutrition? = null

}
