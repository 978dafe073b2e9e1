package com.alvelor.finedine.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.alvelor.finedine.R
import org.junit.Assert.assertEquals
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

/** A finedine://login link, as the system delivers it, logs the device in (backend stand-in started by CI). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class DeepLinkActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Delivers [link] to the activity the manifest names for it, then opens the login screen it starts. */
    private fun open(link: String) {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity matches against the manifest's intent filters, so if no filter accepts
        // the link, the !! throws before any screen is built.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(DeepLinkActivity::class.java.name, target.name)
        Robolectric.buildActivity(DeepLinkActivity::class.java, view).setup()
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        Robolectric.buildActivity(LoginActivity::class.java, login).setup()
    }

    @Test
    fun aLoginLinkLogsTheDeviceInAndOpensHome() {
        open("finedine://login?id=DemoVenue1&pincode=1234")
        // This allows up to 150 rounds of 100 ms real sleep plus 100 ms of looper time, about 15
        // s, for the network login to finish. return@repeat only skips a round, so once an
        // activity is pending the remaining rounds pass without sleeping.
        repeat(150) {
            if (shadowOf(app).peekNextStartedActivity() != null) return@repeat
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLinkWithoutPincodeShowsTheErrorPopup() {
        open("finedine://login?id=DemoVenue1")
        // Without a pincode the popup needs only the main looper, so a single idle is enough
        // before the title and the code 1099 in the content are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("Oops!", popup.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(popup.findViewById<TextView>(R.id.content).text.contains("1099"))
    }
}
