/*
 * Stores the kiosk-mode flag in the same preferences file that ForceUpdateChecker reads, and it
 * reads false until set.
 */
package com.alvelor.finedine.helpers

import android.content.Context

/** The kiosk-mode flag kept in the app's preferences; LockMode reads it. */
object PrefUtils {
    private const val PREFS = "com.alvelor.finedine"
    private const val KIOSK_MODE_ACTIVE = "kioskModeActive"

    fun setKioskModeActive(active: Boolean, context: Context) {
        // apply writes to disk in the background, but a read right after it in this process
        // already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KIOSK_MODE_ACTIVE, active).apply()
    }

    fun isKioskModeActive(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KIOSK_MODE_ACTIVE, false)
}
