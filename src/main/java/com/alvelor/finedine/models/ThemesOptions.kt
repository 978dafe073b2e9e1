/*
 * Holds a menu theme's colour settings and menu-button options, mapped from JSON keys by Gson and
 * stored as a Realm object. Each colour-style String property starts as "#FFFFFF" in the init
 * block. setFields walks the public properties by reflection and puts "#FFFFFF" back into any
 * Color-named value that is null, blank or not a #RGB or #RRGGBB string. It only checks the values
 * present when it runs, so it has to be called after the properties have been filled in or
 * reassigned.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

/**
 * Kept open because Realm model classes must be open so Realm can subclass them.
 */
open class ThemesOptions : RealmObject() {

  /**
   * These String properties have no initializer, so the init block must assign each one; adding a
   * property here without an assignment there will not compile.
   */
  @Expose @SerializedName("modalFormsTextColor") var modalFormsTextColor: String?
  @Expose @SerializedName("modalFormsButtonColor") var modalFormsButtonColor: String?
  @Expose @SerializedName("modalFormsBackgroundColor") var modalFormsBackgroundColor: String?
  @Expose @SerializedName("homepageBackground") var homepageBackground: String?
  @Expose @SerializedName("homepageBackgroundColor") var homepageBackgroundColor: String?
  @Expose @SerializedName("homeButtonTextColor") var homeButtonTextColor: String?
  @Expose @SerializedName("homeButtonBackgroundColor") var homeButtonBackgroundColor: String?
  @Expose @SerializedName("homeCartBarBackgroundColor") var homeCartBarBackgroundColor: String?
  @Expose @SerializedName("homeCartBarTextColor") var homeCartBarTextColor: String?
  @Expose @SerializedName("homeCartBarRequestServiceButtonBorderColor") var homeCartBarRequestServiceButtonBorderColor: String?
  @Expose @SerializedName("homeCartBarRequestServiceButtonTextColor") var homeCartBarRequestServiceButtonTextColor: String?
  @Expose @SerializedName("homeCartBarViewButtonBackgroundColor") var homeCartBarViewButtonBackgroundColor: String?
  @Expose @SerializedName("homeCartBarViewButtonTextColor") var homeCartBarViewButtonTextColor: String?
  @Expose @SerializedName("sectionsIndicatorColor") var sectionsIndicatorColor: String?
  @Expose @SerializedName("menuBackground") var menuBackground: String?
  @Expose @SerializedName("menuBackgroundColor") var menuBackgroundColor: String?
  @Expose @SerializedName("menuHeaderTextColor") var menuHeaderTextColor: String?
  @Expose @SerializedName("itemCardBackgroundColor") var itemCardBackgroundColor: String?
  @Expose @SerializedName("itemCardTextColor") var itemCardTextColor: String?
  @Expose @SerializedName("itemCardPriceTextColor") var itemCardPriceTextColor: String?
  @Expose @SerializedName("itemCardAddButtonBackgroundColor") var itemCardAddButtonBackgroundColor: String?
  @Expose @SerializedName("itemCardAddButtonTextColor") var itemCardAddButtonTextColor: String?
  @Expose @SerializedName("bottomBarBackgroundColor") var bottomBarBackgroundColor: String?
  @Expose @SerializedName("bottomBarTextColor") var bottomBarTextColor: String?
  @Expose @SerializedName("itemDetailBackgroundColor") var itemDetailBackgroundColor: String?
  @Expose @SerializedName("itemDetailTextColor") var itemDetailTextColor: String?
  @Expose @SerializedName("itemPriceTextColor") var itemPriceTextColor: String?
  @Expose @SerializedName("itemDetailAddButtonBackgroundColor") var itemDetailAddButtonBackgroundColor: String?
  @Expose @SerializedName("itemDetailAddButtonTextColor") var itemDetailAddButtonTextColor: String?
  @Expose @SerializedName("recommendationBackgroundColor") var recommendationBackgroundColor: String?
  @Expose @SerializedName("recommendationTextColor") var recommendationTextColor: String?
  @Expose @SerializedName("recommendationPriceTextColor") var recommendationPriceTextColor: String?
  @Expose @SerializedName("popupBackgroundColor") var popupBackgroundColor: String?
  @Expose @SerializedName("popupTextColor") var popupTextColor: String?
  @Expose @SerializedName("popupButtonBackgroundColor") var popupButtonBackgroundColor: String?
  @Expose @SerializedName("popupButtonTextColor") var popupButtonTextColor: String?
  @Expose @SerializedName("topButtonsTextColor") var topButtonsTextColor: String?
  @Expose @SerializedName("topButtonsBackgroundColor") var topButtonsBackgroundColor: String?

  @Expose @SerializedName("menuButtonEnabled") var menuButtonEnabled: Boolean? = null
  /**
   * None of these three names contains "Color", so setFields never touches them and a null stays
   * null.
   */
  @Expose @SerializedName("menuButtonShape") var menuButtonShape: String? = null
  @Expose @SerializedName("menuButtonText") var menuButtonText: I18n? = null

  /**
   * Runs on every construction and sets all 38 String properties declared above, so a new instance
   * starts with no null colours.
   */
  init {
    modalFormsTextColor = "#FFFFFF"
    modalFormsButtonColor = "#FFFFFF"
    modalFormsBackgroundColor = "#FFFFFF"
    // homepageBackground has no "Color" in its name, so setFields does not check this value later.
    homepageBackground = "#FFFFFF"
    homepageBackgroundColor = "#FFFFFF"
    homeButtonTextColor = "#FFFFFF"
    homeButtonBackgroundColor = "#FFFFFF"
    homeCartBarBackgroundColor = "#FFFFFF"
    homeCartBarTextColor = "#FFFFFF"
    homeCartBarRequestServiceButtonBorderColor = "#FFFFFF"
    homeCartBarRequestServiceButtonTextColor = "#FFFFFF"
    homeCartBarViewButtonBackgroundColor = "#FFFFFF"
    homeCartBarViewButtonTextColor = "#FFFFFF"
    sectionsIndicatorColor = "#FFFFFF"
    // menuBackground is likewise outside the "Color" name filter and keeps whatever value it is
    // given.
    menuBackground = "#FFFFFF"
    menuBackgroundColor = "#FFFFFF"
    menuHeaderTextColor = "#FFFFFF"
    itemCardBackgroundColor = "#FFFFFF"
    itemCardTextColor = "#FFFFFF"
    itemCardPriceTextColor = "#FFFFFF"
    itemCardAddButtonBackgroundColor = "#FFFFFF"
    itemCardAddButtonTextColor = "#FFFFFF"
    bottomBarBackgroundColor = "#FFFFFF"
    bottomBarTextColor = "#FFFFFF"
    itemDetailBackgroundColor = "#FFFFFF"
    itemDetailTextColor = "#FFFFFF"
    itemPriceTextColor = "#FFFFFF"
    itemDetailAddButtonBackgroundColor = "#FFFFFF"
    itemDetailAddButtonTextColor = "#FFFFFF"
    recommendationBackgroundColor = "#FFFFFF"
    recommendationTextColor = "#FFFFFF"
    recommendationPriceTextColor = "#FFFFFF"
    popupBackgroundColor = "#FFFFFF"
    popupTextColor = "#FFFFFF"
    popupButtonBackgroundColor = "#FFFFFF"
    popupButtonTextColor = "#FFFFFF"
    topButtonsTextColor = "#FFFFFF"
    topButtonsBackgroundColor = "#FFFFFF"
  }

  // Resets every public "Color" property that is missing, blank or not a hex colour to white.
  fun setFields() {
    // Accepts exactly a '#' followed by three or six hex digits. For example, "#fff" and "#1A2B3C"
    // pass, while "FFFFFF" (no '#'), "#FFFF" (four digits) and "#80FFFFFF" (eight digits) fail.
    val hexColorPattern = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$".toRegex()
    // The name match is case-sensitive. "sectionsIndicatorColor" and
    // "homeCartBarRequestServiceButtonBorderColor" are checked, but "homepageBackground" and
    // "menuButtonShape" are not.
    this::class.memberProperties
      .filter { it.visibility == KVisibility.PUBLIC && it.name.contains("Color") }
      .forEach { prop ->
        if (prop.getter.call(this) != null &&
          prop.getter.call(this).toString().trim() != ""
        ) {
          // The regex runs on the untrimmed text, so " #FFF" with a leading space passes the blank
          // check above but still fails here and is reset.
          if (!hexColorPattern.matches(prop.getter.call(this).toString())) {
            // A plain KProperty exposes no setter, so the property has to be narrowed to
            // KMutableProperty before its setter can be called.
            if (prop is KMutableProperty<*>) {
              prop.setter.call(this, "#FFFFFF")
            }
          }
        } else {
          // Reached when the getter returns null or text that is empty after trimming. Both cases
          // get the same default as an invalid colour.
          if (prop is KMutableProperty<*>) {
            prop.setter.call(this, "#FFFFFF")
          }
        }
      }
  }

}
