/*
 * Signs a test device into a venue by opening the login deep link in DeepLinkActivity. It then
 * builds, one by one, each activity the app starts, until it reaches HomeActivity. Between screens
 * it waits with settle, which spends real time for network calls and advances the main looper for
 * timers.
 */
package com.alvelor.finedine.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.alvelor.finedine.FinedineApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Logs the device into a venue of the backend stand-in (started before the tests) as a user does, through the
 * venue's login link, following each screen the app starts until Home.
 */
object VenueSession {
    /** Lets the app work: its network calls take real time, its timers the looper's. */
    fun settle(steps: Int = 30) = repeat(steps) {
        // With the default 30 steps, this is about three seconds of real time and three seconds of
        // looper time.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    fun login(venue: String, pincode: String): HomeActivity {
        // Reset first, as it would be when a new process starts.
        FinedineApplication.dialogShowing = false
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = Intent(Intent.ACTION_VIEW, Uri.parse("finedine://login?id=$venue&pincode=$pincode"))
            .setClass(app, DeepLinkActivity::class.java)
        // At most six screens from the link to Home.
        repeat(6) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next!!.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, next).setup().get()
            if (activity is HomeActivity) return activity
            next = null
            // Up to 50 one-step waits: continue keeps polling while nothing has started, and break
            // takes the first start.
            for (i in 0 until 50) {
                settle(1)
                next = shadowOf(app).nextStartedActivity ?: continue
                break
            }
        }
        // Reached only when six screens pass without reaching Home.
        throw AssertionError("Home not reached for $venue")
    }
}
