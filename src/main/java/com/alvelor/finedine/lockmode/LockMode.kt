/*
 * Keeps the kiosk flag and the enabled state of the LockModeHome component in step. setEnabled
 * writes both, and startKioskIfEnabled re-enables the component when the flag is set. isEnabled
 * reads only the flag.
 */
package com.alvelor.finedine.lockmode

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.alvelor.finedine.helpers.PrefUtils

/**
 * Lock (kiosk) mode: while it is on, the app's lock-mode home (LockModeHome, an alias of
 * LockModeFakeLauncher) answers the HOME key, so the home button brings the guest back to the app
 * instead of the device's launcher. The fake launcher itself only serves the HOME chooser.
 */
object LockMode {
    fun isEnabled(context: Context): Boolean = PrefUtils.isKioskModeActive(context)

    fun setEnabled(context: Context, enabled: Boolean) {
        PrefUtils.setKioskModeActive(enabled, context)
        setLauncherEnabled(context, enabled)
    }

    /** Called at start-up: re-applies the launcher state when lock mode was left on. */
    fun startKioskIfEnabled(context: Context) {
        if (isEnabled(context)) {
            setLauncherEnabled(context, true)
        }
    }

    /**
     * Turning it off restores the manifest's default state rather than forcing the component off.
     * DONT_KILL_APP keeps the running process alive through the change.
     */
    private fun setLauncherEnabled(context: Context, enabled: Boolean) {
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, "com.alvelor.finedine.lockmode.LockModeHome"),
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
            PackageManager.DONT_KILL_APP
        )
    }
}
