/*
 * Declares get and set accessors for a theme record: String id, name, description and createdAt, a
 * String shop field, an Integer v, and a link to its ThemesOptions.
 */
package io.realm;

import com.alvelor.finedine.models.ThemesOptions;

public interface com_alvelor_finedine_models_ThemesRealmProxyInterface {
    public String realmGet$createdAt();
    public String realmGet$description();
    public String realmGet$id();
    public String realmGet$name();
    /**
     * This links to the single ThemesOptions object that holds the theme's colors and backgrounds.
     */
    public ThemesOptions realmGet$options();
    public String realmGet$shop();
    public Integer realmGet$v();
    public void realmSet$createdAt(String value);
    public void realmSet$description(String value);
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$options(ThemesOptions value);
    public void realmSet$shop(String value);
    public void realmSet$v(Integer value);
}
