/*
 * Builds the venue profile screen: it fills labels, switches and the mode text from ShopManager
 * and FinedineApplication, and wires buttons to help pages, the open-source licenses screen,
 * settings, logout and a re-sync. A sync click creates the AuthViewModel and registers observer
 * before callAuthenticationRequest uses the model. That call stores its progress popup in
 * progressDialog, so the observer can hand it to Utils.handleAuthResponse with each State. Logout
 * opens LogoutConfirmDialog behind the shared FinedineApplication.dialogShowing flag.
 * onReturnValue is the listener callback that does the work: it broadcasts an exit, clears stored
 * data and restarts at LoginActivity.
 */
package com.alvelor.finedine.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import com.balysv.materialripple.MaterialRippleLayout
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.dialogs.LogoutConfirmDialog
import com.alvelor.finedine.interfaces.TicketDialogFragmentListener
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AuthenticationRequest
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.AuthViewModel
import com.deadline.statebutton.StateButton
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Acts as the TicketDialogFragmentListener for dialogs shown here; only onReturnValue does any
 * work, and confirmed and notifyAdapter are empty.
 */
class ProfileActivity : BaseWaiterActivity(), TicketDialogFragmentListener {

    /**
     * Assigned only inside the sync button handler, just before callAuthenticationRequest runs, so
     * every use of it happens after at least one sync click.
     */
    private lateinit var authenticationViewModel: AuthViewModel
    /**
     * Null until the first progress popup is shown online; it is then replaced by each new popup,
     * dismissed by the popup's cancel action and passed to every observed State.
     */
    private var progressDialog: AlertDialog?= null
    /**
     * Kept as one field instance so that each sync click calls observe with the same observer and
     * owner; LiveData ignores such a repeat, so one State is never handled twice.
     */
    private val observer = androidx.lifecycle.Observer<State> {
            state -> run {
        Utils.handleAuthResponse(this, state, progressDialog)
    }
    }

    /**
     * Setup order matters: the shop is reloaded if needed before the request, the labels and the
     * switches read it, and text sizing runs before the colour and content passes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_venueprofile)
        val size = this.resources.configuration
        size.setLayoutDirection(Locale("en"))
        // Clears the shared flag on each creation so the logout button can open its dialog on a
        // fresh screen even if the flag was left true earlier.
        FinedineApplication.dialogShowing = false
        // Reload the shop from the database when it or its options are missing
        if (ShopManager.shop != null && ShopManager.shop?.options != null) {}
        else {
            Utils.getShopAndDeviceFromDB(this)
        }

        this.findViewById<TextView>(R.id.quickHelpText).setOnClickListener {
            val url = "http://help.venue-app.example/en"
            openUrlWebview(url)
        }

        this.findViewById<ConstraintLayout>(R.id.librariesContainer).setOnClickListener {
            val intent = Intent(this, OssLicensesMenuActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        // The flag blocks a second LogoutConfirmDialog while one is already showing; this block
        // sets the flag but never clears it.
        this.findViewById<StateButton>(R.id.logoutButton).setOnClickListener {
            if (!FinedineApplication.dialogShowing) {
                val dialog = LogoutConfirmDialog(this)
                dialog.show(supportFragmentManager, "LogoutConfirmDialog")
                FinedineApplication.dialogShowing = true
            }
        }
        // Built once, from whatever shop ShopManager holds at this point, and reused by every sync
        // click and retry; with no shop both fields stay null.
        val authenticationRequest = AuthenticationRequest()
        authenticationRequest.shop = ShopManager.shop?.id
        authenticationRequest.pincode = ShopManager.shop?.pincode
        // Hides sync, shows the syncing button and keeps logout visible; callAuthenticationRequest
        // restores sync and hides syncing when the device is offline.
        this.findViewById<StateButton>(R.id.syncButton).setOnClickListener {
            findViewById<StateButton>(R.id.syncButton).visibility = View.GONE
            findViewById<StateButton>(R.id.logoutButton).visibility = View.VISIBLE
            findViewById<StateButton>(R.id.syncingButton).visibility = View.VISIBLE
            // ViewModelProvider returns the same AuthViewModel for this activity on later clicks,
            // so repeated syncs share one model and its stateLiveData.
            authenticationViewModel = ViewModelProvider(this)[AuthViewModel::class.java]
            authenticationViewModel.stateLiveData.observe(this, observer)
            callAuthenticationRequest(authenticationRequest)
        }
        this.findViewById<MaterialRippleLayout>(R.id.backButtonRipple).setOnClickListener {
            finishWithAnimation()
        }

        this.findViewById<View>(R.id.backButtonCorner).setOnClickListener {
            this.findViewById<MaterialRippleLayout>(R.id.backButtonRipple).performRipple()
            finishWithAnimation()
        }
        // Destructures the pair returned for 23; the bigger branch sums both values into one
        // corner radius, while the default branch passes only the first value as its size.
        val (circleBorderweight, circleRadioues) = Utils.iconSizeForScreens(23)
        // Both branches pass the same twelve text views. Each spacing list has twelve entries that
        // line up by position with textViews, using title3 at venueName, activeModeText and
        // orderingDisabledText and button elsewhere, so adding a view needs a matching entry.
        if (ShopManager.biggerTypeOption) {
            val textViews = arrayListOf<TextView>(
                this.findViewById(R.id.venueName),
                this.findViewById(R.id.deviceIDandLastUpdateText),
                this.findViewById(R.id.activeModeText),
                this.findViewById(R.id.orderSubmissionText),
                this.findViewById(R.id.returntoHomeText),
                this.findViewById(R.id.tableSelectionText),
                this.findViewById(R.id.quickHelpText),
                this.findViewById(R.id.versionText),
                this.findViewById(R.id.update),
                this.findViewById(R.id.orderingDisabledText),
                this.findViewById(R.id.orderingDisabledDescription),
                this.findViewById(R.id.librariesText),
            )
            // Empty, so no state buttons are resized by this call.
            val buttonStates: ArrayList<StateButton> = ArrayList()
            val imageViews = arrayListOf<View>(this.findViewById<ImageView>(R.id.question2))
            val biggerCornerRadius =
                arrayListOf(circleBorderweight + circleRadioues)
            // Each entry is the default spacing plus 4; a title3 dimension of 20 gives 24 for
            // venueName.
            val biggerLineSpacing = arrayListOf(
                4f + this.resources.getDimension(R.dimen.title3),
                4f + this.resources.getDimension(R.dimen.button),
                4f + this.resources.getDimension(R.dimen.title3),
                4f + this.resources.getDimension(R.dimen.button),
                4f + this.resources.getDimension(R.dimen.button),
                4f + this.resources.getDimension(R.dimen.button),
                4f + this.resources.getDimension(R.dimen.button),
                4f + this.resources.getDimension(R.dimen.button),
                4f + this.resources.getDimension(R.dimen.button),
                4f + this.resources.getDimension(R.dimen.title3),
                4f + this.resources.getDimension(R.dimen.button),
                4f + this.resources.getDimension(R.dimen.button)
            )
            Utils.makeViewsBigger(
                this,
                textViews,
                buttonStates,
                imageViews,
                biggerCornerRadius,
                biggerLineSpacing
            )
        } else {
            val textViews = arrayListOf<TextView>(
                this.findViewById(R.id.venueName),
                this.findViewById(R.id.deviceIDandLastUpdateText),
                this.findViewById(R.id.activeModeText),
                this.findViewById(R.id.orderSubmissionText),
                this.findViewById(R.id.returntoHomeText),
                this.findViewById(R.id.tableSelectionText),
                this.findViewById(R.id.quickHelpText),
                this.findViewById(R.id.versionText),
                this.findViewById(R.id.update),
                this.findViewById(R.id.orderingDisabledText),
                this.findViewById(R.id.orderingDisabledDescription),
                this.findViewById(R.id.librariesText),
            )
            val buttonStates = ArrayList<StateButton>()
            val imageViews = arrayListOf<View>(this.findViewById<ImageView>(R.id.question2))
            val defaultTextSize = arrayListOf(circleBorderweight)
            val defaultLineSpacing = arrayListOf(
                this.resources.getDimension(R.dimen.title3),
                this.resources.getDimension(R.dimen.button),
                this.resources.getDimension(R.dimen.title3),
                this.resources.getDimension(R.dimen.button),
                this.resources.getDimension(R.dimen.button),
                this.resources.getDimension(R.dimen.button),
                this.resources.getDimension(R.dimen.button),
                this.resources.getDimension(R.dimen.button),
                this.resources.getDimension(R.dimen.button),
                this.resources.getDimension(R.dimen.title3),
                this.resources.getDimension(R.dimen.button),
                this.resources.getDimension(R.dimen.button)
            )
            // One "profile" tag per text view, twelve in all, keeping this list the same length as
            // textViews.
            val biggerTypeOptionList = arrayListOf(
                "profile",
                "profile",
                "profile",
                "profile",
                "profile",
                "profile",
                "profile",
                "profile",
                "profile",
                "profile",
                "profile",
                "profile"
            )
            Utils.makeViewsDefault(
                this,
                textViews,
                buttonStates,
                imageViews,
                defaultTextSize,
                defaultLineSpacing,
                biggerTypeOptionList
            )
        }
        // Below 610 the three action buttons get a fixed height of 60 raw pixels; this is set
        // before the first layout pass, so the new size is picked up.
        if (FinedineApplication.smallestScreenSize < 610) {
            this.findViewById<StateButton>(R.id.logoutButton).layoutParams.height = 60
            this.findViewById<StateButton>(R.id.syncButton).layoutParams.height = 60
            this.findViewById<StateButton>(R.id.syncingButton).layoutParams.height = 60
        }

        this.findViewById<MaterialRippleLayout>(R.id.settingsButtonRipple).setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        // Multiplying by white leaves each background colour as it was, but it replaces any colour
        // filter already on those drawables; one filter object is shared by all seven.
        val white = PorterDuffColorFilter(
            Color.WHITE, PorterDuff.Mode.MULTIPLY)
        this.findViewById<ConstraintLayout>(R.id.backButtonContainer).background.colorFilter = white
        this.findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(Color.WHITE)
        this.findViewById<ConstraintLayout>(R.id.settingsButtonContainer).background.colorFilter = white
        this.findViewById<CardView>(R.id.settingsButtonCardView).setCardBackgroundColor(Color.WHITE)
        this.findViewById<ConstraintLayout>(R.id.shopDetailContainer).background.colorFilter = white
        this.findViewById<CardView>(R.id.shopDetailCardView).setCardBackgroundColor(Color.WHITE)
        this.findViewById<ConstraintLayout>(R.id.activeModeContainer).background.colorFilter = white
        this.findViewById<CardView>(R.id.activeModeCardView).setCardBackgroundColor(Color.WHITE)
        this.findViewById<ConstraintLayout>(R.id.quickHelpContainer).background.colorFilter = white
        this.findViewById<CardView>(R.id.quickHelpCardView).setCardBackgroundColor(Color.WHITE)
        this.findViewById<ConstraintLayout>(R.id.librariesContainer).background.colorFilter = white
        this.findViewById<CardView>(R.id.librariesCardView).setCardBackgroundColor(Color.WHITE)
        this.findViewById<ConstraintLayout>(R.id.orderingDisabledContainer).background.colorFilter = white
        this.findViewById<CardView>(R.id.orderingDisabledCardView).setCardBackgroundColor(Color.WHITE)

        // Looks up the name by the shop's default language code; if the shop, language, code or
        // entry is missing, the text becomes null and the view shows nothing.
        this.findViewById<TextView>(R.id.venueName).text = ShopManager.shop?.defaultLanguage?.code?.let { code ->
            ShopManager.shop?.name?.get(code)
        }
        val deviceId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName

        // Each switch is set only when its flag is non-null; otherwise it keeps its state from the
        // layout.
        ShopManager.shop?.options?.orderSubmitEnabled?.let {
            this.findViewById<Switch>(R.id.orderSubmissionSwitch).isChecked = it
        }
        ShopManager.shop?.options?.returnOnSubmitEnabled?.let {
            this.findViewById<Switch>(R.id.returntoHomeSwitch).isChecked = it
        }
        ShopManager.shop?.options?.customerSelectsTableEnabled?.let {
            this.findViewById<Switch>(R.id.tableSelectionSwitch).isChecked = it
        }



        // The first flag that is true wins: kiosk, then tabletop, then customer-selects-table,
        // else full service. A null flag, shop or options counts as false.
        this.findViewById<TextView>(R.id.activeModeText).text =
            if(ShopManager.shop?.options?.kioskEnabled == true) {
                "Active Mode: " + "Kiosk"
            }else if(ShopManager.shop?.options?.tableTopEnabled == true){
                "Active Mode: " + "Tabletop"
            }else if(ShopManager.shop?.options?.customerSelectsTableEnabled == true){
                "Active Mode: " + "Customer Selects Table"
            }else{
                "Active Mode: " + "Full Service"
            }
        // Parses a timestamp with a literal 'Z', such as "2020-01-31T08:05:09.123Z", using the
        // default locale and the UTC time zone. A string in any other shape makes parse throw
        // ParseException.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // A null device or timestamp leaves date null, and the device ID and last update label
        // keep their layout text.
        val date: Date? = FinedineApplication.deviceObject?.lastConnectedAt?.let { sdf.parse(it) }
        if (date != null) {
            // No time zone is set on this formatter, so the time is shown in the device's zone:
            // 08:05:09 UTC shows as 10:05:09 on a UTC+2 device.
            val stringDate = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(date)
            this.findViewById<TextView>(R.id.deviceIDandLastUpdateText).text =
                "Device ID: $deviceId" + "\n" + "Last update: $stringDate"
        }
        this.findViewById<TextView>(R.id.versionText).text = "Version: $versionName"
        this.findViewById<StateButton>(R.id.ordersButton).setOnClickListener {
            val url = "http://help.venue-app.example/en/articles/1349996-orders"
            openUrlWebview(url)
        }
        // True shows the active mode card and false shows the ordering-disabled card; a null shop,
        // options or flag changes neither card's visibility.
        ShopManager.shop?.options?.orderEnabled?.let {
            if(it) {
                this.findViewById<CardView>(R.id.activeModeCardView).visibility = View.VISIBLE
            }else {
                this.findViewById<CardView>(R.id.orderingDisabledCardView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Offline, it shows the connection error with a retry that calls this method again with the
     * same request, and it restores the buttons. Online, it opens the progress popup and sends the
     * prepared request; results then reach observer through stateLiveData.
     */
    private fun callAuthenticationRequest(authenticationRequest: AuthenticationRequest) {
        if (!Utils.isNetworkAvailable(this)) {
            val errorBody = Utils.errorBodyConnection(this)
            // The retry action calls this same method again and uses the same request object.
            Utils.showAPIError(this, errorBody, action = {callAuthenticationRequest(authenticationRequest)})
            findViewById<StateButton>(R.id.syncButton).visibility = View.VISIBLE
            findViewById<StateButton>(R.id.logoutButton).visibility = View.VISIBLE
            findViewById<StateButton>(R.id.syncingButton).visibility = View.GONE
        } else {
            // The popup is shown before the request is sent, and it is stored only when show
            // returns non-null, so progressDialog is in place for the observer.
            Utils.showProgressPopup(this).setTitleText("1/3")
                .setContentText("Downloading Venue Configurations...").setConfirmButtonText("Cancel")
                .setConfirmAction {
                    // Cancel stops the model's jobs, deletes stored data, dismisses the popup and
                    // goes to login, in that order.
                    authenticationViewModel.cancelAllJobs()
                    Utils.deletePreviousData(this)
                    progressDialog?.dismiss()
                    Utils.goToLoginActivity(this)
                }.show()?.let { progressDialog = it }
            // Sends the request after Utils.prepareAuthRequest has processed it.
            authenticationViewModel.sendAuthenticationRequest(Utils.prepareAuthRequest(this, authenticationRequest))
        }
    }

    /**
     * Shows url in a WebView inside a dialog. The dialog is a square 90% of smallestScreenSize on
     * each side, so 600 gives 540 by 540. It is centred, has a Close button and can be cancelled
     * with back.
     */
    private fun openUrlWebview(url: String) {
        val builder = AlertDialog.Builder(this)
            val webview = WebView(this).apply {
                this.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        webview.loadUrl(url)
        // A plain WebViewClient makes links that are followed open inside this WebView instead of
        // being handed to another app.
        webview.webViewClient = object : WebViewClient() {}
        builder.setView(webview)
        builder.setNegativeButton("Close") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        val dialog = builder.create()
        // requestFeature must run before the dialog's content is installed, which is why it comes
        // after create but before show.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val mDialogDrawable = ResourcesCompat.getDrawable(resources, R.drawable.dialogbackground, null)
        // The double bang throws if the dialogbackground drawable cannot be loaded.
        val dialogDrawable = DrawableCompat.wrap(mDialogDrawable!!)
        dialog.window?.setLayout((FinedineApplication.smallestScreenSize * 0.9).toInt(), (FinedineApplication.smallestScreenSize* 0.9).toInt())
        dialog.window?.setBackgroundDrawable(dialogDrawable)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Logs a screen view on every resume, including a return from settings; nothing is logged when
     * firebaseAnalytics is null.
     */
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ProfileActivity")
        FinedineApplication.firebaseAnalytics?.logEvent("profile_screen_view", bundle)
    }

    /**
     * Left empty; the listener interface requires it.
     */
    override fun confirmed(position: Int) {

    }

    /**
     * Left empty; the listener interface requires it.
     */
    override fun notifyAdapter(position: Int) {

    }

    /**
     * Sends an "exit" action broadcast on "home-activity-receiver", deletes stored data, starts
     * LoginActivity, and then finishAffinity closes this activity and those below it in the task.
     */
    override fun onReturnValue() {
        val intentN = Intent("home-activity-receiver").putExtra("action", "exit")
        applicationContext.sendBroadcast(intentN)
        Utils.deletePreviousData(applicationContext)
        val intent = Intent(applicationContext, LoginActivity::class.java)
        intent.addFlags(0)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finishAffinity()
    }
    /**
     * overridePendingTransition is called right after finish, so the closing uses the reverse
     * slide of the one used for opening screens.
     */
    private fun finishWithAnimation() {
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
