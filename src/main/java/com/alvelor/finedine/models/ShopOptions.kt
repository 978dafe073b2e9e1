/*
 * Holds a venue's display and ordering settings as one record that Gson fills from JSON and Realm
 * stores locally. Each property maps to a JSON key of the same name, and nearly all are nullable,
 * so a setting the payload leaves out reads as null rather than as false or zero.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Realm needs the class to be open so it can generate its own subclass to manage stored instances.
 */
open class ShopOptions : RealmObject() {

  /**
   * Callers must handle null on every property here, because null means the value was never
   * supplied, which is distinct from an explicit empty or false value.
   */
  @SerializedName("caloriesUnit") @Expose var caloriesUnit: String? = null
  @SerializedName("menuStructure") @Expose var menuStructure: String? = null
  @SerializedName("screenOrientation") @Expose var screenOrientation: String? = null
  @SerializedName("facebookEnabled") @Expose var facebookEnabled: Boolean? = null
  @SerializedName("twitterEnabled") @Expose var twitterEnabled: Boolean? = null
  @SerializedName("languageEnabled") @Expose var languageEnabled: Boolean? = null
  @SerializedName("infoEnabled") @Expose var infoEnabled: Boolean? = null
  @SerializedName("sidebarEnabled") @Expose var sidebarEnabled: Boolean? = null
  @SerializedName("itemImageZoomEnabled") @Expose var itemImageZoomEnabled: Boolean? = null
  @SerializedName("tableTopEnabled") @Expose var tableTopEnabled: Boolean? = null
  @SerializedName("kioskEnabled") @Expose var kioskEnabled: Boolean? = null
  @SerializedName("returnOnSubmit") @Expose var returnOnSubmit: Boolean? = null
  @SerializedName("returnOnSubmitEnabled") @Expose var returnOnSubmitEnabled: Boolean? = null
  @SerializedName("orderAutoCheckoutEnabled") @Expose var orderAutoCheckoutEnabled: Boolean? = null
  /**
   * Null stays distinct from 0 here, and this class fixes no unit or range for the number.
   */
  @SerializedName("orderAutoCheckoutInterval") @Expose var orderAutoCheckoutInterval: Int? = null
  @SerializedName("returnToHomepageEnabled") @Expose var returnToHomepageEnabled: Boolean? = null
  @SerializedName("returnToHomepageThreshold") @Expose var returnToHomepageThreshold: Int? = null
  @SerializedName("customerSelectsTableEnabled") @Expose var customerSelectsTableEnabled: Boolean? = null
  @SerializedName("feedbackEnabled") @Expose var feedbackEnabled: Boolean? = null
  /**
   * This is the only property with a non-null default. Because the class has a no-argument
   * constructor, Gson starts from these initializers, so a missing key leaves this false while the
   * other flags stay null.
   */
  @SerializedName("displayIGLabels") @Expose var displayIGLabels: Boolean? = false
  @SerializedName("iconLabelsEnabled") @Expose var iconLabelsEnabled: Boolean? = null
  @SerializedName("gridItemAddButtonEnabled") @Expose var gridItemAddButtonEnabled: Boolean? = null
  @SerializedName("pricesEnabled") @Expose var pricesEnabled: Boolean? = null
  @SerializedName("currencyEnabled") @Expose var currencyEnabled: Boolean? = null
  @SerializedName("currencyFractionEnabled") @Expose var currencyFractionEnabled: Boolean? = null
  @SerializedName("tipEnabled") @Expose var tipEnabled: Boolean? = null
  @SerializedName("venueLogoEnabled") @Expose var venueLogoEnabled: Boolean? = null
  @SerializedName("orderEnabled") @Expose var orderEnabled: Boolean? = null
  @SerializedName("orderSubmitEnabled") @Expose var orderSubmitEnabled: Boolean? = null
  @SerializedName("displayBillInfoEnabled") @Expose var displayBillInfoEnabled: Boolean? = null
  @SerializedName("checkoutRequestSubmissionEnabled") @Expose var checkoutRequestSubmissionEnabled: Boolean? =null
  @SerializedName("logoRemoval") @Expose var logoRemoval: Boolean? = null
  @SerializedName("displayTotalCaloriesEnabled") @Expose var displayTotalCaloriesEnabled: Boolean? = null
  /**
   * Realm keeps these as linked records, so ServiceOption must itself be a Realm model. A null
   * list and an empty list are different states.
   */
  @SerializedName("serviceOptions") @Expose var serviceOptions: RealmList<ServiceOption>? = null
  @SerializedName("serviceEnabled") @Expose var serviceEnabled: Boolean? = null
}
