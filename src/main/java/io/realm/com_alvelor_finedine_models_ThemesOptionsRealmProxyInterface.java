/*
 * Declares realmGet$ and realmSet$ accessors for each stored theme setting, grouped by screen
 * area: bottom bar, home button, home cart bar, homepage, item cards, item detail, menu, modal
 * forms, popups, recommendations, section indicator and top buttons. Almost all of them are
 * Strings, so color and background values are not checked for format here, and a malformed or null
 * value is stored as given. The menu button is the exception, with a Boolean enable flag and a
 * linked I18n label.
 */
package io.realm;

import com.alvelor.finedine.models.I18n;

public interface com_alvelor_finedine_models_ThemesOptionsRealmProxyInterface {
    /**
     * Colors are plain Strings, so any conversion into a displayable color must happen where they
     * are read, and it should expect null or bad text.
     */
    public String realmGet$bottomBarBackgroundColor();
    public String realmGet$bottomBarTextColor();
    public String realmGet$homeButtonBackgroundColor();
    public String realmGet$homeButtonTextColor();
    public String realmGet$homeCartBarBackgroundColor();
    public String realmGet$homeCartBarRequestServiceButtonBorderColor();
    public String realmGet$homeCartBarRequestServiceButtonTextColor();
    public String realmGet$homeCartBarTextColor();
    public String realmGet$homeCartBarViewButtonBackgroundColor();
    public String realmGet$homeCartBarViewButtonTextColor();
    /**
     * homepageBackground and homepageBackgroundColor are separate fields, so both can be set at
     * once, and readers decide which one applies.
     */
    public String realmGet$homepageBackground();
    public String realmGet$homepageBackgroundColor();
    public String realmGet$itemCardAddButtonBackgroundColor();
    public String realmGet$itemCardAddButtonTextColor();
    public String realmGet$itemCardBackgroundColor();
    public String realmGet$itemCardPriceTextColor();
    public String realmGet$itemCardTextColor();
    public String realmGet$itemDetailAddButtonBackgroundColor();
    public String realmGet$itemDetailAddButtonTextColor();
    public String realmGet$itemDetailBackgroundColor();
    public String realmGet$itemDetailTextColor();
    public String realmGet$itemPriceTextColor();
    /**
     * The menu has the same pairing of a background field and a background color field as the
     * homepage.
     */
    public String realmGet$menuBackground();
    public String realmGet$menuBackgroundColor();
    /**
     * This is the only Boolean in this interface. It is boxed, so null is possible and is distinct
     * from false.
     */
    public Boolean realmGet$menuButtonEnabled();
    public String realmGet$menuButtonShape();
    /**
     * Unlike the other text-like settings here, the menu button text is a linked I18n object
     * rather than a String.
     */
    public I18n realmGet$menuButtonText();
    public String realmGet$menuHeaderTextColor();
    public String realmGet$modalFormsBackgroundColor();
    public String realmGet$modalFormsButtonColor();
    public String realmGet$modalFormsTextColor();
    public String realmGet$popupBackgroundColor();
    public String realmGet$popupButtonBackgroundColor();
    public String realmGet$popupButtonTextColor();
    public String realmGet$popupTextColor();
    public String realmGet$recommendationBackgroundColor();
    public String realmGet$recommendationPriceTextColor();
    public String realmGet$recommendationTextColor();
    public String realmGet$sectionsIndicatorColor();
    public String realmGet$topButtonsBackgroundColor();
    public String realmGet$topButtonsTextColor();
    /**
     * The setters follow the getters in the same order, so a new theme setting needs a matching
     * pair with an identical name and type.
     */
    public void realmSet$bottomBarBackgroundColor(String value);
    public void realmSet$bottomBarTextColor(String value);
    public void realmSet$homeButtonBackgroundColor(String value);
    public void realmSet$homeButtonTextColor(String value);
    public void realmSet$homeCartBarBackgroundColor(String value);
    public void realmSet$homeCartBarRequestServiceButtonBorderColor(String value);
    public void realmSet$homeCartBarRequestServiceButtonTextColor(String value);
    public void realmSet$homeCartBarTextColor(String value);
    public void realmSet$homeCartBarViewButtonBackgroundColor(String value);
    public void realmSet$homeCartBarViewButtonTextColor(String value);
    public void realmSet$homepageBackground(String value);
    public void realmSet$homepageBackgroundColor(String value);
    public void realmSet$itemCardAddButtonBackgroundColor(String value);
    public void realmSet$itemCardAddButtonTextColor(String value);
    public void realmSet$itemCardBackgroundColor(String value);
    public void realmSet$itemCardPriceTextColor(String value);
    public void realmSet$itemCardTextColor(String value);
    public void realmSet$itemDetailAddButtonBackgroundColor(String value);
    public void realmSet$itemDetailAddButtonTextColor(String value);
    public void realmSet$itemDetailBackgroundColor(String value);
    public void realmSet$itemDetailTextColor(String value);
    public void realmSet$itemPriceTextColor(String value);
    public void realmSet$menuBackground(String value);
    public void realmSet$menuBackgroundColor(String value);
    public void realmSet$menuButtonEnabled(Boolean value);
    public void realmSet$menuButtonShape(String value);
    /**
     * This setter takes an I18n object to link as the menu button text, not a String.
     */
    public void realmSet$menuButtonText(I18n value);
    public void realmSet$menuHeaderTextColor(String value);
    public void realmSet$modalFormsBackgroundColor(String value);
    public void realmSet$modalFormsButtonColor(String value);
    public void realmSet$modalFormsTextColor(String value);
    public void realmSet$popupBackgroundColor(String value);
    public void realmSet$popupButtonBackgroundColor(String value);
    public void realmSet$popupButtonTextColor(String value);
    public void realmSet$popupTextColor(String value);
    public void realmSet$recommendationBackgroundColor(String value);
    public void realmSet$recommendationPriceTextColor(String value);
    public void realmSet$recommendationTextColor(String value);
    public void realmSet$sectionsIndicatorColor(String value);
    public void realmSet$topButtonsBackgroundColor(String value);
    public void realmSet$topButtonsTextColor(String value);
}
