/*
 * Holds the signed-in merchant's server details and a shelves model that is created with the
 * instance and never replaced. Until setUserDetails supplies details, the VAT setting reads false
 * and every rate lookup returns null.
 */
package com.fenvevo.merchant.Models;

import javax.inject.Inject;

/**
 * The signed-in merchant: its details from the server and its shelves.
 */
public class UserModel {
    private UserDetails mUserDetails;
    private final ProductShelvesModel mShelvesModel = new ProductShelvesModel();

    @Inject
    public UserModel() {
    }

    public void setUserDetails(UserDetails userDetails) {
        mUserDetails = userDetails;
    }

    /**
     * Whether the server keeps prices with VAT included; false before the details are known.
     */
    public boolean getServerSetting_IncludingVat() {
        // Each link is checked in turn, so missing details or settings read as false instead of
        // failing.
        return mUserDetails != null && mUserDetails.getSettings() != null && mUserDetails.getSettings().isIncludeVat();
    }

    public ProductShelvesModel getShelvesModel() {
        return mShelvesModel;
    }

    /**
     * The merchant's VAT rate with that id, or null.
     */
    public VatRate getVatRate(int vatId) {
        if (mUserDetails != null && mUserDetails.getData() != null) {
            for (VatRate vatRate : mUserDetails.getData().getVatRates()) {
                // The null check keeps a rate without an id from being unboxed; with rates of ids
                // 7 and 19, asking for 19 returns the second one.
                if (vatRate.getId() != null && vatRate.getId() == vatId) {
                    return vatRate;
                }
            }
        }
        return null;
    }
}
