/*
 * Checks ProfileActivity for a venue logged in through VenueSession. It covers the venue card and
 * active mode, the libraries entry starting the open-source licences screen, and the help entries
 * opening a dialog whose WebView loads the help pages.
 */
package com.alvelor.finedine.activities

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.alvelor.finedine.R
import com.alvelor.finedine.activities.VenueSession.settle
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ProfileActivityTest {

    @Test
    fun theProfileShowsTheVenueAndItsActiveMode() {
        VenueSession.login("DemoVenue1", "1234")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Gives the profile time to load the venue before its texts are read.
        settle(5)
        assertEquals("Stand-in Bistro", profile.findViewById<TextView>(R.id.venueName).text.toString())
        assertEquals("Active Mode: Customer Selects Table", profile.findViewById<TextView>(R.id.activeModeText).text.toString())
        // Ordering is on: the ordering-disabled card stays hidden
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.activeModeCardView).visibility)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.orderingDisabledCardView).visibility)
    }

    @Test
    fun librariesOpenTheLicencesScreen() {
        VenueSession.login("DemoVenue1", "1234")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.librariesContainer).performClick()
        // Takes the started intent off the queue. The activity is then built from it, to show the
        // licences screen starts without finishing at once.
        val opened = shadowOf(profile).nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, opened.component!!.className)
        val licences = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, opened).setup().get()
        assertFalse(licences.isFinishing)
    }

    @Test
    fun helpLinksOpenTheHelpCentre() {
        VenueSession.login("DemoVenue1", "1234")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // A lambda, so it reads the latest dialog each time it is called. The dialog's custom
        // frame holds a WebView as its first child, and shadowOf gives the last URL that WebView
        // was asked to load.
        val opened = { (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.custom).getChildAt(0) as WebView).let { shadowOf(it).lastLoadedUrl } }
        profile.findViewById<View>(R.id.quickHelpText).performClick()
        assertEquals("http://help.venue-app.example/en", opened())
        // A second help entry loads its own article in the same way.
        profile.findViewById<View>(R.id.ordersButton).performClick()
        assertEquals("http://help.venue-app.example/en/articles/1349996-orders", opened())
    }
}
