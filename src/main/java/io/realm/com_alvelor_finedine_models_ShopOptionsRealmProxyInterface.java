/*
 * Declares a read and write accessor pair for each stored setting of the shop options model. The
 * pairs use the realmGet$ and realmSet$ prefixes through which Realm's Java library routes field
 * access on its proxy objects. Most settings are Boolean flags. A few are String or Integer
 * values, and one is a list of ServiceOption objects. Because every type here is boxed or a list,
 * a value can be null, so callers must handle null as a separate state rather than treating it as
 * false or zero.
 */
package io.realm;

import com.alvelor.finedine.models.ServiceOption;

public interface com_alvelor_finedine_models_ShopOptionsRealmProxyInterface {
    /**
     * The calories unit is a String rather than an enum, so this type does not limit it to a fixed
     * set of units; any text or null can be stored.
     */
    public String realmGet$caloriesUnit();
    public Boolean realmGet$checkoutRequestSubmissionEnabled();
    public Boolean realmGet$currencyEnabled();
    public Boolean realmGet$currencyFractionEnabled();
    public Boolean realmGet$customerSelectsTableEnabled();
    public Boolean realmGet$displayBillInfoEnabled();
    public Boolean realmGet$displayIGLabels();
    public Boolean realmGet$displayTotalCaloriesEnabled();
    public Boolean realmGet$facebookEnabled();
    public Boolean realmGet$feedbackEnabled();
    public Boolean realmGet$gridItemAddButtonEnabled();
    public Boolean realmGet$iconLabelsEnabled();
    public Boolean realmGet$infoEnabled();
    public Boolean realmGet$itemImageZoomEnabled();
    public Boolean realmGet$kioskEnabled();
    public Boolean realmGet$languageEnabled();
    public Boolean realmGet$logoRemoval();
    /**
     * The menu structure is held as a plain String, and these accessors do not check its format.
     */
    public String realmGet$menuStructure();
    public Boolean realmGet$orderAutoCheckoutEnabled();
    /**
     * The Integer type sets no range here, so zero, negative or null intervals can all be stored,
     * and readers must guard against them.
     */
    public Integer realmGet$orderAutoCheckoutInterval();
    public Boolean realmGet$orderEnabled();
    public Boolean realmGet$orderSubmitEnabled();
    public Boolean realmGet$pricesEnabled();
    /**
     * returnOnSubmit and returnOnSubmitEnabled are two separate fields with their own accessors,
     * so code that reads one cannot infer the other.
     */
    public Boolean realmGet$returnOnSubmit();
    public Boolean realmGet$returnOnSubmitEnabled();
    public Boolean realmGet$returnToHomepageEnabled();
    /**
     * Like the checkout interval, this threshold is a boxed Integer with no range enforced by its
     * type.
     */
    public Integer realmGet$returnToHomepageThreshold();
    public String realmGet$screenOrientation();
    public Boolean realmGet$serviceEnabled();
    /**
     * The getter returns a RealmList of linked ServiceOption objects, not plain values. On a
     * managed object, changes to this list are written to the Realm and must happen inside a write
     * transaction.
     */
    public RealmList<ServiceOption> realmGet$serviceOptions();
    public Boolean realmGet$sidebarEnabled();
    public Boolean realmGet$tableTopEnabled();
    public Boolean realmGet$tipEnabled();
    public Boolean realmGet$twitterEnabled();
    public Boolean realmGet$venueLogoEnabled();
    /**
     * The setters mirror the getters above in the same order. Adding a setting therefore means
     * adding both a realmGet$ and a realmSet$ method with the same name and type.
     */
    public void realmSet$caloriesUnit(String value);
    public void realmSet$checkoutRequestSubmissionEnabled(Boolean value);
    public void realmSet$currencyEnabled(Boolean value);
    public void realmSet$currencyFractionEnabled(Boolean value);
    public void realmSet$customerSelectsTableEnabled(Boolean value);
    public void realmSet$displayBillInfoEnabled(Boolean value);
    public void realmSet$displayIGLabels(Boolean value);
    public void realmSet$displayTotalCaloriesEnabled(Boolean value);
    public void realmSet$facebookEnabled(Boolean value);
    public void realmSet$feedbackEnabled(Boolean value);
    public void realmSet$gridItemAddButtonEnabled(Boolean value);
    public void realmSet$iconLabelsEnabled(Boolean value);
    public void realmSet$infoEnabled(Boolean value);
    public void realmSet$itemImageZoomEnabled(Boolean value);
    public void realmSet$kioskEnabled(Boolean value);
    public void realmSet$languageEnabled(Boolean value);
    public void realmSet$logoRemoval(Boolean value);
    public void realmSet$menuStructure(String value);
    public void realmSet$orderAutoCheckoutEnabled(Boolean value);
    public void realmSet$orderAutoCheckoutInterval(Integer value);
    public void realmSet$orderEnabled(Boolean value);
    public void realmSet$orderSubmitEnabled(Boolean value);
    public void realmSet$pricesEnabled(Boolean value);
    public void realmSet$returnOnSubmit(Boolean value);
    public void realmSet$returnOnSubmitEnabled(Boolean value);
    public void realmSet$returnToHomepageEnabled(Boolean value);
    public void realmSet$returnToHomepageThreshold(Integer value);
    public void realmSet$screenOrientation(String value);
    public void realmSet$serviceEnabled(Boolean value);
    /**
     * This setter replaces the whole ServiceOption list and takes a RealmList, so other List types
     * must be converted first.
     */
    public void realmSet$serviceOptions(RealmList<ServiceOption> value);
    public void realmSet$sidebarEnabled(Boolean value);
    public void realmSet$tableTopEnabled(Boolean value);
    public void realmSet$tipEnabled(Boolean value);
    public void realmSet$twitterEnabled(Boolean value);
    public void realmSet$venueLogoEnabled(Boolean value);
}
