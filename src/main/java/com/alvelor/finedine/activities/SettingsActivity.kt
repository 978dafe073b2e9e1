/*
 * Builds the settings screen with four sections: a screen-brightness slider that writes the system
 * brightness, a Wi-Fi switch with rows that open network dialogs, lock-mode controls, and a
 * staging switch. `onCreate` sets up the brightness, Wi-Fi and lock-mode sections in that order.
 * `onResume` and `onActivityResult` check the permissions again, because the user comes back from
 * system settings screens opened here. `wifiInfo` is refreshed by `getCurrentSSID` and read by the
 * dialog openers. `networkClick` remembers which network row asked for location permission, so the
 * permission result can reopen the same dialog. The two grant flags together decide whether the
 * lock controls can be used.
 */
package com.alvelor.finedine.activities

import android.Manifest
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.dialogs.WifiDetailDialog
import com.alvelor.finedine.dialogs.WifiOtherDialog
import com.alvelor.finedine.helpers.PrefUtils
import com.alvelor.finedine.helpers.TripleTapDetector
import com.alvelor.finedine.interfaces.WifiFragmentListener
import com.alvelor.finedine.lockmode.LockMode
import com.alvelor.finedine.lockmode.LockModeFakeLauncher
import com.alvelor.finedine.managers.ShopManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.android.synthetic.main.activity_settings_actvity.*

class SettingsActivity : BaseWaiterActivity(), SeekBar.OnSeekBarChangeListener,
    WifiFragmentListener {

    // Assigned in `initializeBrightnessSlider` before the seek bar listener is attached, so
    // `onProgressChanged` never sees it uninitialized.
    private lateinit var cResolver: ContentResolver
    private var windowObject: Window? = null
    // Brightness on the 0..255 scale of `SCREEN_BRIGHTNESS`. It is read from the system setting or
    // taken from the slider, and `onProgressChanged` never lets it drop below 20. It stays 0 if it
    // was never read.
    private var mBrightness: Int = 0
    // Set only by `checkIfPermissionsGrantedForLock`. The lock-mode controls are enabled only when
    // both this flag and `isUsageAccessGranted` are true.
    private var isManageOverlayGranted = false
    private var isUsageAccessGranted = false
    private var isWriteSettingsGranted = false
    // 1 means the active-network row was tapped and 2 means the other-networks row was tapped.
    // `onRequestPermissionsResult` reads it to open the matching dialog after the location grant;
    // at 0 it opens nothing.
    private var networkClick = 0

    private lateinit var wifiManager: WifiManager
    private var wifiInfo: WifiInfo? = null

    private var ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 9990
    private var ACTION_ENABLE_USAGE_ACCESS_PERMISSION_REQUEST_CODE = 9991
    // Passed both to `startActivityForResult` and to `requestPermissions`. `onActivityResult`
    // rechecks the grant whatever code comes back.
    private var WRITE_SETTINGS_PERMISSION_REQUEST_CODE = 9992
    // Shared by both network rows. The request always asks for coarse and fine location together.
    private var ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE = 9993

    // The layout must be inflated before any synthetic view reference is touched, and the three
    // initializers below all read views.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_actvity)

        // Sets `FinedineApplication.homeStr` before closing. `overridePendingTransition` is called
        // straight after `finish()` so the slide animation applies to this exit.
        backButtonRipple.setOnClickListener {
            FinedineApplication.homeStr = "homeStr"
            finish()
            overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }

        // Plays the ripple on `backButtonRipple` so both back targets give the same feedback, then
        // closes in the same way.
        backButtonCorner.setOnClickListener {
            backButtonRipple.performRipple()
            FinedineApplication.homeStr = "homeStr"
            finish()
            overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }

        // Lock-mode setup comes last. Its final permission check rewrites the "lockMode"
        // preference from the current switch state.
        initializeBrightnessSlider()
        initializeWifi()
        initializeLockMode()

        backButtonCardView.setCardBackgroundColor(Color.WHITE)
        brighnessCardView.setCardBackgroundColor(Color.WHITE)
        activeModeCardView.setCardBackgroundColor(Color.WHITE)
        lockMenuCardView.setCardBackgroundColor(Color.WHITE)
        stagingModeCardView.setCardBackgroundColor(Color.WHITE)

        // The checked state is set before the listener is attached, so restoring the state does
        // not write the preference again or call `setStagingActive`.
        stagingConnectionSwitch.setChecked(FDNetworkCompanions.isStagingMode)
        stagingConnectionSwitch.setOnCheckedChangeListener { _, isChecked ->
            FDNetworkCompanions.setStagingActive(isChecked)
            // Saves the choice under "isStagingMode" in the app preferences. `apply()` writes it
            // to disk asynchronously.
            getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE).edit().run {
                putBoolean("isStagingMode", isChecked)
                apply()
            }
        }
        // While staging is active the card stays visible so it can be turned off. Otherwise it
        // stays hidden until the title is triple-tapped.
        if (FDNetworkCompanions.isStagingMode) {
            stagingModeCardView.setVisibility(View.VISIBLE)
        } else {
            stagingModeCardView.setVisibility(View.GONE)
            // Triple tap on the title reveals the hidden staging toggle
            TripleTapDetector(settingsTitle) {
                stagingModeCardView.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun initializeLockMode() {
        // Sets the initial state before the listener is attached, so the sync does not run
        // `LockMode.setEnabled` or rewrite the preferences.
        lockMenuSwitch.setChecked(LockMode.isEnabled(applicationContext))

        // One toggle updates four places: `PrefUtils`, `ShopManager.lockMode`, the "lockMode"
        // preference and `LockMode`. `launcherAndLockModeClickability` can later overwrite the
        // same preference.
        lockMenuSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            PrefUtils.setKioskModeActive(isChecked, this)
            ShopManager.lockMode = isChecked
            getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE).edit().run {
                putBoolean("lockMode", ShopManager.lockMode)
                apply()
            }

            LockMode.setEnabled(applicationContext, isChecked)
        }

        // The usage-access settings screen only exists from Lollipop, so its row is hidden on
        // older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            button2.visibility = View.GONE
            usageAcessText.visibility = View.GONE
            usageAccessRightIcon.visibility = View.GONE
            usageAccessCheckbox.visibility = View.GONE
            view111.visibility = View.GONE
        }

        // Overlay permission is granted at runtime only from Marshmallow, so its row is hidden
        // below that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            button1.visibility = View.GONE
            view111.visibility = View.GONE
            grantOverlayPermissionText.visibility = View.GONE
            grantOverlayPermissionCheckbox.visibility = View.GONE
            grantOverlayPermissionRightIcon.visibility = View.GONE
        }

        // `button3` visibility is set only here, from the switch state at creation. Toggling the
        // switch while the screen is open does not show or hide it.
        if (lockMenuSwitch.isChecked) {
            button3.visibility = View.VISIBLE
        }

        // Temporarily enable the fake launcher so the home app chooser is shown
        button3.setOnClickListener {
            val packageManager = applicationContext.packageManager
            val componentName = ComponentName(applicationContext, LockModeFakeLauncher::class.java)
            // `DONT_KILL_APP` keeps this process alive while the component state changes.
            packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Any launch failure is sent to Crashlytics instead of crashing. The component reset
            // below runs either way.
            try {
                startActivity(startMain)
            } catch (e: java.lang.Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // `startActivity` returns at once, so the component goes back to its manifest default
            // right after the home intent has been sent.
            packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                PackageManager.DONT_KILL_APP
            )
        }

        // Opens the system usage-access list. The result is not returned here; `onResume` picks up
        // any change when the user comes back.
        button2.setOnClickListener {
            try {
                startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                FirebaseCrashlytics.getInstance()
                    .log("FirstRunActivity - Kiosk btnUsageAccess: $e")
            }
        }

        // The inner SDK check is kept because `ACTION_MANAGE_OVERLAY_PERMISSION` only exists from
        // API 23, even though the button is hidden below that. The `package:` URI opens this app's
        // entry directly.
        button1.setOnClickListener {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startActivity(
                        Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + applicationContext.packageName)
                        )
                    )
                }
            } catch (e: ActivityNotFoundException) {
                FirebaseCrashlytics.getInstance()
                    .log("FirstRunActivity - Kiosk btnOverlayPermission: $e")
            }
        }

        // Sets the checkbox icons and enables or disables the lock controls from the current
        // grants.
        checkIfPermissionsGrantedForLock()

        // The write-settings hint only makes sense where `canWrite` applies, which is API 23 and
        // up.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            writeSettingsHintTextView.visibility = View.GONE
        }
    }

    private fun initializeWifi() {
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The switch mirrors whether the Wi-Fi radio is on, not whether a network is connected.
        wifiConnectionSwitch.setChecked(wifiManager.isWifiEnabled)
        // Returns null when no Wi-Fi network is connected or the SSID is empty. In that case the
        // active-network rows keep their layout visibility.
        wifiInfo = getCurrentSSID()
        if (wifiInfo != null) {
            wifiInfo!!.ssid?.let {
                if (it.isNotEmpty()) {
                    var ssid = it
                    // `WifiInfo` returns UTF-8 SSIDs wrapped in double quotes, so every quote is
                    // stripped for display: `"Cafe"` becomes Cafe.
                    if (ssid.contains("\"")) {
                        ssid = ssid.replace("\"", "")
                    }
                    activeWifiText.text = ssid
                    view11.visibility = View.VISIBLE
                    activeWifiText.visibility = View.VISIBLE
                    wifiConnectionRightIcon.visibility = View.VISIBLE
                    activeNetworks.visibility = View.VISIBLE
                } else {
                    view11.visibility = View.GONE
                    activeWifiText.visibility = View.GONE
                    wifiConnectionRightIcon.visibility = View.GONE
                    activeNetworks.visibility = View.GONE
                }
            }
        }

        // Both coarse and fine location must already be granted. `networkClick` is set on both
        // paths so the permission result can resume this row.
        activeNetworks.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                networkClick = 1
                openActiveNetworks()
            } else {
                networkClick = 1
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE
                )
            }
        }

        // Same flow as the active-network row, but it records 2 so the result handler opens the
        // other-networks dialog.
        otherNetworks.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                networkClick = 2
                openOtherNetworks()
            } else {
                networkClick = 2
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE
                )
            }
        }
        // Initial dimming follows the switch state: alpha 0.3 and not clickable while Wi-Fi is
        // off.
        if (wifiConnectionSwitch.isChecked) {
            view11.setAlpha(1f)
            activeWifiText.setAlpha(1f)
            otherNetworksText.setAlpha(1f)
            wifiConnectionRightIcon.setAlpha(1f)
            activeNetworks.isClickable = true
            otherNetworks.isClickable = true
        } else {
            view11.setAlpha(0.3f)
            activeWifiText.setAlpha(0.3f)
            otherNetworksText.setAlpha(0.3f)
            wifiConnectionRightIcon.setAlpha(0.3f)
            activeNetworks.isClickable = false
            otherNetworks.isClickable = false
        }

        // Updates the dimming first, then asks `WifiManager` to change the radio state.
        wifiConnectionSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                view11.setAlpha(1f)
                activeWifiText.setAlpha(1f)
                otherNetworksText.setAlpha(1f)
                wifiConnectionRightIcon.setAlpha(1f)
                activeNetworks.isClickable = true
                otherNetworks.isClickable = true
            } else {
                view11.setAlpha(0.3f)
                activeWifiText.setAlpha(0.3f)
                otherNetworksText.setAlpha(0.3f)
                wifiConnectionRightIcon.setAlpha(0.3f)
                activeNetworks.isClickable = false
                otherNetworks.isClickable = false
            }
            // The return value of `setWifiEnabled` is not checked, so the switch stays where the
            // user put it even if the radio does not change.
            wifiManager.setWifiEnabled(isChecked)
        }
    }

    private fun openActiveNetworks() {
        // `FinedineApplication.dialogShowing` stops a second dialog stacking on a quick double
        // tap. It is set after `show`, and this class never clears it.
        if (wifiInfo != null && !FinedineApplication.dialogShowing) {
            val activeWifiDetail = WifiDetailDialog(this, wifiInfo!!)
            activeWifiDetail.show(supportFragmentManager, "WifiDetailDialog")
            FinedineApplication.dialogShowing = true
        }

        // When not connected, this only re-queries and shows a toast. Even if the re-query now
        // finds a network, no dialog opens on this tap; the next tap opens it.
        if (wifiInfo == null) {
            wifiInfo = getCurrentSSID()
            Toast.makeText(this, "Connecting..Please wait..", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openOtherNetworks() {
        // Same guard as `openActiveNetworks`, but it shows `WifiOtherDialog` with the current
        // connection.
        if (wifiInfo != null && !FinedineApplication.dialogShowing) {
            val otherWifiDetail = WifiOtherDialog(this, wifiInfo!!)
            otherWifiDetail.show(supportFragmentManager, "WifiOtherDialog")
            FinedineApplication.dialogShowing = true
        }

        if (wifiInfo == null) {
            wifiInfo = getCurrentSSID()
            Toast.makeText(this, "Connecting..Please wait..", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initializeBrightnessSlider() {
        cResolver = contentResolver
        windowObject = window

        // From Marshmallow the current brightness is read only when this app may write system
        // settings. Otherwise `mBrightness` stays 0 and a permission request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(applicationContext)) {
                mBrightness =
                    Settings.System.getInt(
                        cResolver,
                        Settings.System.SCREEN_BRIGHTNESS
                    )
            } else if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_SETTINGS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_SETTINGS),
                    1
                )
            }
        } else {
            mBrightness =
                Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS)
        }

        // The slider range matches the 0..255 system setting. The listener is attached after
        // `setProgress`, so this initial value does not write brightness back.
        brighnessSlider.setMax(255)
        brighnessSlider.incrementProgressBy(1)
        brighnessSlider.setProgress(mBrightness)
        brighnessSlider.setOnSeekBarChangeListener(this)

        // From Marshmallow the hint opens this app's write-settings page for a result, and
        // `onActivityResult` then rechecks the grant.
        writeSettingsHintTextView.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:" + getPackageName())
                startActivityForResult(intent, WRITE_SETTINGS_PERMISSION_REQUEST_CODE)
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_SETTINGS),
                    WRITE_SETTINGS_PERMISSION_REQUEST_CODE
                )
            }
        }
        // Shows the slider or the hint depending on the current grant.
        checkIfWriteSettingsGranted()
    }

    private fun getCurrentSSID(): WifiInfo? {
        val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only a connected Wi-Fi network with a non-empty SSID counts. Every other case returns
        // null, and callers treat null as "not connected".
        val networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return if (networkInfo!!.isConnected) {
            val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectionInfo = wifiManager.connectionInfo
            if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.ssid)) {
                connectionInfo
            } else null
        } else null
    }

    // Clamps to at least 20. Progress 5 becomes 20, which gives a window brightness of 20/255 ≈
    // 0.078, while 255 gives 1.0. This also runs when `enableSeekBar` sets progress in code,
    // because `fromUser` is not checked.
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (progress <= 20) {
            mBrightness = 20
        } else
            mBrightness = progress

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(applicationContext)) {
                // Writes the system-wide setting and also the window attribute. The window value
                // makes the change show at once on this screen.
                Settings.System.putInt(
                    cResolver, Settings.System.SCREEN_BRIGHTNESS,
                    mBrightness
                )
                val layoutParams = window.attributes
                layoutParams.screenBrightness = mBrightness / 255f
                window.attributes = layoutParams
            } else if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_SETTINGS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_SETTINGS), 1
                )
            }
        } else {
            Settings.System.putInt(
                cResolver, Settings.System.SCREEN_BRIGHTNESS,
                mBrightness
            )
            val layoutParams = window.attributes
            layoutParams.screenBrightness = mBrightness / 255f
            window.attributes = layoutParams
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    // Disables and removes every saved network configuration this app can see, then hides the
    // active-network rows because nothing is connected any more.
    override fun notifyFragment() {
        var configuredNetworks = wifiManager.configuredNetworks
        for (configuration in configuredNetworks) {
            wifiManager.disableNetwork(configuration.networkId)
            wifiManager.removeNetwork(configuration.networkId)
        }

        view11.visibility = View.GONE
        activeWifiText.visibility = View.GONE
        wifiConnectionRightIcon.visibility = View.GONE
        activeNetworks.visibility = View.GONE
    }

    // Matches a saved configuration by its quoted SSID, so a scan result "Cafe" is compared with
    // "\"Cafe\"". Only the first match is used: disconnect, enable it with all other networks
    // disabled, then reconnect.
    override fun confirmed(network: ScanResult) {
        var configuredNetworks = wifiManager.configuredNetworks
        for (configuration in configuredNetworks) {
            if (configuration.SSID != null && configuration.SSID == "\"" + network.SSID + "\"") {
                wifiManager.disconnect()
                wifiManager.enableNetwork(configuration.networkId, true)
                wifiManager.reconnect()
                break
            }
        }
        // The label is updated even when no saved configuration matched. The `wifiInfo` read
        // straight after the reconnect may still describe the previous connection.
        activeWifiText.text = network.SSID
        wifiInfo = getCurrentSSID()
        view11.visibility = View.VISIBLE
        activeWifiText.visibility = View.VISIBLE
        wifiConnectionRightIcon.visibility = View.VISIBLE
        activeNetworks.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()

        //Analytics
        val b = Bundle()
        // Logs a screen-view event on every resume, including returns from the system settings
        // screens.
        b.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SettingsActivity")
        FinedineApplication.firebaseAnalytics?.logEvent("settings_screen_view", b)

        // Unlike `initializeWifi`, dimming here depends on whether a network is connected, not on
        // the switch. With Wi-Fi on but not connected, the rows are dimmed and not clickable.
        wifiInfo = getCurrentSSID()
        if (wifiInfo != null) {
            view11.setAlpha(1f)
            activeWifiText.setAlpha(1f)
            otherNetworksText.setAlpha(1f)
            wifiConnectionRightIcon.setAlpha(1f)
            activeNetworks.isClickable = true
            otherNetworks.isClickable = true
        } else {
            view11.setAlpha(0.3f)
            activeWifiText.setAlpha(0.3f)
            otherNetworksText.setAlpha(0.3f)
            wifiConnectionRightIcon.setAlpha(0.3f)
            activeNetworks.isClickable = false
            otherNetworks.isClickable = false
        }

        // Picks up overlay and usage-access changes made in the settings screens opened by
        // `button1` and `button2`.
        checkIfPermissionsGrantedForLock()

        // Below Marshmallow the slider state is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                enableSeekBar()
            } else
                disableSeekBar()
        }
    }

    // Every result, whatever its code, rechecks both the lock-mode grants and the write-settings
    // grant.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        checkIfPermissionsGrantedForLock()
        checkIfWriteSettingsGranted()
    }

    // When writing is not allowed, the slider is hidden and a runtime request is made. Its result
    // goes to `onRequestPermissionsResult`, which ignores this code.
    private fun checkIfWriteSettingsGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                enableSeekBar()
            } else {
                disableSeekBar()
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_SETTINGS
                    ),
                    WRITE_SETTINGS_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    // Only the location request code is handled. Both permissions must be granted to reopen the
    // row recorded in `networkClick`.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                if (networkClick == 1) {
                    openActiveNetworks()
                } else if (networkClick == 2) {
                    openOtherNetworks()
                }
            } else {
                Toast.makeText(
                    this,
                    "Permission denied to location permission for Wi-Fi states",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onReturnValue() {
    }

    // Hides the slider and shows the hint that leads to the write-settings page.
    private fun disableSeekBar() {
        brightnessTextView.setAlpha(.5f)
        writeSettingsHintTextView.visibility = View.VISIBLE
        brighnessSlider.setEnabled(false)
        brighnessSlider.visibility = View.GONE
    }

    // Re-reads the system brightness so the slider matches any change made outside this screen.
    // Setting progress here fires `onProgressChanged`, which writes the value back, with a floor
    // of 20.
    private fun enableSeekBar() {
        brightnessTextView.setAlpha(1f)
        writeSettingsHintTextView.visibility = View.GONE
        brighnessSlider.setEnabled(true)
        brighnessSlider.visibility = View.VISIBLE
        try {
            mBrightness =
                android.provider.Settings.System.getInt(
                    contentResolver,
                    android.provider.Settings.System.SCREEN_BRIGHTNESS
                )
            brighnessSlider.progress = mBrightness
        } catch (e: android.provider.Settings.SettingNotFoundException) {
            // If the setting is missing, the slider keeps its previous progress.
            e.printStackTrace()
        }
    }

    // Asks `AppOpsManager` about `OPSTR_GET_USAGE_STATS` for this app's uid. Only `MODE_ALLOWED`
    // counts, so `MODE_DEFAULT` returns false. On KitKat and below it is treated as granted, and a
    // missing package returns false.
    private fun isUsageAccessGranted(): Boolean {
        try {
            val packageManager = packageManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            val appOpsManager =
                getSystemService(APP_OPS_SERVICE) as AppOpsManager
            val mode: Int = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                applicationInfo.uid, applicationInfo.packageName
            ) else AppOpsManager.MODE_ALLOWED
            return mode == AppOpsManager.MODE_ALLOWED
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    // Runs on create, on resume and after activity results, so the checkboxes and lock controls
    // always match the grants at that moment.
    private fun checkIfPermissionsGrantedForLock() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            button1.visibility = View.GONE
            view111.visibility = View.GONE
            grantOverlayPermissionCheckbox.visibility =
                View.GONE
            grantOverlayPermissionRightIcon.visibility =
                View.GONE
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(applicationContext)) {
                grantOverlayPermissionCheckbox.setImageResource(R.drawable.activecheck)
                isManageOverlayGranted = true
            } else {
                // Clearing the usage flag here has no lasting effect, because the check below sets
                // it again.
                isManageOverlayGranted = false
                isUsageAccessGranted = false
                grantOverlayPermissionCheckbox.setImageResource(R.drawable.inactivecheck)
            }
        } else {
            // Below Marshmallow the overlay grant is treated as given.
            isManageOverlayGranted = true
        }

        // This call resolves to the method of the same name, not the property. The call syntax
        // picks the function.
        if (isUsageAccessGranted()) {
            usageAccessCheckbox.setImageResource(R.drawable.activecheck)
            isUsageAccessGranted = true
        } else {
            isUsageAccessGranted = false
            usageAccessCheckbox.setImageResource(R.drawable.inactivecheck)
        }

        // Both grants are needed. With either one missing, the lock controls are disabled and the
        // preference is set to false.
        if (isManageOverlayGranted && isUsageAccessGranted)
            launcherAndLockModeClickability(true)
        else
            launcherAndLockModeClickability(false)
    }

    // Disabling the switch does not change its checked state; the alpha of 0.5 only dims it.
    // `button3` is enabled or disabled here, but its visibility is not changed.
    private fun launcherAndLockModeClickability(clickability: Boolean) {
        if (clickability) {
            button3.isEnabled = clickability
            defaultLauncherText.setAlpha(1f)
            defaultLauncherRightIcon.setAlpha(1f)
            lockYourMenuSwitchText.setAlpha(1f)
            lockMenuSwitch.setAlpha(1f)
            lockMenuSwitch.setEnabled(true)

        } else {
            button3.isEnabled = clickability
            defaultLauncherText.setAlpha(0.5f)
            defaultLauncherRightIcon.setAlpha(0.5f)
            lockYourMenuSwitchText.setAlpha(0.5f)
            lockMenuSwitch.setAlpha(0.5f)
            lockMenuSwitch.setEnabled(false)
        }

        // The "lockMode" preference is overwritten on every check with the clickability result
        // combined with the switch state. A missing grant therefore stores false, even when the
        // switch was turned on earlier.
        getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE).edit().run {
            putBoolean("lockMode", clickability && lockMenuSwitch.isChecked)
            apply()
        }
    }
}
