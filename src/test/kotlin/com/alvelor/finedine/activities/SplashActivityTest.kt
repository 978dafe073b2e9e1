/*
 * Robolectric tests drive the splash screen through each startup branch and check which activity
 * it queues next: onboarding with no stored login, home after a login, login after skipping the
 * update dialog, and home after accepting it. startOutOfDate logs in, marks the venue changed
 * through an HTTP POST under FDNetworkCompanions.baseUrl, then starts the splash screen and waits
 * for the "Update Available" dialog. press must run after that, because it searches only the
 * latest dialog. settleUntilStarted polls until an activity start is queued, so each assertion
 * that follows it has an intent to read.
 */
package com.alvelor.finedine.activities

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun withNoStoredLoginTheAppGoesOnToOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is FinedineApplication)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The splash layout root is the first child of the content frame, and its own first child
        // must be the TextView that shows the app name.
        val content = splash.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(app.getString(R.string.app_name), (content as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text })
        // nextStartedActivity removes the intent it returns, so each later check sees only starts
        // queued after this one.
        assertEquals(OnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoggedInDeviceChecksItsVenueAndGoesHome() {
        val app = RuntimeEnvironment.getApplication()
        // The login screen receives its credentials in a single "name:code" extra.
        Robolectric.buildActivity(LoginActivity::class.java,
            Intent(app, LoginActivity::class.java).putExtra("login-with-credentials", "DemoVenue1:1234")).setup()
        settleUntilStarted()
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // the next start: stored token, then shop status and device version from the backend stand-in
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        settleUntilStarted()
        // The Home intent queued by the login was consumed at the earlier assertion, so this
        // checks the start made by the splash screen itself.
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun anOutOfDateVenueSkipWipesTheDeviceAndGoesToLogin() {
        startOutOfDate()
        press("Skip")
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE)
        // Because the default is "", a removed key and an emptied token both pass.
        assertEquals("", prefs.getString("authenticationToken", ""))
    }

    @Test
    fun anOutOfDateVenueUpdatesAndTheNextStartGoesHome() {
        startOutOfDate()
        press("Update")
        settleUntilStarted()
        assertEquals(HomeActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        settleUntilStarted()
        assertEquals(HomeActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun shopStatusAndDeviceVersionAskedTogetherBothAnswer() {
        VenueSession.login("DemoVenue1", "1234")
        val splash = SplashViewModel()
        splash.getShopStatus(ShopManager.shop!!.id!!)
        splash.getDeviceVersion(FinedineApplication.deviceObject!!._id!!)
        // Both requests are issued before any settling, so their replies are pending at the same
        // time.
        VenueSession.settle(20)
        assertTrue(splash.getShopStatusStateLiveData.value is State.Success)
        assertTrue(splash.getDeviceVersionStateLiveData.value is State.Success)
    }

    /** A logged-in device whose venue changed since its download (the stand-in's admin call) starts again. */
    private fun startOutOfDate() {
        VenueSession.login("DemoVenue1", "1234")
        // Clearing the queue keeps the login's own Home start from being read as the splash
        // screen's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val changed = URL(FDNetworkCompanions.baseUrl + "admin/changed?shop=DemoVenue1").openConnection() as HttpURLConnection
        changed.requestMethod = "POST"
        assertEquals(200, changed.responseCode)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Settling stops once the dialog title matches, and the remaining iterations do nothing;
        // if the dialog never appears, the loop ends quietly and press fails instead.
        repeat(100) { if (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.title)?.text != "Update Available") VenueSession.settle(1) }
    }

    private fun press(label: String) {
        val found = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches case-insensitive substrings, and single throws unless exactly
        // one matching Button exists.
        found.single { it is android.widget.Button }.performClick()
    }

    private fun settleUntilStarted() {
        val app = RuntimeEnvironment.getApplication()
        // The loop runs at most 150 rounds of a 100 ms real sleep plus 100 ms of looper time,
        // about 15 s in all. It never fails by itself, so a timeout surfaces as a null component
        // in the caller's assertion.
        repeat(150) {
            if (shadowOf(app).peekNextStartedActivity() == null) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
    }
}
