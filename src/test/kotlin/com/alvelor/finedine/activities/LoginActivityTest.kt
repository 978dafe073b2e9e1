package com.alvelor.finedine.activities

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alvelor.finedine.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Logging the device in from the login screen, against the backend stand-in (started by CI). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE)

    /** Lets the real network calls finish and their results reach the main looper. */
    private fun settleUntil(done: () -> Boolean) {
        repeat(150) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun enter(venue: String, pincode: String) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.venueIDEditText).editText!!.setText(venue)
        login.findViewById<TextInputLayout>(R.id.pincodeEditText).editText!!.setText(pincode)
        login.findViewById<View>(R.id.enterButton).performClick()
    }

    @Test
    fun typedVenueIdAndPincodeLogInAndOpenHome() {
        enter("DemoVenue1", "1234")
        settleUntil { shadowOf(app).peekNextStartedActivity() != null }

        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("DemoVenue1", prefs.getString("shopid", null))
        assertTrue(prefs.getString("authenticationToken", "")!!.isNotEmpty())
    }

    @Test
    fun aWrongPincodeShowsTheErrorPopup() {
        enter("DemoVenue1", "0000")
        val title = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.title)?.text?.toString() }
        settleUntil { title() == "Something went wrong" }

        assertEquals("Something went wrong", title())
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content).text.contains("1001-406"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun tryDemoMenuLogsIntoTheDemoVenue() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.tryDemoMenuButton).performClick()
        settleUntil { shadowOf(app).peekNextStartedActivity() != null }

        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("EkQEL4rnl", prefs.getString("shopid", null))
    }
}
