/*
 * Counts clicks on the view: a gap over 500 ms restarts the count, and the third close click
 * resets it and runs the action.
 */
package com.alvelor.finedine.helpers

import android.view.View

/** Runs the action when the view is tapped three times, each tap within 500 ms of the last. */
class TripleTapDetector(view: View, private val onTripleTap: () -> Unit) {
    private var taps = 0
    private var lastTap = 0L

    init {
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            // Clicks at 0, 400 and 850 ms fire the action. At 0, 400 and 1000 ms the third click
            // restarts the count at 1.
            taps = if (now - lastTap <= 500) taps + 1 else 1
            lastTap = now
            if (taps == 3) {
                taps = 0
                onTripleTap()
            }
        }
    }
}
