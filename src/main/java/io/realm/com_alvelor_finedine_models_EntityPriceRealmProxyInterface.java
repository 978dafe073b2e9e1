/*
 * Declares Realm accessor pairs for a stored price entry, each pair reading or writing one
 * persisted field.
 */
package io.realm;

import com.alvelor.finedine.models.I18n;

public interface com_alvelor_finedine_models_EntityPriceRealmProxyInterface {
    public String realmGet$externalId();
    public void realmSet$externalId(String value);
    public I18n realmGet$definition();
    public void realmSet$definition(I18n value);
    /**
     * Boxed Double, so value and calories may be stored as null rather than zero.
     */
    public Double realmGet$value();
    public void realmSet$value(Double value);
    public Double realmGet$calories();
    public void realmSet$calories(Double value);
    public RealmList<String> realmGet$locations();
    public void realmSet$locations(RealmList<String> value);
    public Boolean realmGet$allLocations();
    public void realmSet$allLocations(Boolean value);
}
