/*
 * Declares realmGet$ and realmSet$ accessors for the shop record. Alongside its own String and
 * Boolean fields, the shop links to options, plan, social, theme, currency, checkout, info and
 * language objects. The rest of a shop's stored configuration is therefore reached by following
 * these links from this one record.
 */
package io.realm;

import com.alvelor.finedine.models.CheckoutDefaults;
import com.alvelor.finedine.models.CheckoutOptions;
import com.alvelor.finedine.models.Currency;
import com.alvelor.finedine.models.I18n;
import com.alvelor.finedine.models.Info;
import com.alvelor.finedine.models.Language;
import com.alvelor.finedine.models.ShopOptions;
import com.alvelor.finedine.models.ShopPlan;
import com.alvelor.finedine.models.ShopSocial;
import com.alvelor.finedine.models.Themes;

public interface com_alvelor_finedine_models_ShopRealmProxyInterface {
    public CheckoutDefaults realmGet$checkoutDefaults();
    public CheckoutOptions realmGet$checkoutOptions();
    public Currency realmGet$currency();
    /**
     * currentTheme links to a single Themes object, which in turn links to its ThemesOptions, so
     * theme colors sit two links away from the shop.
     */
    public Themes realmGet$currentTheme();
    public Language realmGet$defaultLanguage();
    /**
     * description, name and welcomeText are each a link to a separate I18n object rather than a
     * String.
     */
    public I18n realmGet$description();
    /**
     * embeddedMenus is a RealmList of plain Strings, not of model objects.
     */
    public RealmList<String> realmGet$embeddedMenus();
    public String realmGet$feedbackForms();
    public String realmGet$font();
    public String realmGet$id();
    public Info realmGet$info();
    /**
     * languages holds the list of Language objects, while defaultLanguage is a separate single
     * link. Nothing in this interface requires the default to appear in that list.
     */
    public RealmList<Language> realmGet$languages();
    public String realmGet$logo();
    public I18n realmGet$name();
    public ShopOptions realmGet$options();
    public String realmGet$pincode();
    public ShopPlan realmGet$plan();
    public ShopSocial realmGet$social();
    public String realmGet$status();
    /**
     * suspended is a boxed Boolean, so null is possible in addition to true and false.
     */
    public Boolean realmGet$suspended();
    public String realmGet$timezone();
    public I18n realmGet$welcomeText();
    public void realmSet$checkoutDefaults(CheckoutDefaults value);
    public void realmSet$checkoutOptions(CheckoutOptions value);
    public void realmSet$currency(Currency value);
    public void realmSet$currentTheme(Themes value);
    public void realmSet$defaultLanguage(Language value);
    public void realmSet$description(I18n value);
    public void realmSet$embeddedMenus(RealmList<String> value);
    public void realmSet$feedbackForms(String value);
    public void realmSet$font(String value);
    public void realmSet$id(String value);
    public void realmSet$info(Info value);
    public void realmSet$languages(RealmList<Language> value);
    public void realmSet$logo(String value);
    public void realmSet$name(I18n value);
    public void realmSet$options(ShopOptions value);
    public void realmSet$pincode(String value);
    public void realmSet$plan(ShopPlan value);
    public void realmSet$social(ShopSocial value);
    public void realmSet$status(String value);
    public void realmSet$suspended(Boolean value);
    public void realmSet$timezone(String value);
    public void realmSet$welcomeText(I18n value);
}
