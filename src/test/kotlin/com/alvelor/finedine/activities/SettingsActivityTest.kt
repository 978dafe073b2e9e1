/*
 * Sets up a tablet's Wi-Fi, brightness, permissions and overlay grant through Robolectric shadows,
 * then opens SettingsActivity and drives its Wi-Fi popups, brightness slider and lock mode switch
 * in one run. The steps depend on order: the popup list is checked before the recreate, the forget
 * button acts on a network added after it, and the launcher checks follow turning lock mode on.
 * Results are read back from the same shadows and system services the screen writes to.
 */
package com.alvelor.finedine.activities

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.lockmode.LockModeFakeLauncher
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
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun settingsShowWifiSetBrightnessAndTurnLockModeOn() {
        // the tablet as a device has it: a brightness, joined to the Wi-Fi "Cafe", "Garden" also in range
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reports a connected Wi-Fi network to ConnectivityManager.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Cafe") })
        // Two scan results; only their SSIDs are asserted.
        shadowOf(wifi).setScanResults(listOf(ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:01", "[WPA2-PSK]", -50, 2412),
            ShadowScanResult.newInstance("Garden", "00:00:00:00:00:02", "[ESS]", -60, 2437)))
        // Location permissions are granted, as Android requires them to read Wi-Fi scan results.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowSettings.setCanDrawOverlays(true) // lock mode needs the overlay grant (usage access is granted here)
        FinedineApplication.dialogShowing = false // as a new process starts (an earlier test's popup may have left it set)

        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        var settings = screen.get()
        assertEquals("Cafe", settings.findViewById<TextView>(R.id.activeWifiText).text.toString())
        settings.findViewById<View>(R.id.otherNetworks).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val others = settings.supportFragmentManager.findFragmentByTag("WifiOtherDialog") as DialogFragment
        val rows = others.requireView().findViewById<android.view.ViewGroup>(R.id.serviceLayer)
        // Each row's description text is an SSID; rows without a description are skipped.
        val networks = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.description)?.text?.toString() }
        // Listed in scan order.
        assertEquals(listOf("Cafe", "Garden"), networks)
        // the system recreates the screen with the popup open: the popup, without its screen, closes
        screen.recreate()
        settings = screen.get()
        assertNull(settings.supportFragmentManager.findFragmentByTag("WifiOtherDialog"))

        // the joined network's details: its button forgets every saved network, as its label says
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Cafe\"" })
        settings.findViewById<View>(R.id.activeNetworks).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = settings.supportFragmentManager.findFragmentByTag("WifiDetailDialog") as DialogFragment
        val forget = detail.requireView().findViewById<TextView>(R.id.sendButton)
        assertEquals("Forget all networks", forget.text.toString())
        forget.performClick()
        // No configured networks may remain after the tap.
        assertEquals(0, wifi.configuredNetworks.size)

        // Setting progress in code still calls the slider's change listener, which must write the
        // value to the system setting.
        settings.findViewById<SeekBar>(R.id.brighnessSlider).progress = 200
        assertEquals(200, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))

        val lockSwitch = settings.findViewById<CompoundButton>(R.id.lockMenuSwitch)
        // The switch relies on the overlay grant set above.
        assertTrue(lockSwitch.isEnabled)
        lockSwitch.performClick()
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // After the switch, LockModeHome resolves as the HOME activity.
        assertEquals("com.alvelor.finedine.lockmode.LockModeHome", app.packageManager.resolveActivity(home, 0)?.activityInfo?.name)
        // "set as default launcher" shows the HOME chooser through the fake launcher; HOME stays lock mode's
        settings.findViewById<View>(R.id.button3).performClick()
        // The fake launcher must be back in its default enabled state after the chooser.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.packageManager.getComponentEnabledSetting(ComponentName(app, LockModeFakeLauncher::class.java)))
        assertEquals("com.alvelor.finedine.lockmode.LockModeHome", app.packageManager.resolveActivity(home, 0)?.activityInfo?.name)
    }
}
