/*
 * Asks the user preferences in the CoreState singleton whether a named feature switch is on, each
 * time it is called.
 */
package com.fenvevo.merchant.util;

import com.fenvevo.merchant.CoreState;

/**
 * Feature switches, kept in the merchant preferences; a feature is off until switched on.
 */
public final class FeatureUtils {

    private FeatureUtils() {
    }

    public static boolean isFeatureEnabled(String feature) {
        return CoreState.Instance().getUserPreferences().isFeatureEnabled(feature);
    }
}
