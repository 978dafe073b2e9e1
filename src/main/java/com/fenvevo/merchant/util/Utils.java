/*
 * Converts values that may be strings or already typed into String, double or boolean, returning
 * null, NaN or false instead of throwing. It also lists a URI's query parameter names.
 */
package com.fenvevo.merchant.util;

import android.net.Uri;

import java.util.Set;

/**
 * Loose conversions of API parameter values, which arrive as strings or as typed extras.
 */
public final class Utils {

    private Utils() {
    }

    public static String getString(Object value) {
        // Any non-null value becomes its toString text, so a Double 1.0 gives "1.0".
        return value != null ? value.toString() : null;
    }

    /**
     * NaN when the value is neither a number nor numeric text.
     */
    public static double getDouble(Object value) {
        if (value instanceof Number) {
            // Every Number is widened to double, so very large Long or BigDecimal values can lose
            // digits.
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return Double.NaN;
    }

    /**
     * True for Boolean.TRUE, "true" in any case and "1"; false otherwise.
     */
    public static boolean getBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = getString(value);
        // Only "true" (any case) and "1" count, ignoring surrounding spaces; "yes", "2" or "1.0"
        // give false.
        return text != null && (text.trim().equalsIgnoreCase("true") || text.trim().equals("1"));
    }

    public static Set<String> getUriQueryParameterNames(Uri uri) {
        // Each distinct decoded parameter name appears once, even if it is repeated in the query.
        return uri.getQueryParameterNames();
    }
}
