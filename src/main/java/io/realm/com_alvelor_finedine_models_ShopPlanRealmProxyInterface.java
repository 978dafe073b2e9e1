/*
 * Declares get and set accessors for a shop plan's stored fields: Integer counts, String dates, a
 * String product and Boolean flags, all boxed so that each may be null.
 */
package io.realm;

public interface com_alvelor_finedine_models_ShopPlanRealmProxyInterface {
    public Integer realmGet$discount();
    /**
     * Dates are held as Strings, so these accessors neither parse nor validate them.
     */
    public String realmGet$expiryDate();
    public Integer realmGet$maxDeviceCount();
    public String realmGet$nextBillingDate();
    public String realmGet$product();
    public Boolean realmGet$recurring();
    public Boolean realmGet$trial();
    public void realmSet$discount(Integer value);
    public void realmSet$expiryDate(String value);
    public void realmSet$maxDeviceCount(Integer value);
    public void realmSet$nextBillingDate(String value);
    public void realmSet$product(String value);
    public void realmSet$recurring(Boolean value);
    public void realmSet$trial(Boolean value);
}
