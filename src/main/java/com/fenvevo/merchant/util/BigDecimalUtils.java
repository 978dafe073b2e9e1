/*
 * Turns loosely typed values into a BigDecimal, returning null instead of throwing.
 */
package com.fenvevo.merchant.util;

import java.math.BigDecimal;

public final class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    /**
     * Numbers and numeric strings become a BigDecimal; anything else, and NaN or infinity, null.
     */
    public static BigDecimal getBigDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        try {
            if (value instanceof Number) {
                // This goes through toString, so a Double 0.1 becomes 0.1 and not the long binary
                // expansion that new BigDecimal(double) gives. A NaN or infinite Double gives text
                // that BigDecimal rejects.
                return new BigDecimal(value.toString());
            }
            if (value instanceof String) {
                return new BigDecimal(((String) value).trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }
}
