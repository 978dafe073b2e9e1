/*
 * Static entry point through which the host app hands over its context, with all work delegated to
 * CoreState.
 */
package com.fenvevo.merchant.api;

import android.content.Context;

import com.fenvevo.merchant.CoreState;

/**
 * Entry point of the payment library for the hosting app.
 */
public class SumUpState {

    private SumUpState() {
    }

    /**
     * Sets up the library's state with the application context; call once at start, before any
     * reader or payment call.
     */
    public static void init(Context context) {
        CoreState.init(context);
    }
}
