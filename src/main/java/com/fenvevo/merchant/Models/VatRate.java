/*
 * Holds a VAT rate's id and percentage; a missing rate reads as zero, so compareTo never meets
 * null and such rates sort as zero.
 */
package com.fenvevo.merchant.Models;

import java.math.BigDecimal;

/**
 * A VAT rate in percent. Rates sort from lowest to highest.
 */
public class VatRate implements Comparable<VatRate> {
    Integer mId;
    BigDecimal mRate;

    public Integer getId() {
        return mId;
    }

    public BigDecimal getRate() {
        return mRate != null ? mRate : BigDecimal.ZERO;
    }

    @Override
    public int compareTo(VatRate other) {
        return getRate().compareTo(other.getRate());
    }
}
