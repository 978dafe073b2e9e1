/*
 * Runs the venue sign-in screen, where each authentication State from AuthViewModel goes to
 * Utils.handleAuthResponse along with whatever progress dialog is current. onCreate registers that
 * observer first, and only then reads the launch intent's extras, so an authentication started
 * from an extra still reports back. Two request paths exist. startAuthentication shows a progress
 * popup and can fall back to the stored shop. callAuthenticationRequest, used by the demo button,
 * sends without a popup. Both check the network before sending and retry themselves from the error
 * dialog. progressDialog is shared by the popup's cancel action, the observer and onDestroy.
 */
package com.alvelor.finedine.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.balysv.materialripple.MaterialRippleLayout
import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.UserDialogPageAdapter
import com.alvelor.finedine.helpers.ViewPagerFixed
import com.alvelor.finedine.lockmode.LockMode
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AuthenticationRequest
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.AuthViewModel
import com.deadline.statebutton.StateButton
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zeugmasolutions.localehelper.LocaleHelper
import java.util.Locale

class LoginActivity : AppCompatActivity() {

    private lateinit var authenticationViewModel: AuthViewModel
    /**
     * Set only when startAuthentication shows its popup and show() returns non-null, so it stays
     * null for demo logins. Any state emitted before the assignment reaches the handler with null.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Reads progressDialog each time a state arrives rather than capturing it once, so later
     * assignments are seen.
     */
    private val observer = Observer<State> { state ->
        Utils.handleAuthResponse(this, state, progressDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user)

        authenticationViewModel = ViewModelProvider(this).get(AuthViewModel::class.java)
        // Registered before any startAuthentication call below, so results of intent-driven logins
        // have an observer.
        authenticationViewModel.stateLiveData.observe(this, observer)

        resources.configuration.setLayoutDirection(Locale.ENGLISH)
        LocaleHelper.setLocale(this, Locale.ENGLISH)

        val pInfo = this.packageManager.getPackageInfo(this.packageName, 0)
        val versionText2 = findViewById<TextView>(R.id.versionText2)
        versionText2.text = "Version: ${pInfo.versionName}"

        // The three extras are checked independently, so an intent carrying both "refresh" and
        // "login-with-credentials" starts two authentication requests.
        if (intent != null && intent.extras != null) {
            val refresh = intent.extras!!["refresh"]
            if (refresh != null) {
                // The extra is cast to String, so a non-String value throws here instead of being
                // ignored.
                if (refresh as String == "server") {
                    callRefresh()
                }
            }
        }
        if (intent != null && intent.extras != null) {
            val loginWithCredentials = intent.extras!!["login-with-credentials"]
            if (loginWithCredentials != null) {
                Utils.getDeviceMetrics(applicationContext)
                // Lock mode is switched on before the credential login is sent.
                LockMode.setEnabled(applicationContext, true)
                // Credentials come as "shop:pincode"
                val loginData =
                    (loginWithCredentials as String).split(":")
                startAuthentication(loginData[0], loginData[1])
            }
        }
        // Shows the error popup without stopping the rest of onCreate, so the views are still
        // initialised.
        if (intent != null && intent.extras != null) {
            if (intent.extras!!["deeplink-error"] != null) {
                FDAlertPopup(this@LoginActivity)
                        .setTitleText("Oops!")
                        .setContentText("An error has occured while starting application. \n\n 1099")
                        .setConfirmButtonText("OK")
                        .show()
            }
        }
        initViews()
    }

    /**
     * Tells the home screen's receiver to exit, then re-authenticates with the stored shop,
     * because startAuthentication gets no arguments here.
     */
    private fun callRefresh() {
        val intent = Intent("home-activity-receiver")
        intent.putExtra("action", "exit")
        applicationContext.sendBroadcast(intent)
        startAuthentication()
    }

    /**
     * With a null or empty shop, the id and pincode are read from ShopManager.shop. If that is
     * null too, both fields are sent as null. A non-empty shop is sent with the given pincode,
     * even a null one.
     */
    private fun startAuthentication(shop: String? = null, pincode: String? = null) {

        val authenticationRequest = AuthenticationRequest()

        if (shop.isNullOrEmpty()) {
            authenticationRequest.shop = ShopManager.shop?.id
            authenticationRequest.pincode = ShopManager.shop?.pincode
        } else {
            authenticationRequest.shop = shop
            authenticationRequest.pincode = pincode
        }

        if (!Utils.isNetworkAvailable(this)) {
            val errorBody = Utils.errorBodyConnection(this)
            // The retry passes the original arguments rather than the resolved request. A call
            // with no shop therefore reads ShopManager again on each retry.
            Utils.showAPIError(this, errorBody) {
                startAuthentication(
                        shop,
                        pincode
                )
            }
        } else {
            // The "1/3" title marks the first step; later progress is left to
            // Utils.handleAuthResponse through the observer.
            Utils.showProgressPopup(this)
                    .setTitleText("1/3")
                    .setContentText("Downloading Venue Configurations...")
                    .setConfirmButtonText("Cancel")
                    .setConfirmAction {
                        // Cancelling stops the view model's jobs and deletes previously stored
                        // data before closing the popup, so a half-finished download is discarded.
                        authenticationViewModel.cancelAllJobs()
                        Utils.deletePreviousData(this)
                        progressDialog?.dismiss()
                    }.show()?.let { progressDialog = it }
            authenticationViewModel.sendAuthenticationRequest(Utils.prepareAuthRequest(this, authenticationRequest))
        }
    }

    private fun initViews() {

        findViewById<View>(R.id.backContainer)
                .setOnTouchListener(Utils.touchEffectForTextView())

        // Back goes to onboarding with a left slide, the reverse direction of the settings
        // transition below.
        findViewById<View>(R.id.backContainer).setOnClickListener {
            val intent = Intent(
                    this@LoginActivity,
                    OnboardingActivity::class.java
            )
            startActivity(intent)
            //enabling smooth transition
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        findViewById<MaterialRippleLayout>(R.id.settingsButtonRipple).setOnClickListener {
            val intent = Intent(this@LoginActivity, SettingsActivity::class.java)
            startActivity(intent)
            //enabling smooth transition
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        val userDialogPageAdapter = UserDialogPageAdapter(supportFragmentManager)

        findViewById<ViewPagerFixed>(R.id.userActivityViewPager).adapter = userDialogPageAdapter

        //Focusing the input fields and hiding the keyboard when the second page is selected

        findViewById<ViewPagerFixed>(R.id.userActivityViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Only the second page (index 1) holds the venue and pincode fields. Both focus
                // runnables are queued with the same 100 ms delay, venue field first, and each
                // hides the soft keyboard after requesting focus.
                if (position == 1) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    findViewById<TextInputLayout>(R.id.venueIDEditText).editText?.postDelayed(object : Runnable {
                        override fun run() {
                            findViewById<TextInputLayout>(R.id.venueIDEditText).editText?.requestFocus()
                            imm.hideSoftInputFromWindow(
                                    findViewById<TextInputLayout>(R.id.venueIDEditText).editText?.applicationWindowToken, 0
                            )
                        }
                    }, 100)
                    findViewById<TextInputLayout>(R.id.pincodeEditText).editText?.postDelayed(object : Runnable {
                        override fun run() {
                            findViewById<TextInputLayout>(R.id.pincodeEditText).editText?.requestFocus()
                            imm.hideSoftInputFromWindow(
                                    findViewById<TextInputLayout>(R.id.pincodeEditText).editText?.applicationWindowToken, 0
                            )
                        }
                    }, 100)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // The pressed colour is the accent colour passed through Utils.manipulateColor with a
        // factor of 0.8.
        findViewById<StateButton>(R.id.tryDemoMenuButton).setPressedBackgroundColor(
                Utils.manipulateColor(ContextCompat.getColor(this, R.color.colorAccent), 0.8f)
        )
        // Sign-up is hidden unconditionally, so that path is never reachable from this screen.
        findViewById<View>(R.id.signupContainer).visibility = View.GONE
        findViewById<TextView>(R.id.signupText).visibility = View.GONE
        findViewById<StateButton>(R.id.tryDemoMenuButton)
                .setOnClickListener {
                    // The home screen is told to exit before the demo login starts, as callRefresh
                    // does.
                    val intent = Intent("home-activity-receiver")
                    intent.putExtra("action", "exit")
                    sendBroadcast(intent)
                    // Demo venue credentials
                    val authenticationRequest = AuthenticationRequest()
                    authenticationRequest.shop = "EkQEL4rnl"
                    authenticationRequest.pincode = "6332"

                    val shopId = applicationContext.getSharedPreferences(
                            "com.alvelor.finedine",
                            Context.MODE_PRIVATE
                    ).getString(
                            "shopid",
                            null
                    )

                    // Stored data is wiped only when a different, non-empty shop id is saved. With
                    // no saved id or the demo id already saved, existing data is kept.
                    if (shopId != null && shopId != "" && shopId != "EkQEL4rnl") {
                        Utils.deletePreviousData(applicationContext)
                    }

                    // Goes through callAuthenticationRequest, so no progress popup is shown and
                    // progressDialog keeps its previous value.
                    callAuthenticationRequest(authenticationRequest)
                }

        // On KitKat and older the settings card is forced to 60 by 60 in raw pixels, since layout
        // params are pixel values. requestLayout applies the new size.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            findViewById<CardView>(R.id.settingsButtonCardView).layoutParams.height =
                    60
            findViewById<CardView>(R.id.settingsButtonCardView).layoutParams.width =
                    60
            findViewById<CardView>(R.id.settingsButtonCardView).requestLayout()
        }
    }

    /**
     * Builds the connection error inline with -1 codes and the localized connectionStatus string.
     * startAuthentication gets the equivalent body from Utils.errorBodyConnection instead. The
     * retry resubmits the same request object.
     */
    private fun callAuthenticationRequest(authenticationRequest: AuthenticationRequest) {
        if (!Utils.isNetworkAvailable(this)) {
            val errorBody = ErrorBody()
            errorBody.error = "Connection error"
            errorBody.statusCode = -1
            errorBody.message = "Connection is unstable"
            val errorDetails = ErrorDetails()
            errorDetails.code = -1
            errorDetails.message = "Connection is unstable"
            errorDetails.messageLocalized = getString(R.string.connectionStatus)
            errorBody.details = errorDetails
            Utils.showAPIError(this, errorBody) {
                callAuthenticationRequest(
                        authenticationRequest
                )
            }
        } else {
            authenticationViewModel.sendAuthenticationRequest(Utils.prepareAuthRequest(this, authenticationRequest))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter and clearing the pager's views releases the page fragments' views
        // along with the activity.
        if (findViewById<ViewPagerFixed>(R.id.userActivityViewPager) != null &&
                findViewById<ViewPagerFixed>(R.id.userActivityViewPager).adapter != null
        ) {
            findViewById<ViewPagerFixed>(R.id.userActivityViewPager).adapter = null
            findViewById<ViewPagerFixed>(R.id.userActivityViewPager).removeAllViewsInLayout()
        }

        // A dialog still showing would otherwise stay attached to the window of a destroyed
        // activity.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Public so other components can move the pager. It scrolls with animation, and any exception
     * from setCurrentItem is sent to Crashlytics instead of crashing the screen.
     */
    fun changeViewPagerPosition(position: Int) {
        if (findViewById<ViewPagerFixed>(R.id.userActivityViewPager) != null) {
            try {
                findViewById<ViewPagerFixed>(R.id.userActivityViewPager)
                        .setCurrentItem(position, true)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
