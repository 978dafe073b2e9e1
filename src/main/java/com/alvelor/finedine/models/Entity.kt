/*
 * Maps one JSON record onto a Realm row: Gson fills each property from the key given in
 * @SerializedName, and Realm stores the same object keyed by id. Nested objects such as prices,
 * design and locations become linked Realm rows, while children, recommendedItems and
 * entityProperties keep only plain strings. Every property is nullable, so a key missing from the
 * JSON stays null in storage.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Open, with a default for every property, so Realm can subclass it and both Realm and Gson can
 * build it through the no-argument constructor.
 */
open class Entity : RealmObject() {
  /**
   * Writing another Entity with the same id through an update-style insert replaces the existing
   * row; since id is nullable, Realm allows only one row with a null key.
   */
  @PrimaryKey
  @Expose
  @SerializedName("_id")
  var id: String? = null

  @Expose
  @SerializedName("name")
  var name: I18n? = null

  @Expose
  @SerializedName("path")
  var path: String? = null

  @Expose
  @SerializedName("type")
  var type: String? = null

  @Expose
  @SerializedName("previousId")
  var previousId: String? = null

  @Expose
  @SerializedName("published")
  var published: Boolean? = null

  @Expose
  @SerializedName("prices")
  var prices: RealmList<EntityPrice>? = null

  @Expose
  @SerializedName("parentId")
  var parentId: String? = null

  @Expose
  @SerializedName("order")
  var order: Int? = null

  @Expose
  @SerializedName("itemPopupEnabled")
  var itemPopupEnabled: Boolean? = null

  @Expose
  @SerializedName("similarItemsEnabled")
  var similarItemsEnabled: Boolean? = null

  @Expose
  @SerializedName("nutritionFactsEnabled")
  var nutritionFactsEnabled: Boolean? = null

  @Expose
  @SerializedName("image")
  var image: String? = null

  @Expose
  @SerializedName("ingredientWarnings")
  var ingredientWarnings: RealmList<String>? = null

  @Expose
  @SerializedName("calories")
  var calories: Double? = null

  @Expose
  @SerializedName("preparationTime")
  var preparationTime: Double? = null

  @Expose
  @SerializedName("caloriesUnit")
  var caloriesUnit: String? = null

  @Expose
  @SerializedName("availability")
  var availability: Availability? = null

  @Expose
  @SerializedName("descriptionWithoutTags")
  var descriptionWithoutTags: I18n? = null

  @Expose
  @SerializedName("recommendedItems")
  var recommendedItems: RealmList<String>? = null

  /**
   * Filled only from the price key, independently of the prices list above; nothing here keeps the
   * two consistent.
   */
  @Expose
  @SerializedName("price")
  var price: Double? = null

  @Expose
  @SerializedName("description")
  var description: I18n? = null

  /**
   * Stores strings, not Entity links, so no Realm relationship to other rows is kept here.
   */
  @Expose
  @SerializedName("children")
  var children: RealmList<String>? = null

  @Expose
  @SerializedName("note")
  var note: I18n? = null

  @Expose
  @SerializedName("design")
  var design: EntityDesign? = null

  @Expose
  @SerializedName("externalId")
  var externalId: String? = null

  @Expose
  @SerializedName("externalLinks")
  var externalLinks: EntityExternalLinks? = null

  @Expose
  @SerializedName("nutritionFacts")
  var nutritionFacts: NutritionFact? = null

  @Expose
  @SerializedName("shop")
  var shop: String? = null

  @Expose
  @SerializedName("locations")
  var locations: RealmList<EntityLocation>? = null

  @Expose
  @SerializedName("createdAt")
  var createdAt: String? = null

  @Expose
  @SerializedName("__v")
  var v: Int? = null

  @Expose
  @SerializedName("video")
  var video: String? = null

  @Expose
  @SerializedName("_w")
  var w: Int? = null

  @Expose
  @SerializedName("barcode")
  var barcode: String? = null

  @Expose
  @SerializedName("printer")
  var printer: String? = null

  @Expose
  @SerializedName("optionSets")
  var optionSets: RealmList<OptionSet>? = null

  @Expose
  @SerializedName("pos_id")
  var posId: String? = null

  @Expose
  @SerializedName("entityProperties")
  var entityProperties: RealmList<String>? = null

}
