/*
 * Builds the home page from the shop and theme held in ShopManager, and keeps the cart bar and
 * result popups in step with OrderManager and the FinedineApplication flags. onCreate reloads the
 * shop from the database when it is missing, registers the exit receiver, and starts the
 * background work. It then makes sure a kiosk or table-selecting device has a ticket, and only
 * then loads the menus and builds the views, in that order because the buttons are built from the
 * loaded list. onResume runs on every return and refreshes the cart count, shows any pending
 * outcome once and tries the offline feedback upload. menuButtonClickHandler and onReturnValue are
 * public so other classes can call back into the page.
 */
package com.alvelor.finedine.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.PincodeDialog
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.dialogs.FeedbackDialog
import com.alvelor.finedine.dialogs.ProcessSuccessDialog
import com.alvelor.finedine.dialogs.ServiceDialog
import com.alvelor.finedine.managers.CampaignManager
import com.alvelor.finedine.managers.FDSocketManager
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.managers.WaiterManager
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.FeedbackBulkResult
import com.alvelor.finedine.viewmodel.FeedbackViewModel
import com.deadline.statebutton.StateButton
import com.facebook.drawee.view.SimpleDraweeView
import com.zeugmasolutions.localehelper.LocaleHelper

import io.realm.Realm
import io.realm.Sort

import java.io.File
import java.util.Locale

/**
 * The venue's home page, where every flow returns: background, logo, welcome text and the
 * available menus (behind the menu button when the theme enables it), the language popup, the
 * staff entries (profile, tables/tickets, waiter) and the cart bar when ordering is on. Once
 * logged in it also starts the campaigns, the upload of feedback stored offline and the device
 * socket. An "exit" on "home-activity-receiver" finishes it.
 */
class HomeActivity : BaseActivity() {

    /**
     * Detached copies of the available menus, filled by loadMenus in onCreate and read by
     * addMenuButtons and menuButtonClickHandler; they are not reloaded on resume.
     */
    private var menus = ArrayList<Entity>()
    /**
     * Created in onCreate, so it is always set by the time onResume uses it.
     */
    private lateinit var feedbackViewModel: FeedbackViewModel

    /**
     * Only an "action" extra equal to "exit" finishes the page; a missing extra reads as null and
     * is ignored.
     */
    private val homeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getStringExtra("action") == "exit") {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews and the ticket setup below read both values, so if either one is null both are
        // restored from the local database before the layout is filled.
        if (ShopManager.shop == null || ShopManager.themesOptions == null) {
            Utils.getShopAndDeviceFromDB(this)
        }
        setContentView(R.layout.activity_home)
        // Not exported, so only broadcasts sent from inside this app reach the receiver; onDestroy
        // unregisters it.
        registerReceiver(homeReceiver, IntentFilter("home-activity-receiver"), Context.RECEIVER_NOT_EXPORTED)

        // What the logged-in app runs in the background
        val realm = Realm.getDefaultInstance()
        // Campaigns are set up with this Realm instance, which is closed again after the view
        // model is created.
        CampaignManager.getInstance(this).initializeCampaigns(realm)
        feedbackViewModel = ViewModelProvider(this)[FeedbackViewModel::class.java]
        realm.close()
        // The device socket is connected once (logout, refresh and a new download clear it), so its table and ticket
        // listeners stay; a new socket gets the listeners of the table and ticket the device keeps
        if (FDSocketManager.mSocket == null) {
            // After a fresh connect, a held table takes precedence over a held ticket, and the
            // ticket's listeners are attached only when it has an id.
            FDSocketManager.socketConnect()
            if (OrderManager.table != null) FDSocketManager.connectTableSocket()
            else if (OrderManager.ticket?.id != null) FDSocketManager.connectTicketSocket()
        }

        // A kiosk or a customer-selects-table device orders into a ticket of its own
        if (OrderManager.ticket == null) {
            // The ticket is created only when none is held, so a page rebuilt after a language
            // change keeps the current order. When both modes are on, kiosk wins.
            if (ShopManager.shop?.options?.kioskEnabled == true) {
                OrderManager.ticket = AppOrder().apply { name = "Kiosk" }
            } else if (ShopManager.shop?.options?.customerSelectsTableEnabled == true) {
                OrderManager.ticket = AppOrder()
            }
        }

        // Must come before initViews, because addMenuButtons builds one button for each entry of
        // menus.
        loadMenus()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Home is where the return-to-home timer leads, so it doesn't run here
        stopDisconnectTimer()
        checkAndResetTimer()
        WaiterManager.getInstance(this).resetSession()
        // The shared dialog guard is cleared before showResult, which sets it again if it shows a
        // popup.
        FinedineApplication.dialogShowing = false
        updateCartBar()
        showResult()
        // Feedback stored offline goes out once Home shows with a network
        if (!ShopManager.bulkFeedbackCalled && Utils.isNetworkAvailable(this)) {
            val realm = Realm.getDefaultInstance()
            // The rows are copied so they stay usable after the instance is closed on the next
            // line.
            val stored = realm.copyFromRealm(realm.where(FeedbackBulkResult::class.java).findAll())
            realm.close()
            if (stored.isNotEmpty()) {
                feedbackViewModel.sendBulkFeedbackForms(ArrayList(stored))
            }
            // The flag is set even when nothing was stored, so the upload is tried at most once
            // while it stays true. Without a network the flag stays false and the next resume
            // tries again.
            ShopManager.bulkFeedbackCalled = true
        }
    }

    // Home is where the return-to-home timer leads, so a touch here doesn't start it again
    override fun onUserInteraction() {
        super.onUserInteraction()
        stopDisconnectTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering a receiver that is not registered throws, and that exception is
            // swallowed here so teardown always completes.
            unregisterReceiver(homeReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Published menus in their order that are available now.
     */
    private fun loadMenus() {
        val realm = Realm.getDefaultInstance()
        // Published menus come back sorted by their "order" field, and that order is kept when the
        // buttons are built.
        val all = realm.where(Entity::class.java).equalTo("type", "menu").equalTo("published", true)
            .sort("order", Sort.ASCENDING).findAll()
        // Availability is checked only once, when the list is loaded, so the list reflects the
        // moment the page was created.
        menus = ArrayList(realm.copyFromRealm(all).filter { Utils.checkMenuAvailability(it.availability) })
        realm.close()
        // When the override flag is set, a count written elsewhere is left untouched.
        if (!FinedineApplication.availableMenuCountOverride) {
            FinedineApplication.availableMenuCount = menus.size
        }
    }

    private fun initViews() {
        val theme = ShopManager.themesOptions
        val shop = ShopManager.shop
        // Every localized map on the page is read with this key, which falls back to "en".
        val language = ShopManager.defaultLanguage ?: "en"

        // Background: the home page image when there is one, else its colour
        val background = findViewById<SimpleDraweeView>(R.id.backgroundImage)
        // A value that starts with "#" is not treated as an image path. For example, "#112233"
        // skips this branch, and the colour then comes from homepageBackgroundColor, not from that
        // value.
        if (!theme?.homepageBackground.isNullOrEmpty() && theme?.homepageBackground?.startsWith("#") == false) {
            background.setImageURI(mediaUri(theme.homepageBackground!!))
        } else if (!theme?.homepageBackgroundColor.isNullOrEmpty()) {
            background.setBackgroundColor(Color.parseColor(theme?.homepageBackgroundColor))
        }

        if (shop?.logo.isNullOrEmpty()) {
            findViewById<View>(R.id.shopImageView).visibility = View.GONE
        } else {
            findViewById<SimpleDraweeView>(R.id.shopImageView).setImageURI(mediaUri(shop!!.logo!!))
        }
        findViewById<TextView>(R.id.titleText).text = shop?.name?.get(language) ?: ""
        findViewById<TextView>(R.id.description).text = shop?.welcomeText?.get(language) ?: ""
        // The home button text colour is also used for the title and the welcome text.
        theme?.homeButtonTextColor?.let {
            findViewById<TextView>(R.id.titleText).setTextColor(Color.parseColor(it))
            findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(it))
        }

        // The menu button shows the menus; without it they are listed at once
        val menuButton = findViewById<StateButton>(R.id.menuButton)
        // The menu buttons are still built by addMenuButtons in this case; they only start hidden,
        // and the menu button reveals them.
        if (theme?.menuButtonEnabled == true) {
            menuButton.text = theme.menuButtonText?.get(language) ?: getString(R.string.menu)
            styleHomeButton(menuButton)
            menuButton.setOnClickListener {
                // While the language popup is open, the first tap closes its card and runs the
                // hide action instead of the menu action.
                if (findViewById<LinearLayout>(R.id.languagePopupLayout).visibility == View.VISIBLE) {
                    findViewById<CardView>(R.id.languagePopupCardView).visibility = View.GONE
                    Utils.animateElastic(it, onFinish = HomeThemesOptionsHideAction(this))
                } else {
                    Utils.animateElastic(it, onFinish = HomeThemesOptionsMenuAction(this))
                }
            }
            findViewById<LinearLayout>(R.id.menusLayout).visibility = View.GONE
        } else {
            menuButton.visibility = View.GONE
        }
        addMenuButtons(language)

        // Language popup
        val languageText = findViewById<TextView>(R.id.languageButtonTextView)
        // Shows the language code in capitals, for example "en" becomes "EN".
        languageText.text = language.uppercase(Locale.getDefault())
        theme?.topButtonsTextColor?.let { languageText.setTextColor(Color.parseColor(it)) }
        // The switch is offered only when the option is on and the shop has at least two
        // languages.
        if (shop?.options?.languageEnabled == true && (shop.languages?.size ?: 0) > 1) {
            findViewById<View>(R.id.languageButtonRipple).setOnClickListener { callLanguagePopup() }
        } else {
            findViewById<View>(R.id.languageButtonRipple).visibility = View.GONE
        }

        // Staff and customer entries, by mode
        val options = shop?.options
        findViewById<View>(R.id.profileButton).setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        // The tickets screen gives the cart its ticket: a table in table-top mode, a ticket in full service
        val ticketsButton = findViewById<View>(R.id.ticketsButton)
        // Full service here means both kiosk and customer-selects-table are explicitly false. If
        // either one is null, the button is hidden.
        if (options?.tableTopEnabled == true || (options?.kioskEnabled == false && options.customerSelectsTableEnabled == false)) {
            ticketsButton.setOnClickListener {
                startActivity(Intent(this, TicketsActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        } else {
            ticketsButton.visibility = View.GONE
        }
        val waiterButton = findViewById<View>(R.id.waiterButton)
        // Here a null option counts as off (!= true), so the waiter entry shows unless one of the
        // three modes is on.
        if (options?.kioskEnabled != true && options?.tableTopEnabled != true && options?.customerSelectsTableEnabled != true) {
            // A waiter signs in with an employee pincode first
            waiterButton.setOnClickListener {
                if (!FinedineApplication.dialogShowing) {
                    PincodeDialog(this, null).show(supportFragmentManager, "PincodeDialog")
                }
            }
        } else {
            waiterButton.visibility = View.GONE
        }
        val feedbackButton = findViewById<View>(R.id.feedbackButton)
        if (options?.feedbackEnabled == true) {
            feedbackButton.setOnClickListener {
                if (!FinedineApplication.dialogShowing) {
                    FeedbackDialog().show(supportFragmentManager, "FeedbackDialog")
                    // The guard is set after showing the dialog, so repeated taps cannot stack a
                    // second one. HomeActivity.onResume clears it again.
                    FinedineApplication.dialogShowing = true
                }
            }
        } else {
            feedbackButton.visibility = View.GONE
        }
        listOf(R.id.profileButton, R.id.ticketsButton, R.id.waiterButton, R.id.feedbackButton).forEach { id ->
            theme?.topButtonsTextColor?.let { findViewById<TextView>(id).setTextColor(Color.parseColor(it)) }
        }

        // Cart bar
        theme?.homeCartBarBackgroundColor?.let { findViewById<View>(R.id.bottomBarContainer).setBackgroundColor(Color.parseColor(it)) }
        theme?.homeCartBarTextColor?.let {
            findViewById<TextView>(R.id.cartButtonText).setTextColor(Color.parseColor(it))
            findViewById<TextView>(R.id.cartItemCountText).setTextColor(Color.parseColor(it))
            findViewById<TextView>(R.id.requestServiceButtonText).setTextColor(Color.parseColor(it))
        }
        // The cart entry is always clickable; updateCartBar decides whether the bar is shown at
        // all.
        findViewById<View>(R.id.cartButtonContainer).setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.no_change)
        }
        if (options?.serviceEnabled == true) {
            findViewById<View>(R.id.requestServiceButtonContainer).setOnClickListener {
                if (!FinedineApplication.dialogShowing) {
                    ServiceDialog().show(supportFragmentManager, "ServiceDialog")
                    FinedineApplication.dialogShowing = true
                }
            }
        } else {
            findViewById<View>(R.id.requestServiceButtonContainer).visibility = View.GONE
        }
    }

    private fun addMenuButtons(language: String) {
        val layout = findViewById<LinearLayout>(R.id.menusLayout)
        // Clearing first means a repeated call does not add a second set of buttons.
        layout.removeAllViews()
        menus.forEach { menu ->
            val button = StateButton(this)
            button.text = menu.name?.get(language) ?: ""
            // Padding and margins are given in raw pixels, so their visual size depends on screen
            // density.
            button.setPadding(48, 32, 48, 32)
            styleHomeButton(button)
            button.setOnClickListener { Utils.checkMenuStructure(this, menu) }
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 12, 0, 12)
            layout.addView(button, params)
        }
    }

    /**
     * Without a theme, the button keeps its default colours.
     */
    private fun styleHomeButton(button: StateButton) {
        val theme = ShopManager.themesOptions ?: return
        theme.homeButtonBackgroundColor?.let {
            button.setNormalBackgroundColor(Color.parseColor(it))
            // The pressed background is derived from the normal colour through
            // Utils.manipulateColor with a factor of 0.9.
            button.setPressedBackgroundColor(Utils.manipulateColor(Color.parseColor(it), 0.9f))
        }
        theme.homeButtonTextColor?.let {
            button.setNormalTextColor(Color.parseColor(it))
            button.setPressedTextColor(Color.parseColor(it))
        }
    }

    /**
     * The menu button: a single menu opens at once, several are listed (or hidden again).
     */
    fun menuButtonClickHandler() {
        // With exactly one menu it opens at once. With zero or several menus the list is toggled,
        // and with zero that list is empty.
        if (menus.size == 1) {
            Utils.checkMenuStructure(this, menus[0])
        } else {
            val layout = findViewById<LinearLayout>(R.id.menusLayout)
            layout.visibility = if (layout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * An employee signed in through the pincode popup: the waiter screen opens.
     */
    fun onReturnValue() {
        startActivity(Intent(this, WaiterActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun updateCartBar() {
        // Items whose isSent is not true are counted, including null. For example, three items
        // with one sent show "2", and the badge hides at zero.
        val unsent = OrderManager.ticket?.items?.count { it.isSent != true } ?: 0
        findViewById<TextView>(R.id.cartItemCountText).text = unsent.toString()
        findViewById<TextView>(R.id.cartItemCountText).visibility = if (unsent > 0) View.VISIBLE else View.GONE
        // OrderManager decides whether ordering applies to this device, and the whole bar follows
        // that decision.
        findViewById<View>(R.id.bottomBarContainer).visibility =
            if (OrderManager.showOrderButtons(this)) View.VISIBLE else View.GONE
    }

    /**
     * The outcome a flow left for the home page (order sent, payment done, cash or card
     * requested), shown once.
     */
    private fun showResult() {
        // Only the first outcome that is set is shown, in this order. For example, when both
        // cartSent and paymentSuccess are set, only the order message appears.
        val text = when {
            FinedineApplication.cartSent != null -> getString(R.string.your_order_was_sent_successfully)
            FinedineApplication.paymentSuccess != null -> getString(R.string.payment_successful)
            FinedineApplication.cashOrCreditSuccess != null -> getString(R.string.request_sent)
            else -> return
        }
        // All three outcomes are cleared together, so none of them shows again on a later resume.
        FinedineApplication.cartSent = null
        FinedineApplication.paymentSuccess = null
        FinedineApplication.cashOrCreditSuccess = null
        val dialog = ProcessSuccessDialog()
        // The dialog reads its message and icon from the "text" and "resource" arguments.
        dialog.arguments = Bundle().apply {
            putString("text", text)
            putInt("resource", R.drawable.checkicon)
        }
        dialog.show(supportFragmentManager, "ProcessSuccessDialog")
        FinedineApplication.dialogShowing = true
    }

    private fun callLanguagePopup() {
        val popup = findViewById<LinearLayout>(R.id.languagePopupLayout)
        val card = findViewById<CardView>(R.id.languagePopupCardView)
        // A second tap closes the popup and drops its rows, since they are rebuilt on every open.
        if (popup.visibility == View.VISIBLE) {
            popup.removeAllViewsInLayout()
            popup.visibility = View.GONE
            card.visibility = View.GONE
            return
        }
        ShopManager.shop?.languages?.forEach { language ->
            val view = LayoutInflater.from(this).inflate(R.layout.languageview, popup, false)
            view.findViewById<TextView>(R.id.languageButtonTextView).text = language.name
            ShopManager.themesOptions?.popupTextColor?.let {
                view.findViewById<TextView>(R.id.languageButtonTextView).setTextColor(Color.parseColor(it))
            }
            ShopManager.themesOptions?.popupBackgroundColor?.let { view.setBackgroundColor(Color.parseColor(it)) }
            view.findViewById<TextView>(R.id.languageButtonTextView).setOnClickListener {
                popup.removeAllViewsInLayout()
                popup.visibility = View.GONE
                card.visibility = View.GONE
                // Picking the current language, or one with a null code, just closes the popup.
                if (ShopManager.defaultLanguage != language.code && language.code != null) {
                    // The page is rebuilt in the new language
                    ShopManager.defaultLanguage = language.code
                    // The locale is applied before the new instance starts, so the rebuilt page
                    // uses it. That instance keeps the socket and the ticket, because both are
                    // already set.
                    LocaleHelper.setLocale(applicationContext, Locale(language.code!!))
                    finish()
                    startActivity(Intent(this, HomeActivity::class.java))
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
            popup.addView(view)
        }
        popup.visibility = View.VISIBLE
        card.visibility = View.VISIBLE
    }

    /**
     * The downloaded copy of an image when there is one (outside demo and preview), else the
     * remote one.
     */
    private fun mediaUri(path: String): android.net.Uri {
        // The local copy is looked up in filesDir under the name Utils.getImageName gives the
        // path.
        val file = File("${filesDir.path}/${Utils.getImageName(path)}")
        // Demo and preview always use the remote image, even when a local copy exists.
        return if (file.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
            Utils.getMediaUriFromFile(file)
        } else {
            // The remote address is imgixURL, then the path, then "?", then the full-screen image
            // parameters.
            android.net.Uri.parse(FinedineApplication.imgixURL + path + "?" + FinedineApplication.getFullscreenImageParams())
        }
    }
}
