/*
 * Declares the Realm accessor pairs for a stored entity location. Each realmGet$/realmSet$ pair
 * reads or writes one field, and setters on a managed object need an open write transaction.
 */
package io.realm;

public interface com_alvelor_finedine_models_EntityLocationRealmProxyInterface {
    public String realmGet$menuId();
    public void realmSet$menuId(String value);
    public Integer realmGet$order();
    public void realmSet$order(Integer value);
    public Boolean realmGet$published();
    public void realmSet$published(Boolean value);
    public String realmGet$shop();
    public void realmSet$shop(String value);
    /**
     * Holds plain strings, not links.
     */
    public RealmList<String> realmGet$recommendedItems();
    public void realmSet$recommendedItems(RealmList<String> value);
    public String realmGet$parentId();
    public void realmSet$parentId(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
}
