/*
 * Records usage events as info log lines built from their parts.
 */
package com.fenvevo.merchant.tracking;

import com.fenvevo.android.logging.Log;

import javax.inject.Inject;

/**
 * Usage tracking: each event is written to the log.
 */
public class EventTracker {

    @Inject
    public EventTracker() {
    }

    public void event(String category, String action) {
        // Logged as "event category/action", e.g. "event checkout/pay"; the three-argument form
        // appends "/label".
        Log.i("event " + category + "/" + action);
    }

    public void event(String category, String action, String label) {
        Log.i("event " + category + "/" + action + "/" + label);
    }
}
