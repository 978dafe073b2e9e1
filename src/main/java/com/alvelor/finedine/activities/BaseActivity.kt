/*
 * Gives every screen that extends this class a per-activity locale through a locale helper
 * delegate, a non-exported broadcast receiver and two main-thread timers. The receiver listens for
 * the "contextReceiver" action and, based on its "action" extra, rings an alarm with a popup,
 * shows an error popup, or jumps to the home or login screen. The disconnect timer restarts on
 * resume and on each user interaction, and it can return the app to HomeActivity when the shop
 * allows it. The campaign timer shows the next time-based campaign from CampaignManager after that
 * campaign's delay. The receiver and the media player are released in onDestroy.
 */
package com.alvelor.finedine.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.managers.CampaignManager
import com.alvelor.finedine.managers.FDSocketManager
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zeugmasolutions.localehelper.LocaleHelperActivityDelegateImpl
import java.util.Locale

open class BaseActivity : AppCompatActivity() {
    private val localeDelegate = LocaleHelperActivityDelegateImpl()
    /**
     * True only between onPostResume and onPause, and the campaign callback checks it so that a
     * campaign is shown only while the activity is fully resumed.
     */
    private var isTransactionSafe = false
    var isForeground = false
    /**
     * Holds a player only while an alarm is ringing; the alarm branch reads null as "not ringing",
     * so a repeated alarm broadcast does not start a second player.
     */
    private var player: MediaPlayer? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localeDelegate.attachBaseContext(newBase))
    }

    /**
     * Replaces the incoming override with the base context's current configuration but keeps the
     * override's uiMode, which is saved before setTo overwrites it.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let {
            val densityDpi = it.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = densityDpi
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localeDelegate.onCreate(this)
        System.out.println("device_id: " + FinedineApplication.deviceObject?._id)

        val intentFilter = IntentFilter()
        intentFilter.addAction("contextReceiver")
        // Each BaseActivity instance registers its own receiver, so one broadcast reaches every
        // live screen; the branches below use isForeground and closeAllActivities to act once.
        registerReceiver(
            contextReceiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onPostResume() {
        super.onPostResume()
        isTransactionSafe = true
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
        // Starts the idle countdown each time the screen comes back, because onStop cancels it.
        resetDisconnectTimer()
        localeDelegate.onResumed(this)
    }

    override fun onPause() {
        super.onPause()
        isTransactionSafe = false
        isForeground = false
        localeDelegate.onPaused()
    }

    override fun onStop() {
        super.onStop()
        stopDisconnectTimer()
        when (CampaignManager.getInstance(this).timeBasedList.size > 0) {
            true -> stopCampaignTimer()
            false -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
        // unregisterReceiver throws if the receiver is not registered; the exception is sent to
        // Crashlytics so that teardown still finishes.
        try {
            unregisterReceiver(contextReceiver)
        } catch (exp: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(exp)
        }
    }

    fun updateLocale(locale: Locale) {
        localeDelegate.setLocale(this, locale)
    }

    private val contextReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A missing or unknown "action" extra matches no branch, and the broadcast is ignored.
            when (intent.getStringExtra("action")) {
                "alarm" -> {
                    // Only the foreground screen rings, and only when no alarm is already playing.
                    if (player == null && isForeground) {
                        player = MediaPlayer.create(this@BaseActivity, R.raw.bell)
                        // The sound loops until OK is pressed; the confirm action releases the
                        // player and sets it to null so a later alarm can ring again.
                        player?.isLooping = true // Set looping
                        player?.setVolume(1f, 1f)
                        player?.start()

                        val alertView = FDAlertPopup(this@BaseActivity)
                            .setResource(R.drawable.bellicon)
                            .setTitleText("Device ID: " + FinedineApplication.deviceObject?._id)
                            .setConfirmButtonText("OK")
                            .setConfirmAction {
                                player?.release()
                                player = null
                            }
                        alertView.show()
                    }
                }

                "error" -> {
                    // When offline, Utils builds a connection error; otherwise the "cause" extra
                    // fills every message field, with statusCode 1023 and detail code -1.
                    if (!Utils.isNetworkAvailable(this@BaseActivity)) {
                        val errorBody = Utils.errorBodyConnection(this@BaseActivity)
                        Utils.showAPIError(this@BaseActivity, errorBody,null)
                    } else {
                        val errorBody = ErrorBody().apply {
                            this.error = intent.getStringExtra("cause")
                            this.statusCode = 1023
                            this.message = intent.getStringExtra("cause")
                            this.details = ErrorDetails().apply {
                                this.code = -1
                                this.message = intent.getStringExtra("cause")
                                this.messageLocalized = intent.getStringExtra("cause")
                            }
                        }
                        Utils.showAPIError(this@BaseActivity, errorBody, null)
                    }
                }

                "home" -> {
                    val intent = Intent(this@BaseActivity, HomeActivity::class.java)
                    startActivity(intent)
                    Utils.setViewAnimation(this@BaseActivity, 1)
                    FinedineApplication.closeAllActivities()
                }

                "login" -> {
                    // Logging out stores empty strings for the token and language instead of
                    // removing them, clears the socket, order and menu state, then opens
                    // LoginActivity with refresh=server.
                    val preferences = context.getSharedPreferences(
                        "com.alvelor.finedine",
                        Context.MODE_PRIVATE
                    )
                    val editor = preferences.edit()
                    editor.putString("authenticationToken", "")
                    editor.putString("language", "")
                    editor.apply()
                    FDSocketManager.mSocket = null
                    OrderManager.employee = null
                    OrderManager.table = null
                    OrderManager.ticket = null
                    FinedineApplication.selectedMenuID = ""
                    FinedineApplication.selectedMenuAvailability = null
                    val intent = Intent(this@BaseActivity, LoginActivity::class.java)
                    intent.putExtra("refresh", "server")
                    startActivity(intent)
                    FinedineApplication.closeAllActivities()
                }
            }
        }
    }

    /**
     * The Handler is created while the activity is constructed, so it uses the main looper; the
     * callback only consumes messages, and posted Runnables still run.
     */
    private val campaignHandler: Handler = Handler { true }
    private val campaignCallback = Runnable {
        if (isTransactionSafe) {
            val manager = CampaignManager.getInstance(this@BaseActivity)

            // Wraps the index when it has run past the end, e.g. with 3 campaigns an index of 3
            // becomes 0, and then shows that campaign.
            if (manager.timeBasedLastIndex == manager.timeBasedList.size) {
                manager.timeBasedLastIndex = 0
            }

            manager.showCampaign(this@BaseActivity, manager.timeBasedList.get(manager.timeBasedLastIndex))
            this@BaseActivity.stopCampaignTimer()
        }
    }

    fun resetCampaignTimer() {
        val manager = CampaignManager.getInstance(this@BaseActivity)

        // Uses >= here, so an index left beyond the list also wraps to 0 before the delay is
        // looked up.
        if (manager.timeBasedLastIndex >= manager.timeBasedList.size) {
            manager.timeBasedLastIndex = 0
        }

        // Cancelling first keeps at most one campaign callback pending.
        campaignHandler.removeCallbacks(campaignCallback)

        // The delay is the campaign's time in seconds × 1000, e.g. 30 gives 30000 ms; an empty
        // list or a shorter times list makes get throw, and the exception is only recorded.
        try {
            campaignHandler.postDelayed(
                campaignCallback,
                manager.timeBasedListTimes.get(manager.timeBasedLastIndex) * 1000L
            )
        } catch (exp: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(exp)
        }
    }

    fun stopCampaignTimer() {
        campaignHandler?.removeCallbacks(campaignCallback)
    }

    private val disconnectHandler: Handler = Handler { true }
    /**
     * Navigates only when returnToHomepageEnabled is exactly true; a null shop, null options or
     * false does nothing.
     */
    private val disconnectCallback = Runnable {
        val enabled = ShopManager.shop?.options?.returnToHomepageEnabled
        if (enabled != null && enabled == true) {
            // Return to the home screen
            val intent = Intent(this@BaseActivity.applicationContext, HomeActivity::class.java)
            startActivity(intent)
            FinedineApplication.closeAllActivities()
        }

    }
    /**
     * Read once when the activity is constructed, so later changes to the shop do not affect it; a
     * threshold of 60 gives 60000 ms, and any missing part gives -1, which postDelayed treats as
     * no delay.
     */
    private var DISCONNECT_TIMEOUT = ShopManager.shop?.options?.returnToHomepageThreshold?.let { it.toInt() * 1000 } ?: -1

    fun resetDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback)
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT.toLong())
    }

    fun stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback)
    }

    /**
     * Called for each key, touch or trackball event dispatched to the activity, so the idle
     * timeout counts from the last interaction.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        resetDisconnectTimer()
    }

    fun checkAndResetTimer() {
        // Starts the campaign countdown only when there are time-based campaigns to show.
        when(CampaignManager.getInstance(this).timeBasedList.size > 0) {
            true -> this.resetCampaignTimer()
            false -> {}
        }
    }


    private val socketHandler: Handler = Handler { true }
    private val socketCallback = Runnable {
    }

}
