/*
 * Converts between BigDecimal amounts and the backend's fixed 8-decimal plain strings, returning
 * null when parsing fails.
 */
package com.fenvevo.merchant.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The backend's amount format: a plain decimal string with 8 decimals.
 */
public final class BackendMoneyFormatUtils {
    private static final int HIGH_PRECISION_SCALE = 8;

    private BackendMoneyFormatUtils() {
    }

    public static String formatAmountToHighPrecision(BigDecimal amount) {
        // Rounds HALF_UP to 8 places and never uses an exponent, so 1.5 becomes "1.50000000" and
        // 1E+3 becomes "1000.00000000".
        return amount.setScale(HIGH_PRECISION_SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Null for null or text that is not a number.
     */
    public static BigDecimal asBigDecimal(String amount) {
        if (amount == null) {
            return null;
        }
        try {
            // Trimming lets padded text parse, and exponent forms such as "1E2" are accepted too.
            return new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
