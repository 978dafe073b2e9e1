/*
 * Drives LoginActivity by typed venue id and pincode, by the demo button and by QR scans. It
 * checks which screen opens, what the login saves in the com.alvelor.finedine preferences, and
 * what the error popup says. Network answers arrive on real threads, so settleUntil interleaves
 * real sleeps with looper time until a condition holds. scan posts a decoded result straight into
 * the scanner's handler, so no camera frames are needed.
 */
package com.alvelor.finedine.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import com.alvelor.finedine.R
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.CompoundBarcodeView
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
    /**
     * These preferences are where the tests read the shopid and authenticationToken that a
     * successful login leaves.
     */
    private val prefs = app.getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE)

    /** Lets the real network calls finish and their results reach the main looper. */
    private fun settleUntil(done: () -> Boolean) {
        // Waits at most 150 rounds of 100 ms, about 15 s. It returns silently on timeout and
        // leaves the failure to the caller's assertions.
        repeat(150) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun enter(venue: String, pincode: String) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Each input is a TextInputLayout, so the text goes into its inner EditText, which the !!
        // requires to exist.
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
        // Only a dialog that is still showing counts, so a popup closed earlier cannot match. The
        // lambda yields null until a title is present.
        val title = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.title)?.text?.toString() }
        settleUntil { title() == "Something went wrong" }

        assertEquals("Something went wrong", title())
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content).text.contains("1001-406"))
        // A failed login must leave no started activity in the queue.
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

    private fun openQrPage(): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.scanQRButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return login
    }

    /** Hands a decoded code to the scanner view as its decoder thread does. */
    private fun scan(login: LoginActivity, text: String) {
        val view = login.findViewById<CompoundBarcodeView>(R.id.barcodeScannerView).barcodeView
        // resultHandler is a private field of BarcodeView, read by reflection. getDeclaredField
        // throws if the library has no field of that name.
        val results = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as Handler
        // zxing_decode_succeeded is the message id the decoder thread uses. The result carries
        // only the text and the QR_CODE format, with no raw bytes or points.
        Message.obtain(results, R.id.zxing_decode_succeeded, BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRightQrCodeAfterAWrongOneLogsIn() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val login = openQrPage()
        // The dash-separated code must not log in, while the colon-separated venue:pincode form
        // starts a login with a progress popup.
        scan(login, "DemoVenue1-1234")
        scan(login, "DemoVenue1:1234")
        // the user cancels that login on its progress popup, then scans again
        val cancel = ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "Cancel", View.FIND_VIEWS_WITH_TEXT) }
        // single() requires exactly one view labelled Cancel on the progress popup.
        cancel.single().performClick()
        scan(login, "DemoVenue1:1234")
        settleUntil { shadowOf(app).peekNextStartedActivity() != null }

        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCameraGrantedOnTheSettingsPageShowsTheScanner() {
        val login = openQrPage()
        // Camera permission was never granted in this test, so opening the QR page requests it,
        // and the request is answered as denied.
        val asked = shadowOf(login).lastRequestedPermission // the user denies the camera
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        login.findViewById<View>(R.id.enableCameraPermissionButton).performClick()
        val settingsPage = shadowOf(login).nextStartedActivityForResult
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The permission is granted before the settings page returns RESULT_CANCELED. Only the
        // screen's own permission check can therefore make the scanner visible.
        shadowOf(login).receiveResult(settingsPage.intent, Activity.RESULT_CANCELED, null)

        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.barcodeScannerView).visibility)
    }
}
