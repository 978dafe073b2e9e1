/*
 * Declares paired get and set accessors for three nullable Double values: discount, service
 * charges and tax.
 */
package io.realm;

public interface com_alvelor_finedine_models_CheckoutDefaultsRealmProxyInterface {
    public Double realmGet$discount();
    public void realmSet$discount(Double value);
    public Double realmGet$serviceCharges();
    public void realmSet$serviceCharges(Double value);
    public Double realmGet$tax();
    public void realmSet$tax(Double value);
}
