/*
 * Declares get and set accessors for a shop's five social and website String fields, each of which
 * may hold any text or null.
 */
package io.realm;

public interface com_alvelor_finedine_models_ShopSocialRealmProxyInterface {
    public String realmGet$facebook();
    public String realmGet$foursquare();
    public String realmGet$instagram();
    public String realmGet$twitter();
    public String realmGet$website();
    public void realmSet$facebook(String value);
    public void realmSet$foursquare(String value);
    public void realmSet$instagram(String value);
    public void realmSet$twitter(String value);
    public void realmSet$website(String value);
}
