/*
 * Chooses between a required update, an optional update and no update by comparing the installed
 * versionName with two versions kept in the app's shared preferences. It then calls the matching
 * listener method with the store URL. Builder collects the listener, and its check builds the
 * checker and runs check at once. A missing preference defaults to the installed version, so an
 * unset value never triggers an update.
 */
package com.alvelor.finedine.helpers

import android.content.Context

/**
 * Compares the installed version with the required and the newest version of the app, read with
 * the store URL from the app's settings ("force_update_required_version",
 * "force_update_current_version", "force_update_store_url"), and tells the listener whether an
 * update is required, available, or not found.
 */
class ForceUpdateChecker(private val context: Context, private val onUpdateNeededListener: OnUpdateNeededListener?) {

    interface OnUpdateNeededListener {
        fun onUpdateNeeded(updateUrl: String)
        fun onUpdateNew(updateUrl: String)
        fun onUpdateNotFound()
    }

    fun check() {
        val prefs = context.getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE)
        val appVersion = getAppVersion(context)
        val requiredVersion = prefs.getString(KEY_REQUIRED_VERSION, null) ?: appVersion
        val newestVersion = prefs.getString(KEY_CURRENT_VERSION, null) ?: appVersion
        // Without a stored URL, the store's details link for this package is used.
        val updateUrl = prefs.getString(KEY_UPDATE_URL, null)
            ?: "market://details?id=" + context.packageName

        // The order matters because the required check wins: with 1.2 installed, 1.3 required and
        // 2.0 newest, only onUpdateNeeded fires.
        when {
            compareVersions(appVersion, requiredVersion) < 0 -> onUpdateNeededListener?.onUpdateNeeded(updateUrl)
            compareVersions(appVersion, newestVersion) < 0 -> onUpdateNeededListener?.onUpdateNew(updateUrl)
            else -> onUpdateNeededListener?.onUpdateNotFound()
        }
    }

    /**
     * A null versionName becomes "0", so any stored version above zero counts as newer.
     */
    private fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0"

    class Builder(private val context: Context) {
        private var onUpdateNeededListener: OnUpdateNeededListener? = null

        fun onUpdateNeeded(onUpdateNeededListener: OnUpdateNeededListener): Builder {
            this.onUpdateNeededListener = onUpdateNeededListener
            return this
        }

        fun build(): ForceUpdateChecker = ForceUpdateChecker(context, onUpdateNeededListener)

        fun check(): ForceUpdateChecker {
            val forceUpdateChecker = build()
            forceUpdateChecker.check()
            return forceUpdateChecker
        }
    }

    companion object {
        const val KEY_REQUIRED_VERSION = "force_update_required_version"
        const val KEY_CURRENT_VERSION = "force_update_current_version"
        const val KEY_UPDATE_URL = "force_update_store_url"

        fun with(context: Context): Builder = Builder(context)

        /** Compares dotted version names part by part as numbers ("1.10" > "1.9"). */
        fun compareVersions(a: String, b: String): Int {
            // Each dot-separated part keeps only its digits, and a part with none becomes 0. So
            // "1.2-beta" reads as [1, 2] and "1.x" as [1, 0]. A digit run too long for an Int also
            // becomes 0.
            val pa = a.split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
            val pb = b.split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
            // The shorter list is padded with 0, so "1.2" equals "1.2.0". The first unequal part
            // decides the sign.
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val c = (pa.getOrElse(i) { 0 }).compareTo(pb.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }
    }
}
