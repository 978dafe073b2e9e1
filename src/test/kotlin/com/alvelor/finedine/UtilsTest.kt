/*
 * Tests Utils.checkMenuAvailability against schedules built relative to the current time, and the
 * dialog Utils.showAPIError shows for a connection error. Before each test, the default time zone
 * is moved so that local time is around noon, which keeps every range of a few hours on one
 * calendar day. inHours() gives clock times in that zone, and days() and dates() wrap one hour
 * range into an Availability. The original zone is captured when the instance is built and
 * restored after each test.
 */
package com.alvelor.finedine

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alvelor.finedine.models.Availability
import com.alvelor.finedine.models.Dates
import com.alvelor.finedine.models.Days
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.alvelor.finedine.models.Friday
import com.alvelor.finedine.models.Hour
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val zone = TimeZone.getDefault()

    /** The hour ranges below are relative to now: a zone where it is around noon keeps them within one day. */
    @Before
    fun middayZone() {
        // Offset is 12 minus the UTC hour: at 15:xx UTC the zone becomes "GMT-03", and at 03:xx
        // UTC it becomes "GMT+09", so local time reads 12:xx.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** The clock time [hours] from now, "HH:mm". */
    private fun inHours(hours: Int): String {
        // Uses the default zone set in @Before and keeps the minutes, so at 12:34 inHours(-1) is
        // "11:34".
        val cal = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, hours) }
        return String.format("%02d:%02d", cal[Calendar.HOUR_OF_DAY], cal[Calendar.MINUTE])
    }

    /** Every weekday with the same activity and one hour range. */
    private fun days(active: Boolean, start: String, end: String) = Availability().apply {
        type = "days"
        // One object fills all seven weekday slots, so whatever weekday it is, today and yesterday
        // carry the same activity and range.
        val day = Friday().apply { this.active = active; hours = RealmList<Hour>().apply { add(Hour().apply { this.start = start; this.end = end }) } }
        days = Days(day, day, day, day, day, day, day)
    }

    @Test
    fun dayRangeAndPreviousDaysOvernightRange() {
        // Opened an hour ago and closes in an hour, so it is open now.
        assertTrue(Utils.checkMenuAvailability(days(true, inHours(-1), inHours(1))))
        // today's range opened an hour ago and runs past midnight
        assertTrue(Utils.checkMenuAvailability(days(true, inHours(-1), inHours(-2))))
        // Opens in an hour, so it is not open yet.
        assertFalse(Utils.checkMenuAvailability(days(true, inHours(1), inHours(2))))
        // today closed: yesterday's range from later in the day running into this morning still holds
        assertTrue(Utils.checkMenuAvailability(days(false, inHours(2), inHours(1))))
        // Today is inactive, and yesterday's 11:xx–13:xx range ended the same day, so nothing
        // covers now.
        assertFalse(Utils.checkMenuAvailability(days(false, inHours(-1), inHours(1))))
    }

    @Test
    fun overnightHoursOfADateRangeHoldBothSidesOfMidnight() {
        val format = SimpleDateFormat("dd/MM/yyyy")
        val today = format.format(Date())
        // 24 hours earlier; with local time near noon, this is always the previous calendar date.
        val yesterday = format.format(Date(System.currentTimeMillis() - 24 * 3600 * 1000L))
        fun dates(from: String, start: String, end: String) = Availability().apply {
            type = "dates"
            dates = Dates(false, today, RealmList<Hour>().apply { add(Hour().apply { this.start = start; this.end = end }) }, from)
        }

        // this evening's part (opened an hour ago, runs into tomorrow), this morning's part (opened
        // last night), and the gap between them
        assertTrue(Utils.checkMenuAvailability(dates(today, inHours(-1), inHours(-2))))
        // At 12:00, yesterday's 14:00 opening runs through to 13:00 today.
        assertTrue(Utils.checkMenuAvailability(dates(yesterday, inHours(2), inHours(1))))
        // At 12:00, the overnight range closed at 11:00 this morning and does not reopen until
        // 13:00.
        assertFalse(Utils.checkMenuAvailability(dates(yesterday, inHours(1), inHours(-1))))
    }

    @Test
    fun connectionErrorOffersTryAgainThatRunsTheAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set after setup, before the dialog is inflated.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        var retried = false
        val error = ErrorBody().apply {
            // Status -1 with detail code 1002 is the case the assertions below expect to be titled
            // "Connection Problem".
            statusCode = -1
            details = ErrorDetails().apply { code = 1002 }
        }

        // The trailing lambda is the retry action that "Try again" should run.
        Utils.showAPIError(activity, error, null) { retried = true }

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Connection Problem", dialog.findViewById<TextView>(R.id.title).text.toString())
        // The buttons are found through the content view's parent: its child groups are searched
        // one level deep for the Button labelled "Try again".
        val buttons = (dialog.findViewById<TextView>(R.id.content).parent as android.view.ViewGroup)
        val tryAgain = (0 until buttons.childCount).map { buttons.getChildAt(it) }
            .filterIsInstance<android.view.ViewGroup>().flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) } }
            .filterIsInstance<Button>().first { it.text == "Try again" }
        tryAgain.performClick()
        assertTrue(retried)
    }
}
