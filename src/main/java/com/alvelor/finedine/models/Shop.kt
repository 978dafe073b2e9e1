/*
 * Stores a shop's settings in Realm and maps them from server JSON through Gson, nesting other
 * models for theme, currency, languages, checkout and similar groups. Every field is nullable, so
 * any key missing from the JSON leaves its field null.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Shop  : RealmObject() {
    /**
     * Realm primary key: at most one Shop per id can exist, and the id cannot be changed once the
     * object is managed by Realm.
     */
    @Expose
    @PrimaryKey
    @SerializedName("_id")
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: I18n? = null

    @Expose
    @SerializedName("status")
    var status: String? = null


    @Expose
    @SerializedName("suspended")
    var suspended: Boolean? = null

    @Expose
    @SerializedName("plan")
    var plan: ShopPlan? = null

    @Expose
    @SerializedName("timezone")
    var timezone: String? = null

    @Expose
    @SerializedName("description")
    var description: I18n? = null

    @Expose
    @SerializedName("info")
    var info: Info? = null

    @Expose
    @SerializedName("social")
    var social: ShopSocial? = null

    @Expose
    @SerializedName("currentTheme")
    var currentTheme: Themes? = null

    @Expose
    @SerializedName("font")
    var font: String? = null

    @Expose
    @SerializedName("currency")
    var currency: Currency? = null

    @Expose
    @SerializedName("logo")
    var logo: String? = null

    @Expose
    @SerializedName("options")
    var options: ShopOptions? = null

    @Expose
    @SerializedName("defaultLanguage")
    var defaultLanguage: Language? = null

    @Expose
    @SerializedName("languages")
    var languages: RealmList<Language>? = null

    @Expose
    @SerializedName("welcomeText")
    var welcomeText: I18n? = null

    @Expose
    @SerializedName("pincode")
    var pincode: String? = null

    /**
     * Realm list of plain strings rather than of model objects.
     */
    @Expose
    @SerializedName("embeddedMenus")
    var embeddedMenus: RealmList<String>? = null

    @Expose
    @SerializedName("feedbackForms")
    var feedbackForms: String? = null

    @Expose
    @SerializedName("checkoutOptions")
    var checkoutOptions: CheckoutOptions? = null

    /**
     * The key is snake_case here while the neighbouring checkoutOptions key is camelCase, so each
     * name must match the server exactly.
     */
    @Expose
    @SerializedName("checkout_defaults")
    var checkoutDefaults: CheckoutDefaults? = null

}
