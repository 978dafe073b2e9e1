/*
 * Holds the account profile that Gson builds from JSON: business and address, user identity, extra
 * account data, feature settings, checkout preferences and a description made of server-driven
 * fields. Gson fills the package-private fields by reflection, so the getters are the read path
 * and setVatRates is not involved in parsing. Several getters replace a missing list or setting
 * with an empty list or FeatureSetting.UNAVAILABLE and store that default, so later calls return
 * the same object. Other getters return null when the JSON lacked the key.
 */
package com.fenvevo.merchant.Models;

import com.google.gson.annotations.SerializedName;
import com.fenvevo.merchant.serverdriven.model.Field;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserDetails {

    Business mBusiness;

    User mUser;

    Data mData;

    Settings mSettings;

    List<CheckoutPreference> mCheckoutPreferences;

    List<Field> mDescription;

    public List<CheckoutPreference> getCheckoutPreferences() {
        // A missing list is replaced once by the shared immutable empty list, so callers can
        // iterate without a null check but cannot add to the result.
        if (mCheckoutPreferences == null) {
            mCheckoutPreferences = Collections.emptyList();
        }
        return mCheckoutPreferences;
    }

    public Business getBusiness() {
        return mBusiness;
    }

    public Settings getSettings() {
        return mSettings;
    }

    public User getUser() {
        return mUser;
    }

    public Data getData() {
        return mData;
    }

    public List<Field> getDescription() {
        // Unlike getCheckoutPreferences, the empty default is returned without being stored, so
        // mDescription stays null.
        return mDescription == null ? Collections.<Field>emptyList() : mDescription;
    }

    public static class Business {
        String mMerchantCode;
        String mBusinessName;
        /**
         * Explicit keys pin the two address lines to their JSON names, independent of the naming
         * used for the other Business fields.
         */
        @SerializedName("address_line_1")
        String mAddressLine1;
        @SerializedName("address_line_2")
        String mAddressLine2;
        String mCity;
        String mPostCode;
        Country mCountry;
        MerchantCategory mMerchantCategory;

        public String getMerchantCode() {
            return mMerchantCode;
        }

        public String getBusinessName() {
            return mBusinessName;
        }

        public Country getCountry() {
            return mCountry;
        }

        public String getAddressLine1() {
            return mAddressLine1;
        }

        public String getAddressLine2() {
            return mAddressLine2;
        }

        public String getCity() {
            return mCity;
        }

        public String getPostCode() {
            return mPostCode;
        }

        public MerchantCategory getMerchantCategory() {
            return mMerchantCategory;
        }
    }

    public static class Country {

        public static final String ISOCODE_BRAZIL = "BR";

        String mIsoCode;

        String mEnName;

        Currency mCurrency;

        public String getIsoCode() {
            return mIsoCode;
        }

        public String getEnName() {
            return mEnName;
        }

        public Currency getCurrency() {
            return mCurrency;
        }
    }

    public static class Currency {
        String mCode;
        String mDescription;

        public String getCode() {
            return mCode;
        }

        public String getDescription() {
            return mDescription;
        }
    }

    public static class MerchantCategory {
        String mCode;

        public String getCode() {
            return mCode;
        }
    }

    public static class User {
        @SerializedName("email")
        String mEMail;

        @SerializedName("first_name")
        String mFirstName;

        @SerializedName("last_name")
        String mLastName;

        String mCredentialsStone;

        /**
         * Primitive booleans stay false when their key is missing from the JSON, so an absent flag
         * reads the same as an explicit false.
         */
        boolean mIsMigratedPaylevenBr;

        boolean mSubAccount;

        public String getStoneCredentials() {
            return mCredentialsStone;
        }

        public boolean isMigratedPaylevenBr() {
            return mIsMigratedPaylevenBr;
        }

        public boolean isSubAccount() {
            return mSubAccount;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public String getLastName() {
            return mLastName;
        }

        public String getEMail() {
            return mEMail;
        }
    }

    public static class Data {
        SupportPhone mSupportPhone;

        Signup mSignup;

        List<BrandingLogo> mBrandingLogos;

        /**
         * The JSON key "referral" is mapped onto the campaign field, so the JSON name and the Java
         * name differ.
         */
        @SerializedName("referral")
        Campaign mCampaign;

        @SerializedName("merchant_vat_rates")
        ArrayList<VatRate> mVatRates;

        public SupportPhone getSupportPhone() {
            return mSupportPhone;
        }

        public Signup getSignup() {
            return mSignup;
        }

        public List<BrandingLogo> getBrandingLogos() {
            // Uses the same stored immutable empty default as getCheckoutPreferences.
            if (mBrandingLogos == null) {
                mBrandingLogos = Collections.emptyList();
            }
            return mBrandingLogos;
        }

        public void setVatRates(ArrayList<VatRate> vatRates) {
            // Sorts the caller's list in place by VatRate's natural order and then keeps that same
            // list, so the caller sees the new order. A null argument makes Collections.sort throw
            // NullPointerException. Lists that Gson writes straight into the field skip this sort.
            Collections.sort(vatRates);
            mVatRates = vatRates;
        }

        public ArrayList<VatRate> getVatRates() {
            // A missing list becomes a new mutable ArrayList that is stored, so rates a caller
            // adds to the result persist in this object, unlike the immutable empty lists used
            // elsewhere in this class.
            if (mVatRates == null) {
                mVatRates = new ArrayList<VatRate>();
            }
            return mVatRates;
        }

        public Campaign getCampaign() {
            return mCampaign;
        }
    }

    public static class SupportPhone {
        String mFormatted;
        String mUnformatted;

        public String getFormatted() {
            return mFormatted;
        }

        public String getUnformatted() {
            return mUnformatted;
        }
    }

    public static class Signup {
        boolean mEnforced;

        String mUrl;

        String mLabel;

        String mSignupFlowType;

        List<VerificationProvider> mIdVerificationProviders;

        com.fenvevo.merchant.serverdriven.model.Error.Proposal mProposal;

        public boolean isEnforced() {
            return mEnforced;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getLabel() {
            return mLabel;
        }

        public String getSignupFlowType() {
            return mSignupFlowType;
        }

        /**
         * Has no empty-list default: returns null when the JSON has no providers, so callers must
         * check.
         */
        public List<VerificationProvider> getIdVerificationProviders() {
            return mIdVerificationProviders;
        }

        public com.fenvevo.merchant.serverdriven.model.Error.Proposal getVerificationProposal() {
            return mProposal;
        }
    }

    public static class Settings {
        FeatureSetting mBarcodeScanner;
        FeatureSetting mAdvancedMode;
        FeatureSetting mManualEntry;
        FeatureSetting mTipping;
        FeatureSetting mReferral;
        FeatureSetting mMobilePayment;
        FeatureSetting mReaderPayment;
        FeatureSetting mVirtualTerminalPayment;
        FeatureSetting mCashPayment;
        /**
         * Card support arrives as a plain boolean under an explicitly named key, rather than as a
         * FeatureSetting like the fields above.
         */
        @SerializedName("sumup_card")
        boolean mCardEnabled;
        boolean mEmployeesEnabled;
        /**
         * Boxed so that a missing preference stays null instead of becoming 0.
         */
        Integer mCheckoutPreferenceId;
        boolean mPrintersUnavailable;
        boolean mIncludeVat;
        List<BigDecimal> mTipRates;

        public boolean isIncludeVat() {
            return mIncludeVat;
        }

        public FeatureSetting getMobilePayment() {
            // Every FeatureSetting getter except getCard stores UNAVAILABLE when the setting is
            // missing, so a missing setting is treated as unavailable rather than as OFF.
            if (mMobilePayment == null) {
                mMobilePayment = FeatureSetting.UNAVAILABLE;
            }
            return mMobilePayment;
        }

        public FeatureSetting getReaderPayment() {
            if (mReaderPayment == null) {
                mReaderPayment = FeatureSetting.UNAVAILABLE;
            }
            return mReaderPayment;
        }

        public FeatureSetting getCashPayment() {
            if (mCashPayment == null) {
                mCashPayment = FeatureSetting.UNAVAILABLE;
            }
            return mCashPayment;
        }

        public FeatureSetting getVirtualTerminalPayment() {
            if (mVirtualTerminalPayment == null) {
                mVirtualTerminalPayment = FeatureSetting.UNAVAILABLE;
            }
            return mVirtualTerminalPayment;
        }

        public FeatureSetting getAdvancedMode() {
            if (mAdvancedMode == null) {
                mAdvancedMode = FeatureSetting.UNAVAILABLE;
            }
            return mAdvancedMode;
        }

        public FeatureSetting getManualEntry() {
            if (mManualEntry == null) {
                mManualEntry = FeatureSetting.UNAVAILABLE;
            }
            return mManualEntry;
        }

        public FeatureSetting getBarcodeScanner() {
            if (mBarcodeScanner == null) {
                mBarcodeScanner = FeatureSetting.UNAVAILABLE;
            }
            return mBarcodeScanner;
        }

        public FeatureSetting getReferral() {
            if (mReferral == null) {
                mReferral = FeatureSetting.UNAVAILABLE;
            }
            return mReferral;
        }

        public FeatureSetting getTipping() {
            if (mTipping == null) {
                mTipping = FeatureSetting.UNAVAILABLE;
            }
            return mTipping;
        }

        public FeatureSetting getCard() {
            // Maps the boolean to ON or OFF only, so card never reports UNAVAILABLE. A missing key
            // reads as false and therefore gives OFF.
            return mCardEnabled ? FeatureSetting.ON : FeatureSetting.OFF;
        }

        public List<BigDecimal> getTipRates() {
            // A missing tip list becomes the stored immutable empty list.
            if (mTipRates == null) {
                mTipRates = Collections.emptyList();
            }
            return mTipRates;
        }

        public Integer getCheckoutPreferenceId() {
            return mCheckoutPreferenceId;
        }

        public boolean isPrintersUnavailable() {
            return mPrintersUnavailable;
        }

        public boolean isEmployeesEnabled() {
            return mEmployeesEnabled;
        }
    }

    public static class VerificationProvider {
        String mType;

        public String getType() {
            return mType;
        }
    }
}
