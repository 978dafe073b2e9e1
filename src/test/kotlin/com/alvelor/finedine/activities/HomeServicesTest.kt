/*
 * Drives the home screen through feedback, service requests, the idle campaign and venue-side ring
 * and refresh calls, checking what a guest or the device would see. Each test logs in through
 * VenueSession.login, which hands back the home activity, then alternates actions with
 * VenueSession.settle so pending work can run before the asserts. Dialogs are found by their
 * fragment tags, and popup text is read by walking the latest ShadowDialog's views. The ring and
 * refresh tests need the device id that login leaves in FinedineApplication.deviceObject, and post
 * to admin endpoints under FDNetworkCompanions.baseUrl.
 */
package com.alvelor.finedine.activities

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.activities.VenueSession.settle
import com.alvelor.finedine.CampaignDialog
import com.willy.ratingbar.ScaleRatingBar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.alvelor.finedine.models.FeedbackBulkResult
import com.alvelor.finedine.repositories.FeedbackRepository
import io.realm.Realm
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** What Home offers the guests of the stand-in's DemoVenue1: feedback, service requests, campaigns, and the device socket. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class HomeServicesTest {

    /**
     * Collects the text of every TextView under view, depth first in child order; views that are
     * neither TextView nor ViewGroup add nothing. Unlike MenuJobsTest's version, hidden views
     * count and text is not trimmed.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads the texts of the most recently shown dialog; with no dialog shown, or one without a
     * window, this throws and fails the test.
     */
    private fun latestDialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /**
     * A first Send with no rating must leave the feedback dialog added, showing that the rating is
     * required; after a star rating the same Send dismisses it.
     */
    @Test
    fun feedbackNeedsItsRequiredAnswerThenIsSent() {
        val home = VenueSession.login("DemoVenue1", "1234")
        home.findViewById<View>(R.id.feedbackButton).performClick()
        settle(5)
        val feedback = home.supportFragmentManager.findFragmentByTag("FeedbackDialog") as DialogFragment
        feedback.requireView().findViewById<View>(R.id.sendButton).performClick()
        settle(5)
        // Still added means the send was refused.
        assertTrue(feedback.isAdded)

        val stars = feedback.requireView().findViewById<ScaleRatingBar>(R.id.simpleRatingBar)
        // A lone ACTION_UP far to the right (x 10000) sets a rating from the touch position; the
        // test needs only that some rating is set.
        stars.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10000f, 1f, 0))
        feedback.requireView().findViewById<View>(R.id.sendButton).performClick()
        settle()
        assertFalse(feedback.isAdded)
    }

    @Test
    fun callWaiterSendsTheChosenServiceRequest() {
        val home = VenueSession.login("DemoVenue1", "1234")
        home.findViewById<View>(R.id.requestServiceButtonContainer).performClick()
        settle(5)
        val service = home.supportFragmentManager.findFragmentByTag("ServiceDialog") as DialogFragment
        // The matching TextView may not take clicks itself, so the loop below climbs parents until
        // one has a click listener; reaching the root without one leaves option null and option!!
        // fails the test.
        var option: View? = service.requireView().findViewWithText("Call the waiter")
        while (option != null && !option.hasOnClickListeners()) option = option.parent as? View
        option!!.performClick()
        service.requireView().findViewById<View>(R.id.sendButton).performClick()
        settle()
        // Success is read from the text of the latest popup, not from a fragment tag.
        assertTrue(latestDialogTexts().contains(home.getString(R.string.request_sent)))
    }

    @Test
    fun anIdleHomeShowsTheTimedCampaign() {
        val home = VenueSession.login("DemoVenue1", "1234")
        settle(5)
        // Moves the main looper's clock 61 seconds with no touches, the idle time this test relies
        // on for Home to show its timed campaign; the ad id tells that campaign apart from others.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        settle(5)
        val campaign = home.supportFragmentManager.findFragmentByTag("CampaignDialog") as CampaignDialog
        assertEquals("ad-timeout", campaign.ad?.id)
    }

    @Test
    fun theVenueRingsTheDevice() {
        VenueSession.login("DemoVenue1", "1234")
        settle(20)
        // The id that login stored is how the admin endpoint addresses this device.
        val device = FinedineApplication.deviceObject!!._id
        // The 200 only confirms the backend took the request; the popup checked afterwards shows
        // the device received it.
        val ring = URL(FDNetworkCompanions.baseUrl + "admin/ring?device=$device").openConnection() as HttpURLConnection
        ring.requestMethod = "POST"
        assertEquals(200, ring.responseCode)
        settle(20)
        assertNotNull(ShadowDialog.getLatestDialog())
        // The ring popup is recognised by its Device ID line.
        assertTrue(latestDialogTexts().contains("Device ID: $device"))
    }

    @Test
    fun feedbackStoredOfflineIsSentWhenHomeResumesOnline() {
        VenueSession.login("DemoVenue1", "1234")
        // The live network info is kept so it can be restored later; clearing the active network
        // makes the HomeActivity built next start offline.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        val network = shadowOf(connectivity)
        network.setActiveNetworkInfo(null)
        // A fresh Home is built after the network is gone, instead of using the one login
        // returned.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        home.findViewById<View>(R.id.feedbackButton).performClick()
        settle(5)
        val feedback = home.supportFragmentManager.findFragmentByTag("FeedbackDialog") as DialogFragment
        feedback.requireView().findViewById<ScaleRatingBar>(R.id.simpleRatingBar)
            .onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10000f, 1f, 0))
        feedback.requireView().findViewById<View>(R.id.sendButton).performClick()
        settle(40)
        // Offline, the feedback is kept as one FeedbackBulkResult row in Realm instead of being
        // sent.
        assertEquals(1, Realm.getDefaultInstance().where(FeedbackBulkResult::class.java).findAll().size)
        // a send that went out before this feedback was stored leaves it for the next one
        runBlocking { FeedbackRepository().sendBulkFeedbackForms(arrayListOf()) }
        assertEquals(1, Realm.getDefaultInstance().where(FeedbackBulkResult::class.java).findAll().size)

        network.setActiveNetworkInfo(online)
        // Pausing and resuming the same Home with the network back is what sends the stored
        // feedback; afterwards no rows remain.
        controller.pause().resume()
        settle()
        assertEquals(0, Realm.getDefaultInstance().where(FeedbackBulkResult::class.java).findAll().size)
    }

    /**
     * After a touch and 121 seconds of idle clock on a kiosk login, no activity may have been
     * started from the application.
     */
    @Test
    fun aTouchOnHomeDoesNotSendHomeToItself() {
        val home = VenueSession.login("DemoKiosk", "8642")
        home.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(121))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /**
     * The refresh endpoint must make Home start LoginActivity with the refresh extra "server" and
     * finish itself; the started intent is read from Home's own shadow.
     */
    @Test
    fun aRefreshFromTheVenueSendsTheDeviceBackToLogin() {
        val home = VenueSession.login("DemoVenue1", "1234")
        settle(20)
        val refresh = URL(FDNetworkCompanions.baseUrl + "admin/refresh?device=${FinedineApplication.deviceObject!!._id}")
            .openConnection() as HttpURLConnection
        refresh.requestMethod = "POST"
        assertEquals(200, refresh.responseCode)
        settle(20)
        val login = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("server", login.getStringExtra("refresh"))
        assertTrue(home.isFinishing)
    }

    /**
     * Returns the first TextView, depth first, whose whole text equals text exactly, hidden views
     * included, or null when none matches.
     */
    private fun View.findViewWithText(text: String): View? = when (this) {
        is TextView -> takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewWithText(text) }
        else -> null
    }
}
