/*
 * Declares get and set accessors for a table record: String identifiers, a name, a String shop
 * field, a RealmList of device Strings and an Integer v.
 */
package io.realm;

public interface com_alvelor_finedine_models_TablesRealmProxyInterface {
    /**
     * _id and id are two separate String fields with their own accessors, and this interface does
     * not keep them equal.
     */
    public String realmGet$_id();
    public RealmList<String> realmGet$devices();
    public String realmGet$id();
    public String realmGet$name();
    public String realmGet$shop();
    public Integer realmGet$v();
    public void realmSet$_id(String value);
    public void realmSet$devices(RealmList<String> value);
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$shop(String value);
    public void realmSet$v(Integer value);
}
