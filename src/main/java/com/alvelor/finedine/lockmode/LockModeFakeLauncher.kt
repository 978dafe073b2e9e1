/*
 * Activity with no UI that starts the app's launch intent when lock mode is on, and finishes in
 * every case.
 */
package com.alvelor.finedine.lockmode

import android.app.Activity
import android.os.Bundle

/**
 * HOME-category activity, disabled in the manifest; SettingsActivity enables it for a moment so
 * HOME offers the chooser. Its alias LockModeHome, enabled by LockMode, is lock mode's HOME. When
 * it answers the HOME key in lock mode it reopens the app; either way it closes itself at once.
 */
class LockModeFakeLauncher : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (LockMode.isEnabled(this)) {
            // When the package has no launch intent, nothing is started and the activity just
            // finishes.
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
        finish()
    }
}
