/*
 * Server-driven screen model joining a screen type, labelled fields and an animation.
 */
package com.fenvevo.merchant.serverdriven.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A screen the server asks the checkout to show.
 */
public class Screen {
    Type mType;
    List<Field> mFields;
    Animation mAnimation;

    /**
     * Gson maps the wire names "transaction_progress" and "signature" onto these constants.
     */
    public enum Type {
        @SerializedName("transaction_progress") TRANSACTION_PROGRESS,
        @SerializedName("signature") SIGNATURE
    }
}
