/*
 * Runs the cart screen for the current ticket. It lists the ticket's items with unsent ones first,
 * shows the running total plus any tip the customer types or picks, and turns the bottom button
 * into either a submit action for unsent items or a checkout action once everything is sent.
 * Results come back through three CartViewModel live-data streams: one for order sending, one for
 * checkout calculation, and a socket stream that reruns onResume to rebuild the screen. A
 * successful checkout calculation redraws the totals breakdown. If a submit was pending, it also
 * shows the kiosk dialog, shows a success popup or returns to HomeActivity, depending on the shop
 * options. The companion fields and FinedineApplication.dialogShowing carry state between the
 * click handlers, the observers and the dialogs, so the submit flag has to be set before a request
 * whose checkout result should trigger navigation.
 */
package com.alvelor.finedine.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.balysv.materialripple.MaterialRippleLayout
import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.Constants
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.PincodeDialog
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.ItemCartRecyclerViewAdapter
import com.alvelor.finedine.dialogs.KioskTicketDialog
import com.alvelor.finedine.dialogs.NewTicketDialog
import com.alvelor.finedine.dialogs.TicketInfoDialog
import com.alvelor.finedine.helpers.EditTextV2
import com.alvelor.finedine.helpers.TripleTapDetector
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.OrderManager.Companion.ticket
import com.alvelor.finedine.managers.PaymentManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.managers.ShopManager.Companion.shop
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.CalculateCheckoutResponse
import com.alvelor.finedine.models.Employees
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.OrderItem
import com.alvelor.finedine.models.State
import com.alvelor.finedine.models.Tables
import com.alvelor.finedine.models.Totals
import com.alvelor.finedine.viewmodel.CartViewModel
import com.deadline.statebutton.StateButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import io.realm.Realm
import org.json.JSONObject
import java.util.ArrayList

/**
 * The layout is the cart fragment layout hosted as a full activity. Every view is looked up again
 * with findViewById at each use instead of being cached.
 */
class CartActivity : BaseActivity() {
    // Instance state is not saved for this screen
    override fun onSaveInstanceState(outState: Bundle) {}
    /**
     * Assigned in onCreate, so it must not be touched earlier. It holds the chosen tip amount and
     * the last checkout calculation response, which prepareSubmitandCheckout and
     * handleCalculateCheckout read back.
     */
    private lateinit var paymentManager:PaymentManager
    /**
     * Wires the observers, theme, fonts, back buttons, bottom button, tip input and the item list.
     * The list stays empty until onResume fills it, because onResume runs after this.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_cart)
        // The tip label and the three preset tip buttons start hidden. Their click listeners are
        // still installed further down.
        findViewById<TextView>(R.id.tipText).visibility = View.GONE
        findViewById<StateButton>(R.id.tip1).visibility = View.GONE
        findViewById<StateButton>(R.id.tip2).visibility = View.GONE
        findViewById<StateButton>(R.id.tip3).visibility = View.GONE

        // Fetched through getInstance rather than constructed, so tip and checkout state set here
        // is whatever that shared instance holds.
        paymentManager = PaymentManager.getInstance(this)

        // The provider is scoped to this activity. The result goes into the companion field, which
        // is overwritten by each new CartActivity's onCreate.
        cartsViewModel = ViewModelProvider(this)[CartViewModel::class.java]
        cartsViewModel?.let { viewModel ->
            viewModel.sendOrderStateLiveData?.observe(this, observerSendOrder)
        }
        cartsViewModel?.let { viewModel ->
            viewModel.calculateCheckoutStateLiveData?.observe(this, observerCalculateCheckout)
        }

        // Any non-null string pushed on the socket stream calls onResume directly. That rebuilds
        // the title, item list and totals from the current OrderManager ticket, the same work done
        // when the screen returns to the foreground.
        val observer: Observer<String> = Observer{
            if(it != null) onResume()
        }
        cartsViewModel?.let { viewModel ->
            viewModel.socketCartResponse?.observe(this, observer)
        }


        // Theme colors are applied before font sizing. setTheme also styles the tip buttons
        // through setTipButtonAction.
        setTheme()

        checkBiggerFont()

        // Both the ripple wrapper and the corner view close the screen. The corner view triggers
        // the ripple by hand so its tap shows the same feedback.
        findViewById<MaterialRippleLayout>(R.id.backButtonRipple).setOnClickListener {
            finishWithAnimation()
        }
        findViewById<View>(R.id.backButtonCorner).setOnClickListener {
            findViewById<MaterialRippleLayout>(R.id.backButtonRipple).performRipple()
            finishWithAnimation()
        }


        // Clears the global dialog guard when the cart opens, so the dialogs guarded by this flag
        // can be shown from this screen.
        FinedineApplication.dialogShowing =false
        // The action is chosen by comparing the button's current label with the submit and
        // checkout strings, which prepareSubmitandCheckout sets. Any other label does nothing. On
        // submit, the typed note is copied to the ticket first. The route then depends on the shop
        // options: table selection, kiosk, demo mode, or plain sending.
        bottomButtonListener = View.OnClickListener {
            if (findViewById<TextView>(R.id.cartBottomButtonText).text == getString(R.string.submit)) {
                ticket?.notes = findViewById<EditText>(R.id.editText).text.toString()
                // Both customerSelectsTableEnabled and kioskEnabled must be non-null. If either is
                // null, the submit click does nothing beyond saving the note.
                shop?.options?.customerSelectsTableEnabled?.let { customerSelectsTableEnabled ->
                    shop?.options?.kioskEnabled?.let { kioskEnabled ->
                            if (customerSelectsTableEnabled) {
                                // Table selection goes through NewTicketDialog. The guard flag is
                                // raised so other guarded dialogs stay closed while it is open.
                                val newTicketDialog = NewTicketDialog(Fragment(),this)
                                newTicketDialog.show(supportFragmentManager, "NewTicketDialog")
                                FinedineApplication.dialogShowing = true
                            } else if (kioskEnabled) {
                                shop?.checkoutOptions?.paymentMethods?.let { paymentMethods ->
                                    if (paymentMethods.size > 0 && shop?.options?.checkoutRequestSubmissionEnabled!!) {
                                        startActivity(Intent(this, PaymentActivity::class.java))
                                        Utils.setViewAnimation(this, 1)
                                    } else {
                                        // The progress dialog is kept in the companion so the
                                        // state handlers can dismiss it. The submit flag is what
                                        // handleCalculateCheckout checks on its next successful
                                        // result to decide on post-submit navigation.
                                        Utils.showProgressPopup(this).show()?.let { progressDialog = it }
                                        submit = true
                                        cartsViewModel?.sendOrder("")
                                    }
                                }
                            } else if (ShopManager.isDemo) {
                                // Demo mode sends nothing. It replaces the ticket with a fresh one
                                // named "Ticket", drops the table, marks the cart as sent and
                                // returns to HomeActivity with every other activity closed.
                                OrderManager.ticket = AppOrder()
                                ticket?.name = "Ticket"
                                OrderManager.table = null
                                FinedineApplication.cartSent = "cartSent"
                                startActivity(Intent(applicationContext, HomeActivity::class.java))
                                Utils.setViewAnimation(this, 1)
                                FinedineApplication.closeAllActivities()
                            } else {
                                Utils.showProgressPopup(this).show()?.let { progressDialog = it }
                                submit = true
                                // A ticket that already has a server id gets its new items added
                                // through addItemOrder. A ticket without an id is sent as a new
                                // order with an empty argument.
                                ticket?.id?.let {
                                    cartsViewModel?.addItemOrder()
                                }?: run {
                                    cartsViewModel?.sendOrder("")
                                }
                            }
                        }
                }
            } else if (findViewById<TextView>(R.id.cartBottomButtonText).text == getString(R.string.checkout)) {
                // The checkout label opens PaymentActivity, sliding in from the right over an
                // unchanged current screen.
                startActivity(Intent(this, PaymentActivity::class.java))
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.no_change)
            }
        }
        // This listener can be swapped out by prepareSubmitandCheckout when it binds the direct
        // cash-or-credit request. prepareSubmitandCheckout also puts it back in submit mode.
        findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).setOnClickListener(bottomButtonListener)

        findViewById<EditTextV2>(R.id.priceInput).text?.clear()
        // Numeric keyboard allowing decimals and a sign. The watcher below still has to cope with
        // the currency symbol, because a tip button writes a formatted price into this field.
        findViewById<EditTextV2>(R.id.priceInput).inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER

        findViewById<EditTextV2>(R.id.priceInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Recomputes the displayed total as the base total (totalPriceCount) plus the tip in
            // the field. Example: with a base of 40.0, typing 5 shows 45.0. A tip button's text
            // "<symbol> 2.5" is stripped of "<symbol> " and gives 42.5. Text that is not a number
            // adds 0.0.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                // A tip button sets this flag before writing its formatted amount. That change is
                // not parsed: the stored tipPrice is added to the base, and the flag is cleared so
                // later typing is parsed normally.
                if (tip) {
                    price.value = totalPriceCount + paymentManager.tipPrice
                    findViewById<TextView>(R.id.totalPrice).text  = ShopManager.getPriceString(price)
                    findViewById<TextView>(R.id.cartPrice).text  = ShopManager.getPriceString(price)
                    tip = false
                }else{
                    // The prefix that getPriceString output is matched against is the symbol plus
                    // one space. It is built by string concatenation, so a null symbol turns it
                    // into the text "null ".
                    val priceString = shop?.currency?.symbol + " "
                    if (p0?.isNotEmpty()!!) {
                        // Text containing "<symbol> " has only a leading occurrence removed. Text
                        // containing the bare symbol without the following space matches neither
                        // branch and leaves the totals unchanged.
                        if (p0.contains(priceString)){
                            val afterPrefix = p0.removePrefix(priceString).toString()
                            if (afterPrefix.isNotEmpty()){
                                price.value = totalPriceCount + (afterPrefix.trim().toDoubleOrNull() ?: 0.0)
                                findViewById<TextView>(R.id.totalPrice).text  = ShopManager.getPriceString(price)
                                findViewById<TextView>(R.id.cartPrice).text  = ShopManager.getPriceString(price)
                            }
                        }else if (!p0.contains(shop?.currency?.symbol!!)) {
                            price.value = totalPriceCount + (p0.toString().toDoubleOrNull() ?: 0.0)
                            findViewById<TextView>(R.id.totalPrice).text = ShopManager.getPriceString(price)
                            findViewById<TextView>(R.id.cartPrice).text = ShopManager.getPriceString(price)
                        }
                    }
                }

                // Clearing the field shows the base total again. This check runs after the
                // branches above, so a tip-flagged change that leaves the field empty is also
                // reset to the base.
                if (p0?.isEmpty()!!){
                    price.value = totalPriceCount
                    findViewById<TextView>(R.id.totalPrice).text  = ShopManager.getPriceString(price)
                    findViewById<TextView>(R.id.cartPrice).text  = ShopManager.getPriceString(price)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

        // Each preset tip is a percentage of OrderManager's item total, not of totalPriceCount.
        // Example: a total of 50.0 stores a tip of 5.0, and 5.0 is written into the field. The
        // flag is set before setText so the watcher adds the stored tip instead of parsing the
        // formatted text.
        findViewById<StateButton>(R.id.tip1).setOnClickListener {
            tip = true
            paymentManager.tipPrice = OrderManager.getTotalPrice() * 0.10
            price.value = OrderManager.getTotalPrice() * 0.10
            findViewById<EditTextV2>(R.id.priceInput).setText(ShopManager.getPriceString(price))
        }
        // Same as the first preset, at 15 percent. A total of 50.0 gives 7.5.
        findViewById<StateButton>(R.id.tip2).setOnClickListener {
            tip = true
            paymentManager.tipPrice = OrderManager.getTotalPrice() * 0.15
            price.value = OrderManager.getTotalPrice() * 0.15
            findViewById<EditTextV2>(R.id.priceInput).setText(ShopManager.getPriceString(price))
        }
        // Same as the first preset, at 20 percent. A total of 50.0 gives 10.0.
        findViewById<StateButton>(R.id.tip3).setOnClickListener {
            tip = true
            paymentManager.tipPrice = OrderManager.getTotalPrice() * 0.20
            price.value = OrderManager.getTotalPrice() * 0.20
            findViewById<EditTextV2>(R.id.priceInput).setText(ShopManager.getPriceString(price))
        }

        // This first adapter wraps the shared list, which is still empty here.
        // prepareSubmitandCheckout installs a new adapter on the same list every time it runs.
        val adapter =
            ItemCartRecyclerViewAdapter(
                list,
                this,
                supportFragmentManager,
                this
            )

        findViewById<RecyclerView>(R.id.cartItems).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // A one-column grid lays the items out as a simple vertical list, separated by the
        // vertical divider added above.
        val linearLayout = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.cartItems).layoutManager = linearLayout
        findViewById<RecyclerView>(R.id.cartItems).adapter = adapter


        // Three taps on the title open the PIN flow, but only under the conditions checked in
        // logoTripleClicked.
        TripleTapDetector(findViewById<TextView>(R.id.titleText)) {
            logoTripleClicked()
        }
    }



    /**
     * Static fields shared by every CartActivity instance and by anything else that reads them.
     * The view model is replaced on each onCreate. The progress dialog is whichever popup the last
     * submit path opened. submit is raised before a submit request and lowered by the next
     * successful checkout calculation.
     */
    companion object {
        var cartsViewModel: CartViewModel? = null
        var progressDialog: AlertDialog? = null
        var submit = false
    }

    /**
     * A successful send only closes the progress popup. Post-submit navigation is handled in
     * handleCalculateCheckout when the submit flag is set. Errors go to Utils.showAPIError
     * together with the popup and the error's action, and all other states are ignored.
     */
    private fun handleSendOrder(it: State) {
        when (it) {
            is State.Success -> {
                progressDialog?.dismiss()
            }

            is State.Error -> {
                Utils.showAPIError(this, it.errorState.errorBody, progressDialog, it.errorState.action)
            }

            else -> {

            }
        }
    }
    /**
     * Declared after onCreate but initialized when the activity object is constructed, so both
     * observers exist by the time onCreate registers them.
     */
    private val observerSendOrder = Observer<State> { handleSendOrder(it) }


    private val observerCalculateCheckout = Observer<State> { handleCalculateCheckout(it) }
    /**
     * On success, the JSON payload is parsed and kept on paymentManager. If the ticket already has
     * totals, those replace the response's totals. Detail rows are then rebuilt in a fixed order:
     * tip, discount, service charge, subtotal and tax in the first layer, and the paid row in the
     * second. A zero amount produces no row.
     */
    private fun handleCalculateCheckout(it: State) {
        when (it) {
            is State.Success -> {
                progressDialog?.dismiss()
                val calculateCheckoutResponse =
                    Gson().fromJson(it.data, CalculateCheckoutResponse::class.java)
                paymentManager.calculateCheckoutResponse = calculateCheckoutResponse
                if (calculateCheckoutResponse != null) {
                paymentManager.calculateCheckoutResponse?.totals = ticket?.totals ?: calculateCheckoutResponse.totals
                totals = paymentManager.calculateCheckoutResponse?.totals

                // Both layers are emptied first, so repeated results (for example after each
                // socket-triggered resume) do not stack duplicate rows.
                findViewById<LinearLayout>(R.id.detailsLayer).removeAllViewsInLayout()
                findViewById<LinearLayout>(R.id.detailsLayer2).removeAllViewsInLayout()
                totals?.tips?.let { tips ->
                    if (tips.toDouble() != 0.0) {
                        price.value = tips.toDouble()
                        findViewById<LinearLayout>(R.id.detailsLayer).addView(addCheckoutRowView(getString(R.string.tip), ShopManager.getPriceString(price), false))
                    }
                }

                // paid and total are force-unwrapped, so both must be present. When the order is
                // fully paid, the tip input is hidden.
                if (totals?.paid!! == totals?.total!!){
                    findViewById<EditTextV2>(R.id.priceInput).visibility = View.GONE
                }else{
                    findViewById<EditTextV2>(R.id.priceInput).visibility = View.VISIBLE
                }

                totals?.discounts?.let { discounts ->
                    if (discounts.toDouble() != 0.0) {
                        price.value = discounts.toDouble()
                        val string = "- " + ShopManager.getPriceString(price)
                        // The percentage is truncated by toInt before being appended. For example,
                        // a discount percentage of 12.5 gives the label "Discount (%12)". Without
                        // a percentage, only the plain label is shown.
                        val view = addCheckoutRowView(getString(R.string.discount) + (if (paymentManager.calculateCheckoutResponse?.percentages?.discount == null) "" else " (%" + paymentManager.calculateCheckoutResponse?.percentages?.discount?.toInt() +")"), string, false)
                        // The discount amount is drawn in the theme's popup button background
                        // color. The themesOptions color must be a valid color string, because
                        // Color.parseColor throws on anything else.
                        view?.findViewById<TextView>(R.id.price)?.setTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
                        findViewById<LinearLayout>(R.id.detailsLayer).addView(view)
                    }
                }

                totals?.serviceCharges?.let { serviceCharges ->
                    if (serviceCharges.toDouble() != 0.0) {
                        price.value = serviceCharges.toDouble()
                        findViewById<LinearLayout>(R.id.detailsLayer).addView(addCheckoutRowView(getString(R.string.service_charge) + (if (paymentManager.calculateCheckoutResponse?.percentages?.serviceCharges == null) "" else " (%" + paymentManager.calculateCheckoutResponse?.percentages?.serviceCharges?.toInt() +")"), ShopManager.getPriceString(price), false))
                    }
                }
                totals?.subTotal?.let { subTotal ->
                    if (subTotal.toDouble() != 0.0) {
                        price.value = subTotal.toDouble()
                        val string = ShopManager.getPriceString(price)
                        findViewById<LinearLayout>(R.id.detailsLayer).addView(addCheckoutRowView(getString(R.string.subtotal), string, true))
                    }
                }
                totals?.tax?.let { tax ->
                    if (tax.toDouble() != 0.0) {
                        price.value = tax.toDouble()
                        findViewById<LinearLayout>(R.id.detailsLayer).addView(addCheckoutRowView(getString(R.string.tax) + (if (paymentManager.calculateCheckoutResponse?.percentages?.tax == null) "" else " (%" + paymentManager.calculateCheckoutResponse?.percentages?.tax?.toInt() +")"), ShopManager.getPriceString(price), false))
                    }
                }
                totals?.paid?.let { paid ->
                    if (paid.toDouble() != 0.0) {
                        price.value = paid.toDouble()
                        val string = "- " + ShopManager.getPriceString(price)
                        findViewById<LinearLayout>(R.id.detailsLayer2).addView(addCheckoutRowView(getString(R.string.paid), string, false))
                    }
                }

                // Runs only for a result that arrives after a submit path raised the flag. The
                // flag is lowered first, so later results just refresh the totals.
                if (submit){
                    submit = false
                    if (shop?.options?.kioskEnabled == true) {
                        if (!FinedineApplication.dialogShowing) {
                            val kioskTicketDialog = KioskTicketDialog()
                            val bundle = Bundle()
                            // The kiosk dialog receives the ticket's daily id as text. Kotlin's
                            // toString on a null value yields "null", so a missing id reaches the
                            // dialog as that string.
                            bundle.putString("kioskID", ticket?.dailyId.toString())
                            kioskTicketDialog.arguments = bundle
                            kioskTicketDialog.show(supportFragmentManager,"KioskTicketDialog")
                            FinedineApplication.dialogShowing = true
                        }
                    }else if(shop?.options?.kioskEnabled == false && shop?.options?.tableTopEnabled == true){
                        if (shop?.options?.returnOnSubmitEnabled == true){
                            FinedineApplication.cartSent = "cartSent"
                            startActivity(Intent(applicationContext,HomeActivity::class.java))
                            Utils.setViewAnimation(this,1)
                            FinedineApplication.closeAllActivities()
                        }else if (shop?.options?.returnOnSubmitEnabled == false){
                            val sweetAlertDialog: AlertDialog? = FDAlertPopup(this)
                                .setTitleText(getString(R.string.your_order_was_sent_successfully))
                                .setLottieResource(R.raw.lottiesuccess).show()
                            // The popup is closed after 2500 ms unless the activity is finishing.
                            // The dialog guard is cleared in either case.
                            val handler = Handler()
                            handler.postDelayed({
                                if (!isFinishing) if (sweetAlertDialog != null && sweetAlertDialog.isShowing) sweetAlertDialog.dismiss()
                                FinedineApplication.dialogShowing = false
                            }, 2500)
                        }

                    }else if(shop?.options?.kioskEnabled == false && shop?.options?.tableTopEnabled == false && shop?.options?.customerSelectsTableEnabled != null){
                        if (shop?.options?.customerSelectsTableEnabled == true) {
                            OrderManager.ticket = AppOrder()
                            OrderManager.table = null
                        }
                        FinedineApplication.cartSent = "cartSent"
                        startActivity(Intent(this, HomeActivity::class.java))
                        Utils.setViewAnimation(this, 1)
                        FinedineApplication.closeAllActivities()
                    }
                }
                // prepareSubmitandCheckout resets the shown totals from OrderManager. The lines
                // after it then overwrite them with total minus paid. Example: total 60 with 20
                // paid shows 40, and 40 becomes the base that typed tips are added to.
                prepareSubmitandCheckout()
                totals?.total?.let { total ->
                    val subtraction = total.toDouble() - totals?.paid!!
                    price.value = subtraction
                    findViewById<TextView>(R.id.totalPrice).text = ShopManager.getPriceString(price)
                    findViewById<TextView>(R.id.cartPrice).text = ShopManager.getPriceString(price)
                    totalPriceCount = total.toDouble() - totals?.paid!!
                }
                }
            }

            is State.Error -> {
                Utils.showAPIError(this, it.errorState.errorBody, progressDialog, it.errorState.action)
            }

            else -> {

            }
        }
    }
    /**
     * The rows shown by every adapter this activity creates. onResume clears and refills it in
     * place, so the adapters keep seeing the same instance.
     */
    private var list = ArrayList<OrderItem>()
    /**
     * Set by a preset tip button just before it writes into the price field. Cleared by the
     * watcher on the change that follows.
     */
    private var tip = false
    /**
     * One scratch price object reused for every amount formatted by ShopManager.getPriceString.
     * Its value is overwritten right before each formatting call.
     */
    private var price= EntityPrice()
    /**
     * The amount a typed or preset tip is added to. prepareSubmitandCheckout sets it to the item
     * total, and a checkout result replaces it with total minus paid.
     */
    private var totalPriceCount = 0.0
    /**
     * The totals from the last successful checkout calculation, or null before one arrives.
     * requestCashOrCredit updates its subtotal.
     */
    private var totals: Totals? = null
    /**
     * Only ever reset to zero here, when the PIN dialog opens.
     */
    private var clickCount: Int = 0
    private var bottomButtonListener: View.OnClickListener? = null

    /**
     * Only shops with order submission disabled offer the PIN dialog. At least one employee must
     * be stored in Realm, and no other guarded dialog may be open. The employees are copied out of
     * Realm just to be counted.
     */
    private fun logoTripleClicked(){
        if (shop?.options?.orderSubmitEnabled == false) {
            val realm = Realm.getDefaultInstance()
            val employees = realm.copyFromRealm(realm.where(Employees::class.java).findAll())
            if (employees.size > 0){
                if (!FinedineApplication.dialogShowing) {
                    val pincodeDialog = PincodeDialog(HomeActivity(), this)
                    pincodeDialog.show(supportFragmentManager, "PincodeDialog")
                    clickCount = 0
                    FinedineApplication.dialogShowing = true
                }
            }
        }
    }


    /**
     * Logs a cart_view analytics event with the ticket id. It then rebuilds the title and the item
     * list from the OrderManager ticket. Finally it either asks for a checkout calculation or
     * redraws the screen directly.
     */
    override fun onResume() {
        super.onResume()

        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "CartView")
        params.putString("ticket_id", ticket?.id)
        FinedineApplication.firebaseAnalytics?.logEvent("cart_view", params)

        ticket?.let { appOrder ->
            val titleText: String?
            titleText = when {
                // Title rules: no table falls back to the capitalized ticket name. A named table
                // with an id shows both, for example "Patio 12". A table with only an id shows the
                // id. A table with neither shows an empty title, because only null triggers the
                // fallback.
                appOrder.table == null -> {
                    null
                }

                appOrder.table?.name != null -> {
                    if (appOrder.table?.id != null) appOrder.table?.name + " " + appOrder.table?.id else appOrder.table?.name
                }

                appOrder.table?.id != null -> {
                    appOrder.table?.id
                }
                else -> {
                    ""
                }
            }
            findViewById<TextView>(R.id.titleText).text = titleText ?: appOrder.name?.capitalize()
            // Two passes keep the item order within each group while putting unsent items ahead of
            // sent ones. isSent is force-unwrapped, so every item must carry it. If the ticket is
            // null, the list keeps its previous contents.
            appOrder.items?.let { items ->
                list.clear()
                items.forEach {
                    if (!it.isSent!!) {
                        list.add(it)
                    }
                }
                items.forEach {
                    if (it.isSent!!) {
                        list.add(it)
                    }
                }
            }
        }

        //If ticket have not items to send, calculate checkout first
        if (list.filter { !it.isSent!! }.isEmpty() && list.size > 0) {
            // Only an existing ticket with every item sent asks for a checkout calculation,
            // passing the kiosk flag as the argument. The screen is redrawn when that result
            // arrives. If the ticket id or kioskEnabled is null, nothing is redrawn here.
            if (ticket?.id != null) {
                shop?.options?.kioskEnabled?.let { kioskEnabled ->
                    if (kioskEnabled) {
                        cartsViewModel?.calculateCheckout(true)
                    } else {
                        cartsViewModel?.calculateCheckout(false)
                    }
                }
            }
        } else {
            // Reached when the list is empty or still holds unsent items. The totals and button
            // mode are then drawn straight from OrderManager without a server calculation.
            prepareSubmitandCheckout()
        }
    }

    /**
     * Tints the layout backgrounds with MULTIPLY color filters and colors the texts from
     * ShopManager.themesOptions. Nothing changes when there are no theme options. Every color used
     * must parse with Color.parseColor, which throws on an invalid string.
     */
    private fun setTheme(){
        ShopManager.themesOptions?.let { options ->

            val colorFilter = PorterDuffColorFilter(Color.parseColor(options.popupBackgroundColor), PorterDuff.Mode.MULTIPLY)

            findViewById<ConstraintLayout>(R.id.cartBackground).background.colorFilter = colorFilter

            val buttonBackGroundColor = PorterDuffColorFilter(Color.parseColor(options?.popupButtonBackgroundColor), PorterDuff.Mode.MULTIPLY)
            findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).background.colorFilter = buttonBackGroundColor

            // A top button color that differs from the popup background is used as it is. When the
            // two are equal, a shifted variant from Utils.getHSLColor with 0.04f is used instead.
            // When there is no top button color, the back button keeps its layout colors.
            if (ShopManager.themesOptions?.topButtonsBackgroundColor != null && ShopManager.themesOptions?.topButtonsBackgroundColor != ShopManager.themesOptions?.popupBackgroundColor){
                val topButtonColor = PorterDuffColorFilter(Color.parseColor(ShopManager.themesOptions?.topButtonsBackgroundColor), PorterDuff.Mode.MULTIPLY)
                findViewById<ConstraintLayout>(R.id.backButtonContainer).background.colorFilter = topButtonColor
                findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(Color.parseColor(options.topButtonsBackgroundColor))
            }else if (ShopManager.themesOptions?.topButtonsBackgroundColor != null){
                val hsl = Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.topButtonsBackgroundColor), 0.04f)

                val topButtonColor = PorterDuffColorFilter(ColorUtils.HSLToColor(hsl), PorterDuff.Mode.MULTIPLY)
                findViewById<ConstraintLayout>(R.id.backButtonContainer).background.colorFilter = topButtonColor
                findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(ColorUtils.HSLToColor(hsl))
            }
            // The checkout panel is tinted with a variant of the popup background from
            // Utils.getHSLColor with 0.08f.
            val checkoutColor = Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), 0.08f)
            val checkoutColorFilter = PorterDuffColorFilter(ColorUtils.HSLToColor(checkoutColor), PorterDuff.Mode.MULTIPLY)
            val dialogCheckoutView = findViewById<ConstraintLayout>(R.id.dialogCheckout)
            dialogCheckoutView.background.colorFilter = checkoutColorFilter

            findViewById<TextView>(R.id.caloriesTotal).setTextColor(Color.parseColor(options.popupTextColor))
            findViewById<TextView>(R.id.titleText).setTextColor(Color.parseColor(options.popupTextColor))
            findViewById<TextView>(R.id.cartemptytext).setTextColor(Color.parseColor(options.popupTextColor))
            findViewById<TextView>(R.id.addanoteaboutorder).setTextColor(Color.parseColor(options.popupTextColor))

            findViewById<TextView>(R.id.totalPrice).setTextColor(Color.parseColor(options.popupButtonTextColor))
            findViewById<TextView>(R.id.cartBottomButtonText).setTextColor(Color.parseColor(options.popupButtonTextColor))

            // Each call treats one tip button as the one that gets selected when tapped and the
            // other two as the ones cleared, so all three buttons are covered.
            setTipButtonAction(findViewById(R.id.tip1), findViewById(R.id.tip2), findViewById(R.id.tip3))
            setTipButtonAction(findViewById(R.id.tip2), findViewById(R.id.tip1), findViewById(R.id.tip3))
            setTipButtonAction(findViewById(R.id.tip3), findViewById(R.id.tip1), findViewById(R.id.tip2))

            findViewById<View>(R.id.view3).setBackgroundColor(Color.parseColor(options.popupTextColor))
            findViewById<TextView>(R.id.tipText).setTextColor(Color.parseColor(options.popupTextColor))
            findViewById<TextView>(R.id.totalText).setTextColor(Color.parseColor(options.popupTextColor))
            findViewById<TextView>(R.id.cartPrice).setTextColor(Color.parseColor(options.popupTextColor))
            findViewById<EditTextV2>(R.id.priceInput).setTextColor(Color.parseColor(options.popupTextColor))

            findViewById<ImageView>(R.id.backButtonIcon).setColorFilter(Color.parseColor(options.topButtonsTextColor))

            // The note field's background drawable must exist, because it is force-unwrapped. It
            // is wrapped before tinting so DrawableCompat.setTint can apply the theme text color
            // to it.
            var drawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.itemdetail_note,
                null
            )!!
            drawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(drawable, Color.parseColor(options.popupTextColor))
            findViewById<EditText>(R.id.editText).background = drawable
            findViewById<EditText>(R.id.editText).setHintTextColor(Color.parseColor(options.popupTextColor))
            findViewById<EditText>(R.id.editText).setTextColor(Color.parseColor(options.popupTextColor))
        }
    }
    /**
     * Draws enableButton as an outline: theme text color for the text and stroke, with a
     * transparent fill. Its click handler fills it with the text color and shows its text in the
     * background color. The two other buttons are returned to the outline style, but only their
     * normal background is reset, not their pressed background.
     */
    private fun setTipButtonAction(enableButton: StateButton, disableButton: StateButton, disableButton2: StateButton){
        val options = ShopManager.themesOptions
        options?.let {
            enableButton.setNormalTextColor(Color.parseColor(options.popupTextColor))
            enableButton.setPressedTextColor(Color.parseColor(options.popupTextColor))
            enableButton.setNormalStrokeColor(Color.parseColor(options.popupTextColor))
            enableButton.setPressedStrokeColor(Color.parseColor(options.popupTextColor))
            enableButton.setNormalBackgroundColor(ContextCompat.getColor(this, R.color.transperant))
            enableButton.setPressedBackgroundColor(ContextCompat.getColor(this, R.color.transperant))
            enableButton.setOnClickListener{
                enableButton.setNormalTextColor(Color.parseColor(options.popupBackgroundColor))
                enableButton.setNormalStrokeColor(Color.parseColor(options.popupTextColor))
                enableButton.setPressedStrokeColor(Color.parseColor(options.popupTextColor))
                enableButton.setPressedTextColor(Color.parseColor(options.popupBackgroundColor))

                enableButton.setNormalBackgroundColor(Color.parseColor(options.popupTextColor))
                enableButton.setPressedBackgroundColor(Color.parseColor(options.popupTextColor))
                disableButton.setNormalTextColor(Color.parseColor(options.popupTextColor))
                disableButton.setNormalStrokeColor(Color.parseColor(options.popupTextColor))
                disableButton.setPressedStrokeColor(Color.parseColor(options.popupTextColor))
                disableButton.setPressedTextColor(Color.parseColor(options.popupTextColor))
                disableButton.setNormalBackgroundColor(ContextCompat.getColor(this, R.color.transperant))
                disableButton2.setNormalTextColor(Color.parseColor(options.popupTextColor))
                disableButton2.setNormalStrokeColor(Color.parseColor(options.popupTextColor))
                disableButton2.setPressedStrokeColor(Color.parseColor(options.popupTextColor))
                disableButton2.setPressedTextColor(Color.parseColor(options.popupTextColor))
                disableButton2.setNormalBackgroundColor(ContextCompat.getColor(this, R.color.transperant))
            }
        }
    }

    /**
     * Builds one breakdown row from a label and a formatted amount, with the second description
     * hidden. It is inflated without a parent, and the layer's addView attaches it. When bold is
     * false, the label and price are switched to the regular Nunito Sans and Open Sans faces. When
     * bold is true, the layout's own typefaces are kept.
     */
    private fun addCheckoutRowView(_description: String, _price: String?, bold: Boolean): View? {
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.item_cartdetail, null)
        layout.findViewById<TextView>(R.id.description).text = _description
        layout.findViewById<TextView>(R.id.price).text = _price
        layout.findViewById<TextView>(R.id.description2).visibility = View.GONE
        ShopManager.themesOptions?.let { options ->
            layout.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(options.popupTextColor))
            layout.findViewById<TextView>(R.id.description2).setTextColor(Color.parseColor(options.popupTextColor))
            layout.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(options.popupTextColor))
        }
        // In the larger-type mode, both texts are sized 4 px above the body1 dimension. Otherwise
        // they get body1 size with the matching "body1" style tags.
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                this,
                arrayListOf(
                    layout.findViewById<TextView>(R.id.description),
                    layout.findViewById(R.id.price)
                ),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
            arrayListOf(
                    resources.getDimension(R.dimen.body1) + 4f,
                resources.getDimension(R.dimen.body1) + 4f)
            )
        }else{
            Utils.makeViewsDefault(
                this,
                arrayListOf(
                    layout.findViewById<TextView>(R.id.description),
                    layout.findViewById(R.id.price)
                ),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    resources.getDimension(R.dimen.body1),
                    resources.getDimension(R.dimen.body1)
                ),
            arrayListOf("body1", "body1")
            )
        }
        if (!bold) {
            // Utils.getFontSafely can return null. In that case the row keeps the typeface from
            // its layout.
            val fontNunitoSans = Utils.getFontSafely(this, R.font.nunito_sans)
            if (fontNunitoSans != null) {
                layout.findViewById<TextView>(R.id.description).typeface = fontNunitoSans
            }
            val fontOpenSans = Utils.getFontSafely(this, R.font.open_sans)
            if (fontOpenSans != null) {
                layout.findViewById<TextView>(R.id.price).typeface = fontOpenSans
            }
        }
        return layout
    }
    /**
     * The size list matches the eight text views by position, and the tip buttons go in the second
     * list. Larger-type mode adds 4 px to each dimension. Default mode also passes one style tag
     * per text view, in the same order.
     */
    private fun checkBiggerFont(){
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                this,
                arrayListOf(
                    findViewById(R.id.caloriesTotal),
                    findViewById(R.id.titleText),
                    findViewById(R.id.tipText),
                    findViewById(R.id.cartPrice),
                    findViewById(R.id.totalText),
                    findViewById(R.id.totalPrice),
                    findViewById(R.id.cartemptytext),
                    findViewById(R.id.cartBottomButtonText)
                ),
                arrayListOf(
                    findViewById<StateButton>(R.id.tip1),
                    findViewById(R.id.tip2),
                    findViewById(R.id.tip3)
                ),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    resources.getDimension(R.dimen.body2) + 4f,
                    resources.getDimension(R.dimen.title1) + 4f,
                    resources.getDimension(R.dimen.button) + 4f,
                    resources.getDimension(R.dimen.button) + 4f,
                    resources.getDimension(R.dimen.button) + 4f,
                    resources.getDimension(R.dimen.title3) + 4f,
                    resources.getDimension(R.dimen.placeholder) + 4f,
                    resources.getDimension(R.dimen.button) + 4f
                )
            )
            // The note and price inputs are sized separately, because they are not in the lists
            // above. Larger-type mode uses the placeholder size plus 4 px, and default mode uses
            // body2.
            findViewById<EditText>(R.id.editText).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.placeholder) + 4f)
            findViewById<EditTextV2>(R.id.priceInput).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.placeholder) + 4f)

        }else{
            Utils.makeViewsDefault(
                this,
                arrayListOf(
                    findViewById(R.id.caloriesTotal),
                    findViewById(R.id.titleText),
                    findViewById(R.id.tipText),
                    findViewById(R.id.cartPrice),
                    findViewById(R.id.totalText),
                    findViewById(R.id.totalPrice),
                    findViewById(R.id.cartemptytext),
                    findViewById(R.id.cartBottomButtonText)
                ),
                arrayListOf(
                    findViewById<StateButton>(R.id.tip1),
                    findViewById(R.id.tip2),
                    findViewById(R.id.tip3)
                ),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    resources.getDimension(R.dimen.body2),
                    resources.getDimension(R.dimen.title1),
                    resources.getDimension(R.dimen.button),
                    resources.getDimension(R.dimen.button),
                    resources.getDimension(R.dimen.button),
                    resources.getDimension(R.dimen.title3),
                    resources.getDimension(R.dimen.placeholder),
                    resources.getDimension(R.dimen.button)
                ),
            arrayListOf("body2", "nochange", "notchange", "notchange", "notchange", "notchange", "placeholder", "notchange")

            )
            findViewById<EditText>(R.id.editText).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.body2))
            findViewById<EditTextV2>(R.id.priceInput).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.body2))
        }
    }


    /**
     * Redraws everything that depends on the item list: calories, totals from OrderManager, a new
     * adapter, and the bottom button's label, visibility and click action. An empty list hides the
     * checkout panels and the button. A list with nothing left to send enters checkout mode.
     * Otherwise the screen is in submit mode.
     */
    fun prepareSubmitandCheckout(){
        shop?.options?.displayTotalCaloriesEnabled?.let { setSet ->
            if (setSet) {
                val totalCalory = OrderManager.totalCalory
                // Zero calories hides the line. A whole value prints without a fraction, so 250.0
                // becomes "250" plus the unit string. Other values go through the %s format with a
                // trailing space, so 250.5 becomes "250.5 " plus the unit. Any unit other than
                // "cal" uses the kilocalories string.
                if (totalCalory == 0.0) {
                    findViewById<TextView>(R.id.caloriesTotal).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.caloriesTotal).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.caloriesTotal).text =
                        (if (shop?.options?.caloriesUnit.equals("cal")) {
                            if (Utils.isInteger(totalCalory)) {
                                "${totalCalory.toInt()}" + getString(R.string.calories)
                            } else {
                                "${String.format("%s ", totalCalory)}" + getString(R.string.calories)
                            }
                        } else {
                            if (Utils.isInteger(totalCalory)) {
                                "${totalCalory.toInt()}" + getString(R.string.kilocalories)
                            } else {
                                "${String.format("%s ", totalCalory)}" + getString(R.string.kilocalories)
                            }
                        })
                }
            } else {
                findViewById<TextView>(R.id.caloriesTotal).visibility = View.GONE
            }
        }
        price.value = OrderManager.getTotalPrice()
        totalPriceCount = OrderManager.getTotalPrice()
        findViewById<TextView>(R.id.totalPrice).text = ShopManager.getPriceString(price)
        findViewById<TextView>(R.id.cartPrice).text = ShopManager.getPriceString(price)
        val adapter =
            ItemCartRecyclerViewAdapter(
                list,
                this,
                supportFragmentManager,
                this
            )
        findViewById<RecyclerView>(R.id.cartItems).adapter = adapter

        if (list.size == 0){
            findViewById<TextView>(R.id.cartemptytext).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.cartItems).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.dialogCheckout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.dialogCheckoutNote).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.cartemptytext).visibility = View.GONE
            findViewById<RecyclerView>(R.id.cartItems).visibility = View.VISIBLE

            // A null ticket or item list also counts as nothing to send. The screen then shows the
            // checkout label, hides the total, dims the items to half opacity, and shows the
            // checkout panel instead of the note panel.
            if (ticket?.items?.filter { !it.isSent!! }.isNullOrEmpty()){
                findViewById<TextView>(R.id.cartBottomButtonText).text = getString(R.string.checkout)
                findViewById<TextView>(R.id.totalPrice).visibility = View.GONE
                findViewById<RecyclerView>(R.id.cartItems).alpha = 0.5F
                findViewById<ConstraintLayout>(R.id.dialogCheckout).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.dialogCheckoutNote).visibility = View.GONE
                if (shop?.options?.checkoutRequestSubmissionEnabled == true){
                    // Null payment methods hide the button. An empty list makes a tap send a
                    // checkout request directly with "-" as the method, replacing the label-based
                    // listener. A non-empty list keeps the current listener, which opens
                    // PaymentActivity for the checkout label.
                    if (shop?.checkoutOptions?.paymentMethods == null){
                        findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).visibility = View.GONE
                    }else if(shop?.checkoutOptions?.paymentMethods?.size!! == 0){
                        findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).setOnClickListener {
                            requestCashOrCredit("-")
                        }
                    }else if(shop?.checkoutOptions?.paymentMethods?.size!! > 0){
                        findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).visibility = View.VISIBLE
                    }
                }else if (shop?.options?.checkoutRequestSubmissionEnabled == false){
                    findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).visibility = View.GONE
                }
                // A fully paid order hides the button. Before any checkout response exists, both
                // sides are null and compare equal, so the button is hidden as well.
                if (paymentManager.calculateCheckoutResponse?.totals?.paid == paymentManager.calculateCheckoutResponse?.totals?.total){
                    findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).visibility = View.GONE
                }
            }else{
                findViewById<TextView>(R.id.cartBottomButtonText).text = getString(R.string.submit)
                findViewById<TextView>(R.id.totalPrice).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.cartItems).alpha = 1F
                // The submit listener is put back, because an earlier checkout-mode pass may have
                // replaced it with the direct cash-or-credit request.
                findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).setOnClickListener(bottomButtonListener)
                if (shop?.options?.orderSubmitEnabled == true) {
                    // All three mode flags must be known. Otherwise the button keeps whatever
                    // visibility it had before.
                    if (shop?.options?.customerSelectsTableEnabled != null && shop?.options?.kioskEnabled != null && shop?.options?.tableTopEnabled != null) {
                        if (shop?.options?.customerSelectsTableEnabled == true || shop?.options?.kioskEnabled == true || shop?.options?.tableTopEnabled == true){
                            val realm = Realm.getDefaultInstance()
                            val table = realm.where(Tables::class.java).count().toInt()
                            // For table selection, the button is shown only if Realm holds at
                            // least one table. Kiosk and table-top modes show it without checking
                            // tables. The Realm instance opened for this count is closed right
                            // after.
                            if ((shop?.options?.customerSelectsTableEnabled == true && table > 0) || shop?.options?.kioskEnabled == true || shop?.options?.tableTopEnabled == true){
                                findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).visibility = View.VISIBLE
                            }else{
                                findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).visibility = View.GONE
                            }
                            realm.close()
                        }else{
                            findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).visibility = View.VISIBLE
                        }
                    }
                }else if (shop?.options?.orderSubmitEnabled == false){
                    findViewById<ConstraintLayout>(R.id.cartBottomButtonContainer).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Posts the order id, shop id and requested payment method as form fields to the checkout
     * endpoint, using the stored authorization token. A progress popup is shown while the request
     * runs.
     */
    fun requestCashOrCredit(requested_payment_method: String) {
        val progressPopup = Utils.showProgressPopup(this).show()
        AndroidNetworking.post(FDNetworkCompanions.baseUrl + "v2/orders/checkout")
            .addHeaders("Authorization", FDNetworkCompanions.authenticationToken)
            .addBodyParameter("order", ticket?.id)
            .addBodyParameter("shop", shop?.id)
            .addBodyParameter("requested_payment_method", requested_payment_method)
            .setPriority(Priority.MEDIUM)
            .build().getAsJSONObject(object : JSONObjectRequestListener {
                // On success, the rows are marked sent when ShopManager reports table-top product
                // mode. The subtotal is refreshed from OrderManager, and new order validations are
                // stored on the ticket as JSON. The screen is then redrawn and the ticket info
                // dialog is shown.
                override fun onResponse(response: JSONObject) {
                    try {
                        progressPopup?.dismiss()
                        list.forEach {
                            if (ShopManager.isTableTopProductsCompanion()) {
                                it.isSent = true
                            }
                        }
                        totals?.subTotal = OrderManager.getTotalPrice()
                        val orderValidation = ShopManager.prepareOrderValidation()
                        val gson = Gson()
                        // The ticket lives in OrderManager (it is no Realm object), so the fresh
                        // validations are kept on it before the UI is rebuilt.
                        ticket?.validations = JSONObject(gson.toJson(orderValidation))
                        prepareSubmitandCheckout()
                        onReturnValue()

                    } catch (e: Exception) {
                        // Any exception in the success block is reported by parsing the response
                        // body as an ErrorBody.
                        Utils.showAPIError(this@CartActivity, Gson().fromJson(response.toString(), ErrorBody::class.java), progressPopup, Constants.ACTION_NORMAL)
                    }
                }

                override fun onError(anError: ANError) {
                    // Network failures are reported by serializing the ANError with Gson and
                    // reading the result back as an ErrorBody.
                    Utils.showAPIError(this@CartActivity, Gson().fromJson(Gson().toJson(anError), ErrorBody::class.java), progressPopup, Constants.ACTION_NORMAL)
                }
            })
    }

    /**
     * The guard is cleared just before it is tested, so the test passes and the ticket info dialog
     * is shown even if another guarded dialog is open.
     */
    fun onReturnValue() {
        FinedineApplication.dialogShowing = false
        if (!FinedineApplication.dialogShowing) {
            val dialog = TicketInfoDialog()
            dialog.show(supportFragmentManager, "TicketInfoDialog")
            FinedineApplication.dialogShowing = true
        }
    }

    /**
     * Mirrors the end of the submit paths. Demo mode resets the ticket and goes home. Otherwise,
     * with the submit flag raised, the items are added to the existing ticket, and post-submit
     * navigation follows the next successful checkout calculation.
     */
    fun onPincodeEntered() {
        if (ShopManager.isDemo) {
            OrderManager.ticket = AppOrder()
            ticket?.name = "Ticket"
            OrderManager.table = null
            FinedineApplication.cartSent = "cartSent"
            startActivity(Intent(applicationContext, HomeActivity::class.java))
            Utils.setViewAnimation(this, 1)
            FinedineApplication.closeAllActivities()
        } else {
            Utils.showProgressPopup(this).show()?.let { progressDialog = it }
            submit = true
            cartsViewModel?.addItemOrder()
        }
    }

    /**
     * The transition is set after finish, so the closing screen slides down while the one beneath
     * it stays still.
     */
    private fun finishWithAnimation(){
        finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_down)
    }

    /**
     * The default back handling runs first. finishWithAnimation then applies the slide-down
     * transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishWithAnimation()
    }

    /**
     * Detaches the adapter and clears the RecyclerView's child views when the activity is
     * destroyed. The null check skips this if the view cannot be found.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<RecyclerView>(R.id.cartItems) != null){
            findViewById<RecyclerView>(R.id.cartItems).adapter = null
            findViewById<RecyclerView>(R.id.cartItems).removeAllViews()
        }
    }
}
