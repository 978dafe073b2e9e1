/*
 * Decides, each time this splash screen resumes, where the app goes next: onboarding, a connection
 * popup, an update prompt, the menu download flow, login or home. With a network, a stored token
 * leads to loading the shop and device, renaming old image files and running the app-version
 * check, whose callbacks start a chain. That chain fetches the shop status, then on success the
 * device version, whose result either offers a menu update or leads on to home. Without a network,
 * a logged-in device may carry on only if its last connection is under 30 days old.
 * setDeviceLastUpdate sends the authentication request and shows a progress dialog, and the
 * observer hands each state to Utils.handleAuthResponse.
 */
package com.alvelor.finedine.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.helpers.ForceUpdateChecker
import com.alvelor.finedine.interfaces.SplashDialogFragmentListener
import com.alvelor.finedine.lockmode.LockMode
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AuthenticationRequest
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.FlatMenuItem
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.AuthViewModel
import com.alvelor.finedine.viewmodel.SplashViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.Realm

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONObject

class SplashActivity : AppCompatActivity(), SplashDialogFragmentListener,
    ForceUpdateChecker.OnUpdateNeededListener {
    
    /**
     * Set only when Utils.showProgressPopup returns a dialog in setDeviceLastUpdate; the observer
     * below reads this field each time it runs, so it always passes the latest dialog.
     */
    private var progressDialog: AlertDialog? = null
    private lateinit var authenticationViewModel: AuthViewModel
    private lateinit var splashViewModel: SplashViewModel
    /**
     * Registered on the authentication view model's state in setDeviceLastUpdate; every emitted
     * State goes to Utils.handleAuthResponse.
     */
    private val observer = Observer<State> { state ->
        Utils.handleAuthResponse(this@SplashActivity, state, progressDialog)
    }
    
    /**
     * Holds only the most recent popup from callConnectionPopup. It is dismissed when the offline
     * path may go on or when a device version response arrives.
     */
    private var connectionDialog: AlertDialog? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    
        // Runs in onCreate, so it happens once per activity instance and not again on each resume.
        Utils.getDeviceMetrics(applicationContext)
    
        LockMode.startKioskIfEnabled(applicationContext)

    }

    /**
     * Runs on every return to the foreground and also from the connection popup's "Try Again", so
     * all routing below is worked out again each time.
     */
    override fun onResume() {
        super.onResume()
        
        if (Utils.isNetworkAvailable(applicationContext)) {
            // checkDeviceLoginFirst returns true when no token is stored, so this branch is for a
            // device that is already logged in.
            if (!checkDeviceLoginFirst()) {
                
                Utils.getShopAndDeviceFromDB(this)
                renameSavedFiles()
                // The listener callbacks (onUpdateNeeded, onUpdateNew, onUpdateNotFound) carry the
                // flow on from here.
                ForceUpdateChecker.with(this).onUpdateNeeded(this).check()
            } else {
                val intent = Intent(this, OnboardingActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.slide_out_up)
                finish()
            }
        } else {
            if (!checkDeviceLoginFirst()) {
                Utils.getShopAndDeviceFromDB(this)
                renameSavedFiles()
                // null means there is no last-connected date or it could not be parsed; that case
                // is handled the same as a date over 30 days old.
                val beforeMonth = checkShopUpdateDateBeforeAMonth()
                if (beforeMonth == null) {
                    callConnectionPopup()
                } else {
                    if (beforeMonth) {
                        callConnectionPopup()
                    } else {
                        if (connectionDialog != null) {
                            if (connectionDialog!!.isShowing) {
                                connectionDialog!!.dismiss()
                            }
                        }
                        // Downloading the menu needs a connection, so the network is checked again
                        // before starting it; otherwise the stored menu is enough to go home.
                        if (checkFlatMenuItemDownloadRequire()) {
                            if (Utils.isNetworkAvailable(this)) {
                                
                                setDeviceLastUpdate()
                            } else {
                                callConnectionPopup()
                            }
                        } else {
                            Utils.goToHomeActivity(this)
                        }
                    }
                }
                
            } else {
                // With no network and no stored token there is nothing to fall back on, so only
                // the connection popup is shown.
                callConnectionPopup()
            }
        }
        
    }
    
    /**
     * Returns true only when no FlatMenuItem is stored but at least one published section or item
     * Entity exists. For example, 0 flat items with 3 published sections and 0 items gives true;
     * once any flat item is stored the result is false whatever the counts are.
     */
    private fun checkFlatMenuItemDownloadRequire(): Boolean {
        val database = Realm.getDefaultInstance()
        val flatMenuItem = database.where(FlatMenuItem::class.java).findFirst()
        val totalSections = database.where(Entity::class.java)
            .equalTo("type", "section")
            .equalTo("published", true)
            .count()
            .toInt()
        
        val totalItems = database.where(Entity::class.java)
            .equalTo("type", "item")
            .equalTo("published", true)
            .count()
            .toInt()
        
        return if (flatMenuItem == null) {
            totalSections != 0 || totalItems != 0
        } else false
    }
    
    /**
     * "Try Again" calls onResume directly, which runs the whole routing again; "Cancel" leaves for
     * the login screen.
     */
    fun callConnectionPopup() {
        
        connectionDialog = FDAlertPopup(this@SplashActivity)
            .setTitleText("Connection Problem")
            .setContentText("Please enable Wi-Fi to use FineDine Menu.")
            .setConfirmButtonText("Try Again")
            .setCancelButtonText("Cancel")
            .setConfirmAction { this@SplashActivity.onResume() }
            .setCancelAction {
                
                Utils.goToLoginActivity(this@SplashActivity)
            }
            .show()
        
    }
    
    private fun goToDeviceSettings() {
        
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * Only a confirm button is set, so this path never goes on to getShopStatus; the user can only
     * go to the store.
     */
    override fun onUpdateNeeded(updateUrl: String) {
        FDAlertPopup(this@SplashActivity)
            .setLottieResource(R.raw.lottieinfo)
            .setTitleText("Update Available")
            .setContentText("A new version of FineDine is available. Please update to newer version.")
            .setConfirmButtonText("Update")
            .setConfirmAction { redirectStore(updateUrl) }.show()
    }

    /**
     * "Later" goes on with the normal startup chain through getShopStatus, the same as when no
     * update is found.
     */
    override fun onUpdateNew(updateUrl: String) {
        FDAlertPopup(this@SplashActivity)
            .setLottieResource(R.raw.lottieinfo)
            .setTitleText("Update Available")
            .setContentText("A new version of FineDine is available. Do you want to update now?")
            .setConfirmButtonText("Update")
            .setCancelButtonText("Later")
            .setConfirmAction { redirectStore(updateUrl) }
            .setCancelAction { getShopStatus() }.show()
    }

    override fun onUpdateNotFound() {
        getShopStatus()
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the URL, such as a store page, in its own task, separate from
     * this activity's.
     */
    private fun redirectStore(updateUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.startActivity(intent)
    }

    /**
     * A missing key returns the default "", so a device that has never logged in gives true.
     */
    private fun checkDeviceLoginFirst(): Boolean {
        val preferences = this.getSharedPreferences(
            "com.alvelor.finedine", Context.MODE_PRIVATE
        )
        val token = preferences.getString("authenticationToken", "")
        return token.toString().isEmpty()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        // Instance state is not saved
    }
    
    /**
     * Returns true when the device last connected more than 30 days ago, false when it connected
     * more recently, and null when there is no date or it fails to parse. The 'Z' in the pattern
     * is matched as plain text, so the time is read in the device's default time zone. For
     * example, a date 40 days old comes before the moment 30 days ago, so the result is true; a
     * date 10 days old gives false.
     */
    private fun checkShopUpdateDateBeforeAMonth(): Boolean? {
        var lastDate: Date? = null
        val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        
        val cal = Calendar.getInstance()
        val lastDateAt: String? = FinedineApplication.deviceObject?.lastConnectedAt
        if (lastDateAt != null) {
            try {
                lastDate = outputFormat.parse(lastDateAt)
                cal.add(Calendar.DAY_OF_YEAR, -30)
                return cal.time.after(lastDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                return null
            }
            
        } else {
            return null
        }
        
    }

    /**
     * Handle get shop status api response
     */
    private fun handleGetShopStatusResponse(it: State) {
        // A successful shop status leads straight to the device version request; Loading is
        // ignored because a popup is shown elsewhere.
        when (it) {
            is State.Success -> {
                
                getDeviceVersion()
            }
            is State.Error -> Utils.showAPIError(
                this, it.errorState.errorBody, null, it.errorState.action
            )
            is State.Loading -> {}
        }
    }
    
    /**
     * Handle get device version api response
     */
    private fun handleGetDeviceVersionResponse(it: State) {
        when (it) {
            is State.Success -> {
                // The response body must be JSON with a string "status"; a different type would
                // make the cast fail.
                val obj = JSONObject(it.data)
                val status = obj.get("status") as String
                if (connectionDialog != null) {
                    if (connectionDialog!!.isShowing) {
                        connectionDialog!!.dismiss()
                    }
                }
                // "Update" starts the authentication download; "Skip" goes to login, not home.
                if (status == "out-of-date") {
                    FDAlertPopup(this@SplashActivity)
                        .setTitleText("Update Available")
                        .setContentText("Do you want to update your menu now?")
                        .setConfirmButtonText("Update")
                        .setCancelButtonText("Skip")
                        .setConfirmAction {
                            setDeviceLastUpdate()
                        }
                        .setCancelAction {
                            Utils.goToLoginActivity(this@SplashActivity)
                        }
                        .show()
                    
                } else {
                    // Any other status follows the same download-or-home check as the offline
                    // path.
                    if (checkFlatMenuItemDownloadRequire()) {
                        if (Utils.isNetworkAvailable(this)) {
                            
                            setDeviceLastUpdate()
                        } else {
                            callConnectionPopup()
                        }
                    } else {
                        Utils.goToHomeActivity(this)
                    }
                }
            }
            is State.Error -> Utils.showAPIError(
                this, it.errorState.errorBody, null, it.errorState.action
            )
            is State.Loading -> {}
        }
    }
    
    /**
     *  Call Get Shop Status API
     */
    private fun getShopStatus() {
        // The observer is registered before the request so the response is delivered. Adding the
        // same observer again for this owner on a later resume is ignored by LiveData, so
        // responses are not handled twice.
        splashViewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        splashViewModel.getShopStatusStateLiveData.observe(this, getShopStatusObserver)
        // Without a shop there is nothing to query, so the user is sent to log in.
        val shopId = ShopManager.shop?.id
        if (shopId != null) {
            
            splashViewModel.getShopStatus(shopId)
        } else {
            Utils.goToLoginActivity(this@SplashActivity)
        }
    }
    
    /**
     *  Observer getShopStatus response
     */
    private val getShopStatusObserver = Observer<State> {
        // Property initializers run when the activity is built, so this observer exists before
        // getShopStatus can first use it.
        handleGetShopStatusResponse(it)

    }

    /**
     *  Call Get Device Version API
     */
    private fun getDeviceVersion() {
        // The same SplashViewModel instance is returned within this activity, so both requests
        // share one view model.
        splashViewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        splashViewModel.getDeviceVersionStateLiveData.observe(this, getDeviceVersionObserver)
        // A device with no id cannot be checked, so the flow goes to login.
        val deviceId = FinedineApplication.deviceObject?._id
        if (deviceId != null) {
            splashViewModel.getDeviceVersion(deviceId)
        } else {
            Utils.goToLoginActivity(this@SplashActivity)
        }
    }
    
    /**
     *  Observer getDeviceVersion response
     */
    private val getDeviceVersionObserver = Observer<State> {
        handleGetDeviceVersionResponse(it)
        
    }

    /**
     * Call Authentication API
     */
    override fun setDeviceLastUpdate() {
        // Shop id and pincode come from ShopManager and may be null. The observer is registered
        // before the network check, so a retry through the error action registers the same
        // observer again, which LiveData ignores.
        val authenticationRequest = AuthenticationRequest()
        authenticationRequest.shop = ShopManager.shop?.id
        authenticationRequest.pincode = ShopManager.shop?.pincode
        
        authenticationViewModel = ViewModelProvider(this).get(AuthViewModel::class.java)
        authenticationViewModel.stateLiveData.observe(this, observer)
        
        if (Utils.isNetworkAvailable(this@SplashActivity)) {
            // "1/3" marks the first of three download steps. Cancel stops the view model's jobs,
            // deletes the partly downloaded data and returns to login.
            val dialog = Utils.showProgressPopup(this@SplashActivity)
                .setTitleText("1/3")
                .setContentText("Downloading Venue Configurations...")
                .setConfirmButtonText("Cancel")
                .setConfirmAction {
                    authenticationViewModel.cancelAllJobs()
                    Utils.deletePreviousData(this@SplashActivity)
                    progressDialog?.dismiss()
                    Utils.goToLoginActivity(this@SplashActivity)
                }
                .show()
            
            // If no dialog is returned, the earlier progressDialog value is kept.
            if (dialog != null) progressDialog = dialog
            // The request actually sent is the one returned by Utils.prepareAuthRequest, which
            // replaces the local request built above.
            val authenticationRequest = Utils.prepareAuthRequest(
                this@SplashActivity, authenticationRequest
            )
            authenticationViewModel.sendAuthenticationRequest(authenticationRequest)
        } else {
            val body = Utils.errorBodyConnection(this@SplashActivity)
            // The error popup's action calls this method again, so the user can retry once a
            // connection is back.
            Utils.showAPIError(this@SplashActivity, body, action = { setDeviceLastUpdate() })
        }
        
    }
    
    /**
     * Dots are removed from the version name and the rest is read as a number, so "6.1.0" becomes
     * 610 and triggers the rename, while "6.2.0" becomes 620 and skips it.
     */
    private fun renameSavedFiles() {
        val pInfo = this.packageManager.getPackageInfo(packageName, 0)
        val version = pInfo.versionName
        val currentVersion = version.replace(".", "").toInt()
        
        if (currentVersion <= 610) {
            renameAllFiles()
        }
        
    }
    
    /**
     * Looks through the app's files directory for names of the form base?w=width and keeps the
     * largest width for each key. Widths above 1000 are stored under the plain base; smaller
     * widths go under "sq-" plus the base. Each chosen file is then renamed to its key. For
     * example, abc?w=1200, abc?w=1500 and abc?w=300 give {abc: 1500, sq-abc: 300}, so abc?w=1500
     * becomes abc and abc?w=300 becomes sq-abc; abc?w=1200 and files without "?w=" are left as
     * they are.
     */
    private fun renameAllFiles() {
        
        val imagesData: HashMap<String, Double> = hashMapOf()
        val dir = File(applicationContext.filesDir.path)
        dir.listFiles()?.forEach { file ->
            if (file.name.contains("?w=")) {
                val data = file.name.split("?w=")
                if (data[1].toDouble() > 1000) {
                    if (imagesData.containsKey(data[0])) {
                        if (data[1].toDouble() > (imagesData[data[0]]!!)) {
                            imagesData[data[0]] = data[1].toDouble()
                        }
                    } else {
                        imagesData[data[0]] = data[1].toDouble()
                    }
                } else {
                    if (imagesData.containsKey("sq-" + data[0])) {
                        if (data[1].toDouble() > (imagesData["sq-" + data[0]]!!)) {
                            imagesData["sq-" + data[0]] = data[1].toDouble()
                        }
                    } else {
                        imagesData["sq-" + data[0]] = data[1].toDouble()
                    }
                }
            }
        }
        for (item in imagesData) {
            if (item.value > 1000) {
                // The old name is rebuilt from the integer width, so it matches files whose width
                // was written with no decimal part.
                val filePath = applicationContext.filesDir.path + "/" + item.key + "?w=" + item.value.toInt()
                val newFilePath = applicationContext.filesDir.path + "/" + item.key
                try {
                    val from = File(filePath)
                    val to = File(newFilePath)
                    from.renameTo(to)
                } catch (e: Error) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                
            } else {
                // The "sq-" prefix is taken off to rebuild the original file name, while the new
                // name keeps it.
                val filePath = applicationContext.filesDir.path + "/" + item.key.replace("sq-", "") + "?w=" + item.value.toInt()
                val newFilePath = applicationContext.filesDir.path + "/" + item.key
                try {
                    val from = File(filePath)
                    val to = File(newFilePath)
                    from.renameTo(to)
                } catch (e: Error) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        
    }
    
}
