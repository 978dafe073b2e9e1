/*
 * Lists the parameters of an incoming payment request with the Java type each value must have, and
 * matches loosely spelled keys to them.
 */
package com.fenvevo.merchant.api;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * Parameters of a payment request from another app. Each has a canonical name ("foreign-tx-id")
 * and matches keys written with dashes, underscores or in camel case, in any letter case.
 */
public enum ApiParameter {
    AMOUNT(BigDecimal.class),
    CURRENCY(String.class),
    TITLE(String.class),
    FOREIGN_TX_ID(String.class),
    CALLBACK(String.class),
    SKIP_SUCCESS_SCREEN(Boolean.class),
    EXTRA(Serializable.class);

    private final Class<?> mType;

    ApiParameter(Class<?> type) {
        mType = type;
    }

    public Class getType() {
        return mType;
    }

    public String canonicalName() {
        return name().toLowerCase(Locale.US).replace('_', '-');
    }

    public boolean nameMatches(String key) {
        // Every dash and underscore is dropped before a case-blind compare, so "foreignTxId",
        // "FOREIGN-TX-ID" and "foreign_tx_id" all match FOREIGN_TX_ID; null never matches.
        return key != null && key.replace("-", "").replace("_", "").equalsIgnoreCase(name().replace("_", ""));
    }
}
