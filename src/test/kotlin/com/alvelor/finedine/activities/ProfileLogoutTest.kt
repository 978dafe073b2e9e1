/*
 * Logs in through LoginActivity with the credentials in an intent extra, waits for Home to start,
 * and checks that a Shop row exists. It then taps logout on the profile and confirms the dialog.
 * Finally it checks that Login starts, the stored token is emptied and the Shop row is gone from
 * Realm.
 */
package com.alvelor.finedine.activities

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.alvelor.finedine.R
import com.alvelor.finedine.models.Shop
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Logging the device out from its profile (the login goes to the backend stand-in, started by CI). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ProfileLogoutTest {

    @Test
    fun logoutWipesTheVenueAndOpensLogin() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE)
        // The extra carries the venue and the pincode, separated by a colon.
        Robolectric.buildActivity(LoginActivity::class.java,
            Intent(app, LoginActivity::class.java).putExtra("login-with-credentials", "DemoVenue1:1234")).setup()
        // Polls for up to 150 rounds of 100 ms real time plus 100 ms of looper time. Once a start
        // is queued, the remaining rounds do nothing, and peek leaves the start on the queue.
        repeat(150) {
            if (shadowOf(app).peekNextStartedActivity() == null) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
        // Taking Home off the queue lets the later read see only what logout starts.
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNotNull(Realm.getDefaultInstance().where(Shop::class.java).findFirst())

        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.logoutButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = profile.supportFragmentManager.findFragmentByTag("LogoutConfirmDialog") as DialogFragment
        // createButton is the dialog's confirming button.
        confirm.requireView().findViewById<View>(R.id.createButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // A default of null lets this tell an emptied token from a removed one: it passes only if
        // the key holds "".
        assertEquals("", prefs.getString("authenticationToken", null))
        assertNull(Realm.getDefaultInstance().where(Shop::class.java).findFirst())
    }
}
