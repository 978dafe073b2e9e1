/*
 * Read-only view of one server-sent animation; its fields are filled from outside, since no setter
 * exists here.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A checkout animation sent by the server: its type (see CheckoutAnimationManager.TYPE_*) and the
 * card entry options it shows (tap, dip, swipe).
 */
public class Animation {
    String mType;
    List<String> mOptions;

    public String getType() {
        return mType;
    }

    public List<String> getOptions() {
        // Never null: missing options give a fresh empty list, so adding to it stores nothing.
        return mOptions != null ? mOptions : new ArrayList<String>();
    }

    @Override
    public String toString() {
        return "Animation{" + mType + ", " + mOptions + '}';
    }
}
