/*
 * Lets the user choose how to pay for the current ticket and carries each choice through to a
 * result. onCreate themes the screen and shows one button per shop payment method. A tap either
 * posts a cash or card request to the backend, or asks CartViewModel to recalculate the checkout,
 * whose result arrives through LiveData in handleCalculateCheckout. Kiosk shops then send the
 * order or a payment request; other shops get a preference panel (pay all, divide equally, enter
 * amount, select items) whose continue button opens the checkout summary. A payment request result
 * opens FDPayDialog and listens on a socket event the backend names. PaymentManager carries the
 * chosen method, option, split count, totals and socket name between these steps.
 */
package com.alvelor.finedine.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.balysv.materialripple.MaterialRippleLayout
import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.SelectivePaymentRecyclerViewAdapter
import com.alvelor.finedine.dialogs.CheckoutSummaryDialog
import com.alvelor.finedine.dialogs.DivideEquallyDialog
import com.alvelor.finedine.dialogs.FDPayDialog
import com.alvelor.finedine.dialogs.KioskTicketDialog
import com.alvelor.finedine.helpers.EditTextV2
import com.alvelor.finedine.managers.FDSocketManager
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.PaymentManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.CalculateCheckoutResponse
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.OrderItem
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.CartViewModel
import com.deadline.statebutton.StateButton
import com.google.gson.Gson
import com.fenvevo.merchant.Models.TransactionInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A single screen whose buttonsLayer content is swapped between the method list and the preference
 * panel. Back navigation is rebound each time the content changes: callPaymentButtonsView and
 * choosePaymentView bind it to finish, and callPaymentPreferences binds it to return to the method
 * list.
 */
class PaymentActivity : BaseActivity() {
    /**
     * Holds a helper with no state of its own. Everything it changes arrives through the IntRef
     * and BooleanRef holders and the passed views, so a caller can read the chosen index and the
     * enabled flag back after the click.
     */
    companion object {
        /**
         * Three-way choice among firstView, secondView and thirdView: the clicked one becomes
         * selectedIndex, gets the checked look (firstDrawable on its checkbox, firstBackground)
         * and the others their unchecked drawables and secondBackground; continue is enabled.
         */
        fun onButtonClick(firstView: View?, secondView: View?, activity: PaymentActivity, firstDrawable: Drawable?,
                          secondDrawable: Drawable?, thirdDrawable: Drawable?, thirdView: View?,
                          selectedIndex: kotlin.jvm.internal.Ref.IntRef, enabled: kotlin.jvm.internal.Ref.BooleanRef,
                          firstBackground: GradientDrawable, secondBackground: GradientDrawable, clicked: View?) {
            // The order of this list defines the index: firstView is 0, secondView 1 and thirdView
            // 2, even when some of them are null.
            val views = listOf(firstView, secondView, thirdView)
            // A null clicked view, or one that is not among the three, returns at once, leaving
            // the index, the looks and the continue button untouched.
            if (clicked == null || clicked !in views) return
            // If the same view was passed in two positions, indexOf returns its first position.
            selectedIndex.element = views.indexOf(clicked)
            // Unselected views take these drawables in list order, each one consumed only when
            // that view and its checkbox exist. Example: clicking secondView gives index 1, so
            // firstView gets secondDrawable and thirdView gets thirdDrawable; clicking thirdView
            // gives firstView secondDrawable and secondView thirdDrawable.
            val unchecked = arrayListOf(secondDrawable, thirdDrawable)
            views.forEachIndexed { index, view ->
                val selected = index == selectedIndex.element
                view?.findViewById<View>(R.id.checkbox)?.background = if (selected) firstDrawable else unchecked.removeAt(0)
                // The selected container gets firstBackground and both others share the
                // secondBackground instance, so a change to that drawable shows on both.
                view?.findViewById<View>(R.id.addtoCartButtonContainer)?.background = if (selected) firstBackground else secondBackground
            }
            // The enabled holder and the continue button are switched on together, so a caller
            // checking enabled sees the same state the user sees; nothing here switches either of
            // them off.
            enabled.element = true
            activity.findViewById<StateButton>(R.id.continueButton).alpha = 1f
            activity.findViewById<StateButton>(R.id.continueButton).isEnabled = true
        }
    }
    /**
     * Set to true each time the method list is built; onBackPressed reads it to choose between
     * opening the preference panel and finishing.
     */
    private var isButtonsViewVisible = false
    /**
     * Cleared when choosePaymentView puts the screen back to the method list.
     */
    private var isPaymentViewVisible = false
    /**
     * Created in onCreate through ViewModelProvider, so it is null only before that point; every
     * use goes through ?. and is skipped while it is null.
     */
    private var cartsViewModel: CartViewModel? = null
    /**
     * lateinit: it must be assigned in onCreate before callPaymentButtonsView or any click handler
     * reads it, or the first access throws UninitializedPropertyAccessException.
     */
    lateinit var paymentManager : PaymentManager
    /**
     * Holds the spinner opened by paymentRequest or by the kiosk sendOrder path, so the LiveData
     * handlers can dismiss it or hand it to Utils.showAPIError. It keeps the last stored spinner
     * and is not cleared after dismissal.
     */
    private  var progressDialog: AlertDialog?=null
    /**
     * Container for the preference panel, inflated again on every callPaymentPreferences call; the
     * option views are added to its paymentLayer.
     */
    private  var paymentView: View? = null
    /**
     * Assigned by callPayAllView. The option handlers and checkPaymentViewBiggerFont read it with
     * !!, so callPayAllView must run before any of them.
     */
    private var payAllView : View? =null

    /**
     * First function to be called when the Activity starts
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below; every later lookup relies on ids
        // from fragment_choosepayment.
        setContentView(R.layout.fragment_choosepayment)
            // Assigned first, because callPaymentButtonsView a few lines below reads the checkout
            // totals from paymentManager and resets its session.
            paymentManager= PaymentManager.getInstance(this)
            cartsViewModel = ViewModelProvider(this).get(CartViewModel::class.java)
            // Both observers are attached before any tap can start calculateCheckout or
            // paymentRequest, and they follow this activity's lifecycle. The observer fields they
            // use are property initializers, which run at construction, before onCreate.
            cartsViewModel?.requestPaymentStateLiveData?.observe(this, observerPaymentRequest)
            cartsViewModel?.calculateCheckoutStateLiveData?.observe(this, observerCalculateCheckout)

        val bundle = Bundle()
        bundle.putString("screen_name", "PaymentActivity")
        // firebaseAnalytics is nullable; when it is null the screen view event is not logged and
        // nothing else changes.
        FinedineApplication.firebaseAnalytics?.logEvent("payment_screen_view", bundle)
        // Title size and typeface are set before the title text is set; callPaymentButtonsView
        // only replaces the text, so the size stays.
        checkBiggerFont()
        callPaymentButtonsView()
        // These three views are measured with no size constraints, so their measured sizes exist
        // before the first layout pass.
        findViewById<LinearLayout>(R.id.buttonsLayer).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        findViewById<TextView>(R.id.paymentPageTitle).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        findViewById<MaterialRippleLayout>(R.id.backButtonRipple).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Theme colors are stored as strings; Color.parseColor throws IllegalArgumentException on
        // a string it cannot parse, so every themed line in this class depends on well-formed
        // themesOptions values.
        val filter: ColorFilter =
                PorterDuffColorFilter(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), PorterDuff.Mode.MULTIPLY)
        // MULTIPLY tints the existing background drawable with the popup color instead of
        // replacing it, so the drawable keeps its shape and corners.
        findViewById<ConstraintLayout>(R.id.consView).background.setColorFilter(filter)
        findViewById<TextView>(R.id.paymentPageTitle).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        findViewById<ImageView>(R.id.backButtonIcon).setColorFilter(Color.parseColor(ShopManager.themesOptions?.topButtonsTextColor))
        // When the top button color differs from the popup color it is used directly; when they
        // are equal, the else branch derives a variant through Utils.getHSLColor so the back
        // button is not painted in the popup's own color.
        if(ShopManager.themesOptions?.topButtonsBackgroundColor!=ShopManager.themesOptions?.popupBackgroundColor){
            val filter = PorterDuffColorFilter(
                    Color.parseColor(ShopManager.themesOptions?.topButtonsBackgroundColor), PorterDuff.Mode.MULTIPLY
            )
            findViewById<ConstraintLayout>(R.id.backButtonContainer).background.setColorFilter(filter)
            findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(Color.parseColor(ShopManager.themesOptions?.topButtonsBackgroundColor))
        }
        else{
            // The 0.08f passed to Utils.getHSLColor is the same value used for the resting tint of
            // the method buttons and of the inactive option backgrounds elsewhere in this class.
            val color=ColorUtils.HSLToColor (Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.topButtonsBackgroundColor), 0.08f))
            val filter = PorterDuffColorFilter(
                    color, PorterDuff.Mode.MULTIPLY
            )
            findViewById<ConstraintLayout>(R.id.backButtonContainer).background.setColorFilter(filter)
            findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(color)
        }
        // The continue button uses swapped theme colors: the popup background for its text, the
        // popup button color for its fill, and that fill passed through manipulateColor with 0.8f
        // while pressed.
        findViewById<StateButton>(R.id.continueButton).setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        findViewById<StateButton>(R.id.continueButton).setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        findViewById<StateButton>(R.id.continueButton).setNormalBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
        findViewById<StateButton>(R.id.continueButton).setPressedBackgroundColor(Utils.manipulateColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor),0.8f))
   }




    /**
     * Function that creates a new payment option view
     * @param text is the payment option text
     */
    private fun addButtonView(text: String): View {
        // Inflated with a null parent, so layout parameters from the XML root are not kept;
        // explicit LayoutParams are set at the end of this method.
        val buttonView = LayoutInflater.from(this).inflate(R.layout.paymentbuttonview, null)
          // Colors, title and icon, and font size are applied in that order; setButtonIcons picks
          // the title and icon from the raw method name, not from the colors.
          setButtonColors(buttonView, text)
        setButtonIcons(text, buttonView)
        checkButtonsBiggerFont(buttonView)
        buttonView.setOnClickListener{

            //store selected payment type
            paymentManager.selectedPaymentType = text
            // color is the resting tint and colorActive the pressed tint; the button shows the
            // pressed tint at once and the delayed block puts back the resting one.
            val color=ColorUtils.HSLToColor (Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), 0.08f))
            val filter = PorterDuffColorFilter(
                    color, PorterDuff.Mode.MULTIPLY
            )
            // The 0.35f value passed to Utils.getHSLColor, versus 0.08f for the resting tint,
            // yields a different color for the short pressed highlight.
            val colorActive=ColorUtils.HSLToColor (Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor), 0.35f))
            val filterActive = PorterDuffColorFilter(
                   colorActive, PorterDuff.Mode.MULTIPLY
            )
            buttonView.findViewById<ConstraintLayout>(R.id.container).background.setColorFilter(filterActive)
            buttonView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(colorActive)

            // The 5 ms delay lets the highlight be drawn before the routing below runs. Handler()
            // with no argument binds to the calling thread's looper, which is the main thread
            // inside a click listener.
            Handler().postDelayed({


                buttonView.findViewById<ConstraintLayout>(R.id.container).background.setColorFilter(filter)

                buttonView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(color)

                // Routing uses case-insensitive substring checks on the method name. Example:
                // "Cash" and "Credit Card" enter this branch, while "Square" or "sumup" fall
                // through to the online branch; a name holding both words gets the cash title.
                if ((text.lowercase().contains("cash")) || (text.lowercase().contains("credit"))) {
                    if (text.lowercase().contains("cash")) {
                        findViewById<TextView>(R.id.paymentPageTitle).text = getString(R.string.request_cash)
                    }
                    else if (text.lowercase().contains("credit")) {
                        findViewById<TextView>(R.id.paymentPageTitle).text = getString(R.string.request_credit_card)
                    }

                    // A null shop, options or flag counts as not kiosk. In kiosk mode the
                    // checkout is recalculated with true, and handleCalculateCheckout then sends
                    // the order or the payment request.
                    if ( ShopManager.shop?.options?.kioskEnabled == true) {
                         cartsViewModel?.calculateCheckout(true)

                    } else {
                        //sending request cash and credit card options "To the cashier" Only if options.kioskEnabled is false
                        requestCashOrCredit(text)
                    }
                } else {
                    // Every method that is neither cash nor credit is routed as online payment;
                    // the title changes before the checkout request so it already shows the choice
                    // while the request runs.
                    findViewById<TextView>(R.id.paymentPageTitle).text = getString(R.string.online_payment)
                    // isNullOrEmpty treats a missing ticket, a missing id and an empty id alike.
                    // In that case calculateCheckout is called with true, otherwise with false,
                    // and handleCalculateCheckout receives the outcome either way.
                    if (OrderManager.ticket?.id.isNullOrEmpty()) {
                        //no ticket has been created in this session yet
                        cartsViewModel?.calculateCheckout(true)
                    } else {
                        cartsViewModel?.calculateCheckout(false)
                    }
                }
            }, 5)
        }
        // These parameters, with a top margin of 15, are the ones setMargins in
        // callPaymentButtonsView later edits in place, turning them into 25, 7, 25, 7.
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins here are raw pixel values, not density-independent units.
        layoutParams.setMargins(0, 15, 0, 0)
        layoutParams.gravity = Gravity.CENTER

       buttonView.layoutParams = layoutParams
        return buttonView
    }
    /**
     * Function that called to create all payment option views that
     * are available based on the payment option from the shop information
     */
    fun callPaymentButtonsView(){
        // Totals are read before resetSession, so the remaining amount line uses the totals as
        // they were on entry, whatever the reset does to the manager.
        val totals = paymentManager.calculateCheckoutResponse?.totals
        //reset all payment variables
        paymentManager.resetSession()
        // Marks the method list as the current content, which onBackPressed checks.
        isButtonsViewVisible=true
        // removeAllViewsInLayout drops the previous content, method buttons or the preference
        // panel, without requesting a layout itself; the addView calls below trigger the relayout.
        findViewById<LinearLayout>(R.id.buttonsLayer).removeAllViewsInLayout()
        // From the method list both the ripple button and the larger backLayer hit area close the
        // activity; backLayer plays the ripple first so both look the same.
        findViewById<MaterialRippleLayout>(R.id.backButtonRipple).setOnClickListener{
            //return to transactions activity
            finish()
        }
        findViewById<View>(R.id.backLayer).setOnClickListener{
            findViewById<MaterialRippleLayout>(R.id.backButtonRipple).performRipple()
            //return to transactions activity
            finish()

        }
        findViewById<StateButton>(R.id.continueButton).visibility=View.GONE // only for selective payment
        // The methods are copied into a new list before the loop. A null shop, null
        // checkoutOptions or null method list gives an empty list and so no buttons.
        val listOfPaymentTitle: ArrayList<String> = arrayListOf()
        for (type in ShopManager.shop?.checkoutOptions?.paymentMethods.orEmpty()) {
            listOfPaymentTitle.add(type)
        }
        //show the remaining amount if part of the bill is already paid
        totals?.let { totals ->
            if (totals.paid!! > 0.0 && totals.total!! - totals.paid!! > 0.0) {
                val priceEntity = EntityPrice()
                priceEntity.value = totals.total!! - totals.paid!!
                val textView=addRemainingText("Remaining Amount: " + ShopManager.getPriceString(priceEntity))
                // This tag replaces the text tag that addRemainingText set, giving the line a
                // fixed marker.
                textView.tag = "remainingTextView"
                findViewById<LinearLayout>(R.id.buttonsLayer).addView(textView)
            }
        }

        // One button per method, in the shop's order; each gets 25 px side margins and 7 px
        // vertical margins.
        for (paymentTitle in listOfPaymentTitle) {
            //add layout view for this item
            val buttonView = addButtonView(paymentTitle)
            setMargins(buttonView, 25, 7, 25, 7)
            findViewById<LinearLayout>(R.id.buttonsLayer).addView(buttonView)
        }
        // The method list is centered vertically; callPaymentPreferences switches the same layer
        // to TOP for the longer panel.
        findViewById<LinearLayout>(R.id.buttonsLayer).setGravity(Gravity.CENTER)
        // The title is reset here because the tap handlers in addButtonView overwrite it.
        findViewById<TextView>(R.id. paymentPageTitle).text = getString(R.string.choose_payment_type)
    }
    /**
     * Called when user choose the online payment option "Card or Square pay"
     */
    fun callPaymentPreferences() {
        // Inside the panel, back returns to the method list instead of finishing;
        // callPaymentButtonsView rebinds these same listeners to finish.
        findViewById<MaterialRippleLayout>(R.id.backButtonRipple).setOnClickListener{
            //return back to the payment options
            callPaymentButtonsView()
        }
        findViewById<View>(R.id.backLayer).setOnClickListener{
            findViewById<MaterialRippleLayout>(R.id.backButtonRipple).performRipple()
                //return back to the payment options
                callPaymentButtonsView()

        }
        // A fresh panel is inflated on each call; the previous one goes away when buttonsLayer is
        // cleared below.
        paymentView = LayoutInflater.from(this).inflate(R.layout.payment_view, null)
        val filter: ColorFilter = PorterDuffColorFilter(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), PorterDuff.Mode.MULTIPLY)
        paymentView!!.findViewById<ConstraintLayout>(R.id.consView).background.setColorFilter(filter)
        paymentView!!.findViewById<LinearLayout>(R.id.paymentLayer).background.setColorFilter(filter)
        // Continue starts disabled at half opacity; each option's click handler enables it, so the
        // summary cannot be opened before an option is chosen.
        findViewById<StateButton>(R.id.continueButton).alpha=0.5f
        findViewById<StateButton>(R.id.continueButton).isEnabled=false
        findViewById<StateButton>(R.id.continueButton).visibility=View.VISIBLE
        findViewById<StateButton>(R.id.continueButton).setPressedBackgroundColor(Utils.manipulateColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor),0.8f))
        findViewById<StateButton>(R.id.continueButton).setNormalBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
        findViewById<StateButton>(R.id.continueButton).setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        findViewById<StateButton>(R.id.continueButton).setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        // Continue only opens the summary; by the time it is enabled, an option handler has stored
        // its choice in paymentManager.selectedPaymentOption.
        findViewById<StateButton>(R.id.continueButton).setOnClickListener{
            //continueButton
            //go to checkout summary view
            openCheckoutSummary()

        }
        //general Payment
        val  inflater: LayoutInflater = LayoutInflater.from(this)
        // callPayAllView assigns payAllView and returns its checked drawable; the other three
        // builders return their view paired with an unchecked drawable. The option handlers below
        // move these four drawables between the checkboxes instead of creating new ones.
        val checkboxPayAll  = callPayAllView(inflater)
        val splitAmountPair = callSplitAmountView(inflater)
        val enterAmountPair = callEnterAmountView(inflater)
        val selectItemsPair  = callSelectItemsView(inflater)
        val splitAmountView = splitAmountPair.first
        val checkboxSplit  = splitAmountPair.second

       val enterAmountView = enterAmountPair.first
        val checkboxAmount  = enterAmountPair.second

        val selectItemsView = selectItemsPair.first
        val checkboxSelect  = selectItemsPair.second
        // The first assignment is replaced at once by a second empty list. Only items whose isSent
        // flag is true are added; isSent must be non-null or !! throws, and a missing ticket or
        // item list leaves the list empty.
        var list : ArrayList<OrderItem>  = arrayListOf()
        list = arrayListOf()
         OrderManager.ticket?.items?.let { items ->
            list.clear()
            for (item in items) {
                if (item.isSent!!) list.add(item)
            }
        }

        // Both recycler views receive the same list instance, so they show the same sent items.
        val adapter = SelectivePaymentRecyclerViewAdapter(this, list)
        selectItemsView.findViewById<RecyclerView>(R.id.itemsRecyclerView)
                .addItemDecoration(DividerItemDecoration( this, DividerItemDecoration.VERTICAL))
        // A GridLayoutManager with one column lays the items out as a plain vertical list.
        val layoutManager = GridLayoutManager(this, 1)
        selectItemsView.findViewById<RecyclerView>(R.id.itemsRecyclerView).layoutManager = layoutManager
        selectItemsView.findViewById<RecyclerView>(R.id.itemsRecyclerView).adapter = adapter

        val remainingAdapter = SelectivePaymentRecyclerViewAdapter(this, list)
        selectItemsView.findViewById<RecyclerView>(R.id.remainingItemsRecyclerView)
                .addItemDecoration(DividerItemDecoration( this, DividerItemDecoration.VERTICAL))
        val remainingLayoutManager = GridLayoutManager(this, 1)
        selectItemsView.findViewById<RecyclerView>(R.id.remainingItemsRecyclerView).layoutManager = remainingLayoutManager
        selectItemsView.findViewById<RecyclerView>(R.id.remainingItemsRecyclerView).adapter = remainingAdapter

        // The same two tints as addButtonView: color is the popup background with the 0.08f shift
        // for resting cards, and colorActive the button color with the 0.35f shift for the
        // selected one.
        val color=ColorUtils.HSLToColor (Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), 0.08f))
        val colorActive=ColorUtils.HSLToColor (Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor), 0.35f))

        // shape marks the selected option: active fill, a 1 px border in the button color and 10
        // px corners.
        val shape = GradientDrawable()
        shape.setColor(colorActive)
        shape.setStroke(1, Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
        shape.cornerRadius = 10f

        // shapeInactive is assigned to several views at the same time; as one shared drawable, any
        // change to it would show on all of them.
        val shapeInactive = GradientDrawable()
        shapeInactive.setColor(color)
        shapeInactive.cornerRadius = 10f

        // Used only as the outer background of the select items card while it is chosen: popup
        // fill with a border made by manipulateColor with 0.7f.
        val shapeInactiveSelectable = GradientDrawable()
        shapeInactiveSelectable.setColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        shapeInactiveSelectable.setStroke(1, Utils.manipulateColor(
            Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor),0.7f ))
        shapeInactiveSelectable.cornerRadius = 10f

        //measure selectItemsView
        val widthSpec = View.MeasureSpec.makeMeasureSpec(FinedineApplication.screenWidth, View.MeasureSpec.AT_MOST)
        // A width of at most the screen width and an unspecified height give itemsLayout its
        // natural height, which the expand and collapse animations use.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        selectItemsView.findViewById<LinearLayout>(R.id.itemsLayout).measure(widthSpec, heightSpec)
        var expandHeight = selectItemsView.findViewById<LinearLayout>(R.id.itemsLayout).measuredHeight
        // The height is capped at 500 px. Example: a measured 820 becomes 500 and a measured 300
        // stays 300; a taller list scrolls inside the NestedScrollView.
        if(expandHeight>500)expandHeight=500

        // All option cards start with the inactive look; payAllView gets its own starting look
        // from callPayAllView.
        selectItemsView.background = shapeInactive

        selectItemsView.findViewById<ConstraintLayout>(R.id.buttonBackground).background = shapeInactive
        // Shared through the closures by all four handlers: true while the select items list is
        // expanded, so choosing it again does not expand a second time and the other options
        // collapse it only when it is open.
        var expand = false
        //paidAll
        payAllView?.setOnClickListener{
             // Pay all hides the split controls and the amount input, leaving only its own price
             // visible.
             splitAmountView.findViewById<TextView>(R.id.quantity3).visibility = View.GONE
             splitAmountView.findViewById<ImageView>(R.id.decrease3).visibility = View.GONE
             splitAmountView.findViewById<ImageView>(R.id.increase3).visibility = View.GONE
             splitAmountView.findViewById<TextView>(R.id.price).visibility = View.GONE
             enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).visibility = View.GONE
            paymentManager.divideQuantity = 2 //reset divideQuantity variable back to 2
            // The checked drawable goes to the pay all checkbox and each other checkbox gets back
            // its own unchecked drawable.
            payAllView!!.findViewById<CheckBox>(R.id.checkbox).background = checkboxPayAll
            splitAmountView.findViewById<CheckBox>(R.id.checkbox).background = checkboxSplit
            enterAmountView.findViewById<CheckBox>(R.id.checkbox).background = checkboxAmount
            splitAmountView.findViewById<EditTextV2>(R.id.priceInput2).text?.clear()
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).text?.clear()
            findViewById<StateButton>(R.id.continueButton).alpha=1f
            findViewById<StateButton>(R.id.continueButton).isEnabled=true
            // The collapse runs only when the list has height, animating from expandHeight to 0
            // over 500 ms; the expand flag is cleared either way.
            if(selectItemsView.findViewById<NestedScrollView>(R.id.nestedScrollView).layoutParams.height>0) {
                Utils.collapseView(selectItemsView.findViewById(R.id.nestedScrollView),expandHeight,0,500)
            }
            expand = false
            payAllView!!.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background =shape
            selectItemsView.background = shapeInactive
            selectItemsView.findViewById<ConstraintLayout>(R.id.buttonBackground).background = shapeInactive
            enterAmountView.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shapeInactive
            splitAmountView.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shapeInactive
            // The selected card gets elevation 0 and the others 4, so the chosen one sits flat
            // among raised cards.
            payAllView!!.findViewById<CardView>(R.id.cardItemView).cardElevation=0F
            splitAmountView.findViewById<CardView>(R.id.cardItemView).cardElevation =4F
            enterAmountView.findViewById<CardView>(R.id.cardItemView).cardElevation =4F
            selectItemsView.findViewById<CardView>(R.id.cardSelectiveItemView).cardElevation =4F
            // The selected option's texts take the popup button color while every other option's
            // texts return to the popup text color; each handler repeats this pattern for its own
            // option.
            payAllView!!.findViewById<TextView>(R.id.description).setTextColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupButtonBackgroundColor
                )
            )
            payAllView!!.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
            splitAmountView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            splitAmountView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            enterAmountView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            enterAmountView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            selectItemsView.findViewById<TextView>(R.id.title).setTextColor(
                Color.parseColor(ShopManager.themesOptions?.popupTextColor)
            )
            // The option is stored last, after the look has been updated.
            paymentManager.selectedPaymentOption=PaymentManager.PAYMENTS.PAY_ALL
        }
        //divideEqual
        splitAmountView.setOnClickListener{
            // A new amountForUpdate is made on each tap and captured by the increase and decrease
            // listeners installed below, which then reuse it.
            val amountForUpdate = EntityPrice()

            // The share is what is due divided by divideQuantity. For example, 90 split 2 ways
            // shows 45 each, and 3 ways shows 30.
            amountForUpdate.value = (paymentManager.getTotalAmount() / paymentManager.divideQuantity)
            splitAmountView.findViewById<TextView>(R.id.price).text =
           ShopManager.getPriceString(amountForUpdate)
           splitAmountView.findViewById<TextView>(R.id.quantity3).visibility = View.VISIBLE
           splitAmountView.findViewById<ImageView>(R.id.decrease3).visibility = View.VISIBLE
           splitAmountView.findViewById<ImageView>(R.id.increase3).visibility = View.VISIBLE
            // The amount input is hidden while splitting, so only the share and the count controls
            // show.
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).visibility = View.GONE
            splitAmountView.findViewById<TextView>(R.id.price).visibility = View.VISIBLE
            //increase quantity
            splitAmountView.findViewById<ImageView>(R.id.increase3)
            .setOnClickListener{
               // The count has no upper bound here. Each tap re-divides what is due.
               paymentManager.divideQuantity=paymentManager.divideQuantity + 1
                // From the floor of 2, one tap gives 3, so this check sets full alpha on the
                // decrease icon; half alpha marks the floor.
                if(paymentManager.divideQuantity==2){
                    splitAmountView.findViewById<ImageView>(R.id.decrease3).alpha=0.5f
                }
                else{
                    splitAmountView.findViewById<ImageView>(R.id.decrease3).alpha=1f
                }
                splitAmountView.findViewById<TextView>(R.id.quantity3).text = paymentManager.divideQuantity.toString()
                //calculate the payment based on new quantity
                amountForUpdate.value =
                       (paymentManager.getTotalAmount() / paymentManager.divideQuantity)
                splitAmountView.findViewById<TextView>(R.id.price).text =
               ShopManager.getPriceString(amountForUpdate)
            }
            // The decrease icon is dimmed at 2 to match the lower bound kept by the decrease
            // listener.
            if(paymentManager.divideQuantity==2){
                splitAmountView.findViewById<ImageView>(R.id.decrease3).alpha=0.5f
            }
            else{
                splitAmountView.findViewById<ImageView>(R.id.decrease3).alpha=1f
            }
            //decrease quantity
            splitAmountView.findViewById<ImageView>(R.id.decrease3)
            .setOnClickListener{
               // Decrease stops at 2, so through these controls the divisor never drops below 2.
               // Example: on a 90 total, going from 3 to 2 changes the share from 30 to 45.
               if (paymentManager.divideQuantity > 2) {
                   paymentManager.divideQuantity=paymentManager.divideQuantity - 1
                   if(paymentManager.divideQuantity==2){
                       splitAmountView.findViewById<ImageView>(R.id.decrease3).alpha=0.5f
                   }
                   else{
                       splitAmountView.findViewById<ImageView>(R.id.decrease3).alpha=1f
                   }
                   splitAmountView.findViewById<TextView>(R.id.quantity3).text = paymentManager.divideQuantity.toString()
                   //calculate the payment based on new quantity
                   amountForUpdate.value =
                           (paymentManager.getTotalAmount() / paymentManager.divideQuantity)
                            splitAmountView.findViewById<TextView>(R.id.price).text =
                    ShopManager.getPriceString(amountForUpdate)
                }
            }
            //change checkboxes
            payAllView!!.findViewById<CheckBox>(R.id.checkbox).background = checkboxSplit
            // The checked drawable from callPayAllView moves to the split checkbox and the pay all
            // checkbox takes the split view's unchecked one; drawables are exchanged, not
            // recreated.
            splitAmountView.findViewById<CheckBox>(R.id.checkbox).background = checkboxPayAll
            enterAmountView.findViewById<CheckBox>(R.id.checkbox).background = checkboxAmount
            enterAmountView.findViewById<CheckBox>(R.id.checkbox).background = checkboxSelect
            // Any amount typed earlier is cleared and the input disabled, so it does not stay on
            // screen alongside the split choice.
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).text?.clear()
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).isEnabled=false
            findViewById<StateButton>(R.id.continueButton).alpha=1f
            findViewById<StateButton>(R.id.continueButton).isEnabled=true
            payAllView!!.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shapeInactive
            selectItemsView.background = shapeInactive
            selectItemsView.findViewById<ConstraintLayout>(R.id.buttonBackground).background = shapeInactive
            enterAmountView.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shapeInactive
            // Only the split container gets the selected shape; all other containers return to the
            // shared inactive shape.
            splitAmountView.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shape
            payAllView!!.findViewById<CardView>(R.id.cardItemView).cardElevation=4F
            splitAmountView.findViewById<CardView>(R.id.cardItemView).cardElevation =0F
            enterAmountView.findViewById<CardView>(R.id.cardItemView).cardElevation =4F
            selectItemsView.findViewById<CardView>(R.id.cardSelectiveItemView).cardElevation =4F
            if(selectItemsView.findViewById<NestedScrollView>(R.id.nestedScrollView).layoutParams.height>0) {
                Utils.collapseView(selectItemsView.findViewById(R.id.nestedScrollView),expandHeight,0,500)
            }
            expand = false
            splitAmountView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
            splitAmountView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
            payAllView!!.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            payAllView!!.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            enterAmountView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            enterAmountView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            selectItemsView.findViewById<TextView>(R.id.title).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor)
            )
            // The plus and minus icons and the count take the button color only after split is
            // chosen; callSplitAmountView gives them the text color when built.
            splitAmountView.findViewById<ImageView>(R.id.decrease3).setColorFilter(
                Color.parseColor(
                    ShopManager.themesOptions?.popupButtonBackgroundColor
                )
            )
            splitAmountView.findViewById<ImageView>(R.id.increase3)
                .setColorFilter(
                    Color.parseColor(
                        ShopManager.themesOptions?.popupButtonBackgroundColor
                    )
                )
            splitAmountView.findViewById<TextView>(R.id.quantity3).setTextColor(
                Color.parseColor( ShopManager.themesOptions?.popupButtonBackgroundColor
                    )
            )
            // DIVIDE_EQUALLY is stored with divideQuantity at its current value, which is 2 on a
            // first selection because the other handlers reset it.
            paymentManager.selectedPaymentOption=PaymentManager.PAYMENTS.DIVIDE_EQUALLY

        }
        //payAmount or write count of all items
        enterAmountView.setOnClickListener{
            // Choosing an amount hides the split controls and resets the count, so a later split
            // starts again from 2.
            splitAmountView.findViewById<TextView>(R.id.quantity3).visibility = View.GONE
            splitAmountView.findViewById<ImageView>(R.id.decrease3).visibility = View.GONE
            splitAmountView.findViewById<ImageView>(R.id.increase3).visibility = View.GONE
            paymentManager.divideQuantity = 2 //reset divideQuantity variable back to 2
            splitAmountView.findViewById<TextView>(R.id.price).visibility = View.GONE
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).visibility = View.VISIBLE
            // Here the checked drawable goes to the amount checkbox and the pay all checkbox takes
            // the amount view's unchecked drawable.
            payAllView!!.findViewById<CheckBox>(R.id.checkbox).background = checkboxAmount
            splitAmountView.findViewById<CheckBox>(R.id.checkbox).background = checkboxSplit
            enterAmountView.findViewById<CheckBox>(R.id.checkbox).background = checkboxPayAll

            splitAmountView.findViewById<EditTextV2>(R.id.priceInput2).text?.clear()
            // The split view's input is cleared and disabled, leaving the amount view's input as
            // the only editable field.
            splitAmountView.findViewById<EditTextV2>(R.id.priceInput2).isEnabled=false
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).isEnabled=true
            // The input accepts signed decimal numbers, and a PaymentAmountTextWatcher built with
            // this activity and the amount view is attached on each tap.
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).addTextChangedListener(PaymentAmountTextWatcher(
                    this,
                    enterAmountView)
            )
            findViewById<StateButton>(R.id.continueButton).alpha=1f
            findViewById<StateButton>(R.id.continueButton).isEnabled=true
            payAllView!!.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shapeInactive
            selectItemsView.findViewById<ConstraintLayout>(R.id.buttonBackground).background = shapeInactive

            selectItemsView.background = shapeInactive
            // Only the amount container gets the selected shape; the select items card gets the
            // inactive shape on both its background and its button.
            enterAmountView.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shape
            splitAmountView.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shapeInactive
            payAllView!!.findViewById<CardView>(R.id.cardItemView).cardElevation=4F
            splitAmountView.findViewById<CardView>(R.id.cardItemView).cardElevation =4F
            enterAmountView.findViewById<CardView>(R.id.cardItemView).cardElevation =0F
            selectItemsView.findViewById<CardView>(R.id.cardSelectiveItemView).cardElevation =4F
            if(selectItemsView.findViewById<NestedScrollView>(R.id.nestedScrollView).layoutParams.height>0) {
                Utils.collapseView(selectItemsView.findViewById(R.id.nestedScrollView),expandHeight,0,500)
            }
            expand = false
            enterAmountView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
            enterAmountView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
            splitAmountView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            splitAmountView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            payAllView!!.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            payAllView!!.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            selectItemsView.findViewById<TextView>(R.id.title).setTextColor(
                    Color.parseColor(ShopManager.themesOptions?.popupTextColor)
            )
            paymentManager.selectedPaymentOption=PaymentManager.PAYMENTS.ENTER_AMOUNT_TO_PAY
        }
        //selective item/items
        selectItemsView.setOnClickListener{
            // Choosing items hides the other options' inputs, clears both amount fields and resets
            // the split count.
            splitAmountView.findViewById<TextView>(R.id.quantity3).visibility = View.GONE
            splitAmountView.findViewById<ImageView>(R.id.decrease3).visibility = View.GONE
            splitAmountView.findViewById<ImageView>(R.id.increase3).visibility = View.GONE
            splitAmountView.findViewById<TextView>(R.id.price).visibility = View.GONE
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).visibility = View.GONE
            paymentManager.divideQuantity = 2 //reset divideQuantity variable back to 2
            //change check boxes
            payAllView!!.findViewById<CheckBox>(R.id.checkbox).background = checkboxPayAll
            splitAmountView.findViewById<CheckBox>(R.id.checkbox).background = checkboxSplit
            enterAmountView.findViewById<CheckBox>(R.id.checkbox).background = checkboxAmount
            splitAmountView.findViewById<EditTextV2>(R.id.priceInput2).text?.clear()
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).text?.clear()
            findViewById<StateButton>(R.id.continueButton).alpha=1f
            findViewById<StateButton>(R.id.continueButton).isEnabled=true
            payAllView!!.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shapeInactive
            // Both the inner button background and the outer card are restyled here, while the
            // other options restyle one container each.
            selectItemsView.findViewById<ConstraintLayout>(R.id.buttonBackground).background = shape
            selectItemsView.background = shapeInactiveSelectable
            enterAmountView.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shapeInactive
            splitAmountView.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background = shapeInactive
            payAllView!!.findViewById<CardView>(R.id.cardItemView).cardElevation=4F
            splitAmountView.findViewById<CardView>(R.id.cardItemView).cardElevation =4F
            enterAmountView.findViewById<CardView>(R.id.cardItemView).cardElevation =4F
            selectItemsView.findViewById<CardView>(R.id.cardSelectiveItemView).cardElevation =0F
            enterAmountView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            enterAmountView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            splitAmountView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            splitAmountView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            payAllView!!.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            payAllView!!.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            selectItemsView.findViewById<TextView>(R.id.title).setTextColor(
                    Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor)
            )
            // Expands from 0 to expandHeight over 500 ms only when the list is not already open,
            // then records that it is open.
            if(!expand) {
                Utils.expandView(selectItemsView.findViewById(R.id.nestedScrollView),0, expandHeight, 500)
                expand=true
            }
            paymentManager.selectedPaymentOption=PaymentManager.PAYMENTS.SELECT_ITEMS_TO_PAY

        }
        // Font sizing reads payAllView, so it must run after callPayAllView has built it, as it
        // does above.
        checkPaymentViewBiggerFont(splitAmountView,enterAmountView,selectItemsView)
        //add margins on views
        setMargins(payAllView!!, 16, 8, 16, 8)
        setMargins(splitAmountView, 16, 8, 16, 8)
        setMargins(selectItemsView, 16, 8, 16, 8)
        setMargins(enterAmountView, 16, 8, 16, 8)
        //add views to paymentLayer linear layout
        findViewById<LinearLayout>(R.id.buttonsLayer).removeAllViewsInLayout()
        paymentView!!.findViewById<LinearLayout>(R.id.paymentLayer).addView(payAllView)
        paymentView!!.findViewById<LinearLayout>(R.id.paymentLayer).addView(splitAmountView)
        paymentView!!.findViewById<LinearLayout>(R.id.paymentLayer).addView(enterAmountView)
        //collapse the select items list
        selectItemsView.findViewById<NestedScrollView>(R.id.nestedScrollView).layoutParams.height = 0
        selectItemsView.findViewById<NestedScrollView>(R.id.nestedScrollView).requestLayout()
        // TOP gravity lets the panel start at the top of the layer instead of being centered like
        // the method list.
        findViewById<LinearLayout>(R.id.buttonsLayer).setGravity(Gravity.TOP)
        findViewById<LinearLayout>(R.id.buttonsLayer).addView(paymentView)

        // The back controls are made visible with the panel so the user can return to the method
        // list.
        findViewById<MaterialRippleLayout>(R.id.backButtonRipple).visibility=View.VISIBLE
        findViewById<View>(R.id.backLayer).visibility=View.VISIBLE
    }
    /**
     * Check if we have a BiggerTypo on for this shop
     */
    private fun checkBiggerFont(){
        // With bigger type the title size is title1 plus _2sdp and the shop typeface is applied
        // when it is set; otherwise the size is title1 and the "title" tag is passed to
        // makeViewsDefault.
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                this, arrayListOf<TextView>(
                    findViewById(R.id.paymentPageTitle)
                ),
                 ArrayList(),
                 ArrayList(),
                 ArrayList(),
                arrayListOf<Float>( resources.getDimension(R.dimen.title1) + resources.getDimension(R.dimen._2sdp))
            )
            ShopManager.shopFontTypeface?.let {
                findViewById<TextView>(R.id.paymentPageTitle).typeface = it
            }
        } else {
            Utils.makeViewsDefault(
                    this, arrayListOf<TextView>(
                    findViewById(R.id.paymentPageTitle)
            ),
                    ArrayList(),
                    ArrayList(),
                    ArrayList(),
                    arrayListOf<Float>( resources.getDimension(R.dimen.title1) ),
                    arrayListOf<String>("title")
            )
        }
    }
    /**
     * Function called to create view for remaining money text view
     * @param text is displayed in the text view
     */
    private fun addRemainingText(text: String): TextView {
        // The view is built in code rather than inflated, so it has no layout parameters until a
        // parent assigns them on addView.
        val remainingTextView=TextView(this)
        remainingTextView.gravity = Gravity.CENTER
        remainingTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        // The tag is set to the text here; callPaymentButtonsView replaces it with a fixed tag
        // after this returns.
        remainingTextView.tag = text
        remainingTextView.text=text
        // getFontSafely may return null, in which case the default typeface stays.
        Utils.getFontSafely(this , R.font.nunito_sans)?.let {
            remainingTextView.typeface = it
        }
        // The size is the button dimension plus _2sdp with bigger type, and the button dimension
        // with the "nochange" tag otherwise.
        if (ShopManager.biggerTypeOption) {
                Utils.makeViewsBigger(
                        this, arrayListOf<TextView>(
                        remainingTextView
                ),
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        arrayListOf<Float>( resources.getDimension(R.dimen.button) + resources.getDimension(R.dimen._2sdp))
                )
            }
            else {
                Utils.makeViewsDefault(
                        this, arrayListOf<TextView>(
                        remainingTextView
                ),
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        arrayListOf<Float>( resources.getDimension(R.dimen.button)),
                        arrayListOf<String>("nochange")
                )
            }
        return remainingTextView
        }

    /**
     * Event handler called when user finish the sumup payment
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2 with a non-null data Intent is handled; other request codes and a
        // null Intent are ignored.
        if (requestCode == 2) {
            if (data != null) {
                // Result code 1 leads to startSumUpCheckout when the "tx-info" extra holds a
                // TransactionInfo, and a missing extra does nothing; any other result code calls
                // paymentFailed.
                if (1 == resultCode) {
                    // Success
                    val checkoutResult : TransactionInfo? = data.getParcelableExtra("tx-info")
                    if (checkoutResult != null) startSumUpCheckout(checkoutResult)
                } else {
                    //failed
                    paymentFailed()
                }
            }
        }
    }
    /** Called when the user presses back */
   override fun onBackPressed() {
       // super.onBackPressed runs first; the flag check then picks either callPaymentPreferences
       // or finish.
       super.onBackPressed()
            if(isButtonsViewVisible){
                callPaymentPreferences()
            }
            else{
                finish()
            }
    }
    /**
     * Set margins of a view
     * @param v is the view that we want to add margins on
     * @param l specify left or the left side of the view
     * @param t specify top or the top side of the view
     * @param r specify right or the right side of the view
     * @param b specify bottom or the bottom side of the view
     */
    fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        // Only views whose parameters support margins are changed; views with other or missing
        // parameters are left as they are. Values are in pixels.
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            // requestLayout makes the new margins take effect in the next layout pass.
            v.requestLayout()
        }
    }
    /**
     * Check if we have a biggerTypo on for this shop
     * on this screen
     */
    private fun checkPaymentViewBiggerFont( splitAmountView: View,enterAmountView: View, selectItemsView: View  ){

        // The four sizes line up one to one with the four text views; with bigger type each is the
        // button dimension plus _2sdp.
        if (ShopManager.biggerTypeOption) {
                Utils.makeViewsBigger(
                        this, arrayListOf<TextView>(
                        payAllView!!.findViewById(R.id.description),
                        splitAmountView.findViewById(R.id.description),
                        enterAmountView.findViewById(R.id.description),
                        selectItemsView.findViewById(R.id.title)
                ),
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        arrayListOf<Float>( resources.getDimension(R.dimen.button) + resources.getDimension(R.dimen._2sdp),resources.getDimension(R.dimen.button) + resources.getDimension(R.dimen._2sdp),resources.getDimension(R.dimen.button) + resources.getDimension(R.dimen._2sdp),resources.getDimension(R.dimen.button) + resources.getDimension(R.dimen._2sdp))
                )
                // Both amount inputs get the button size in either branch, so only the labels
                // change with bigger type.
                splitAmountView.findViewById<EditTextV2>(R.id.priceInput2).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.button))
            enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.button))
            }
            else {
                // The default branch passes the button size and a "nochange" tag for each of the
                // four views.
                Utils.makeViewsDefault(
                        this, arrayListOf<TextView>(
                        payAllView!!.findViewById(R.id.description),
                        splitAmountView.findViewById(R.id.description),
                        enterAmountView.findViewById(R.id.description),
                        selectItemsView.findViewById(R.id.title)
                ),
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        arrayListOf<Float>( resources.getDimension(R.dimen.button) ,resources.getDimension(R.dimen.button) ,resources.getDimension(R.dimen.button), resources.getDimension(R.dimen.button)),
                        arrayListOf<String>("nochange","nochange","nochange","nochange")
                )
                splitAmountView.findViewById<EditTextV2>(R.id.priceInput2).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.button))
                enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.button))
            }
    }
    /**
     * Function that called to create view for "Enter Amount to Pay" option
     * @param inflater is a factory that instantiates a view from an XML to view
     */
    private fun callEnterAmountView(inflater: LayoutInflater): Pair<View, Drawable> {
        //enterAmountView Custom view for only enter payment amount
        val  enterAmountView: View = inflater.inflate(R.layout.payment_item_view, null)
        // The same 0.08f resting tint as the method buttons, applied by MULTIPLY onto the
        // container's existing background.
        val color=ColorUtils.HSLToColor (Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), 0.08f))
        val filter: ColorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        enterAmountView.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background.colorFilter=filter
        enterAmountView.findViewById<TextView>(R.id.description).text = getString(R.string.enter_amount)
        enterAmountView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        enterAmountView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).text?.clear()
        // The input type is set here at build time and again each time the option is chosen.
        enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
        // getDrawable is called with no theme and must not return null, or !! throws. This wrapped
        // unchecked drawable is returned with the view and becomes checkboxAmount in
        // callPaymentPreferences.
        val unCheckedDrawable: Drawable = ResourcesCompat.getDrawable(resources, R.drawable.inactivecheck, null)!!
        val unCheckedCheckBoxDrawable: Drawable = DrawableCompat.wrap(unCheckedDrawable!!)
        enterAmountView.findViewById<CheckBox>(R.id.checkbox).background = unCheckedCheckBoxDrawable!!
        enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).setBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).setHintTextColor( Utils.manipulateColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupTextColor
            ), 0.2F))
        // The input background is a popup-colored fill with a 1 px border in the 0.08f-shifted
        // popup color and 5 px corners.
        val enterAmountbackground = GradientDrawable()
          enterAmountbackground.setColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        enterAmountbackground.setStroke(1, ColorUtils.HSLToColor (Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), 0.08f)))
        enterAmountbackground.cornerRadius = 5F
        enterAmountView.findViewById<EditTextV2>(R.id.priceInput2)
            .setBackground(enterAmountbackground)
        // The hint is the shop currency symbol followed by 0.00.
        enterAmountView.findViewById<EditTextV2>(R.id.priceInput2).hint = ShopManager.shop?.currency?.symbol.toString()+"0.00"
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 15, 0, 0)
        layoutParams.gravity = Gravity.CENTER
        enterAmountView.layoutParams = layoutParams
        val pair = Pair(enterAmountView, unCheckedCheckBoxDrawable)
        return pair
    }
    /**
     * Function that called to create view for "Select Items To Pay" option
     * @param inflater is a factory that instantiates a view from an XML to view
     */
    private fun callSelectItemsView(inflater: LayoutInflater): Pair<View, Drawable> {
        //selectItemsView Custom view for only select items payment
        val  selectItemsView: View = inflater.inflate(R.layout.selectivepayment_layout, null)
        // The title text is fixed here rather than read from string resources.
        selectItemsView.findViewById<TextView>(R.id.title).text = "Select Items to Pay"
        selectItemsView.findViewById<TextView>(R.id.title).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        val unCheckedDrawable: Drawable = ResourcesCompat.getDrawable(resources, R.drawable.inactivecheck, null)!!
        val unCheckedCheckBoxDrawable: Drawable = DrawableCompat.wrap(unCheckedDrawable!!)
        //selective/selected items arrow
        selectItemsView.findViewById<CheckBox>(R.id.checkBox).background = unCheckedCheckBoxDrawable
        // bottombarbackground is tinted with the popup background; themesOptions must be non-null
        // here or !! throws.
        val bottomBar: Drawable = ResourcesCompat.getDrawable(resources, R.drawable.bottombarbackground, null)!!
        val drawable: Drawable = DrawableCompat.wrap(bottomBar!!)
        DrawableCompat.setTint(
            drawable, Color.parseColor(
                ShopManager.themesOptions!!.popupBackgroundColor
            )
        )
        // The same tinted drawable object backs all three containers.
        selectItemsView.findViewById<LinearLayout>(R.id.itemsLayout).background=drawable
        selectItemsView.findViewById<NestedScrollView>(R.id.nestedScrollView).background=drawable
        selectItemsView.findViewById<ConstraintLayout>(R.id.selectiveItemsLayout).background=drawable
        selectItemsView.findViewById<TextView>(R.id.remainingItemsText).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 15, 0, 0)
        layoutParams.gravity = Gravity.CENTER
        selectItemsView.layoutParams = layoutParams
        // The returned drawable becomes checkboxSelect in callPaymentPreferences.
        val pair = Pair(selectItemsView, unCheckedCheckBoxDrawable)
        return pair
    }
    /**
     * Function that called to create view for "Divide Equally" option
     * @param inflater is a factory that instantiates a view from an XML to view
     * */
    private fun callSplitAmountView( inflater: LayoutInflater): Pair<View, Drawable> {
        //splitAmountView Custom view for only split amount payment
        val splitAmountView = inflater.inflate(R.layout.payment_item_view, null)
        val color=ColorUtils.HSLToColor (Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), 0.08f))
        val filter: ColorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        splitAmountView.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background.colorFilter=filter
        splitAmountView.findViewById<TextView>(R.id.description).text = getString(R.string.divide_equally)
        splitAmountView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        splitAmountView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        // The plus, minus and count start in the text color; the split handler recolors them to
        // the button color when split is chosen.
        splitAmountView.findViewById<ImageView>(R.id.decrease3).setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        splitAmountView.findViewById<ImageView>(R.id.increase3).setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        splitAmountView.findViewById<TextView>(R.id.quantity3).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        splitAmountView.findViewById<EditTextV2>(R.id.priceInput2).text?.clear()
        val unCheckedDrawable: Drawable = ResourcesCompat.getDrawable(resources, R.drawable.inactivecheck, null)!!
        val unCheckedCheckBoxDrawable: Drawable = DrawableCompat.wrap(unCheckedDrawable!!)
        splitAmountView.findViewById<CheckBox>(R.id.checkbox).background = unCheckedCheckBoxDrawable
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 15, 0, 0)
        layoutParams.gravity = Gravity.CENTER
        splitAmountView.layoutParams = layoutParams
        // The returned drawable becomes checkboxSplit in callPaymentPreferences.
        val pair = Pair(splitAmountView, unCheckedCheckBoxDrawable)
        return pair
    }
    /**
     * Function that called to create view for "Pay All" option
     * @param inflater is a factory that instantiates a view from an XML to view
     */
    private fun callPayAllView(inflater: LayoutInflater): Drawable {
        //PayAll Custom view for only Pay All
        payAllView = inflater.inflate(R.layout.payment_item_view, null)
        // Uses a 0.10f shift, where the other option builders use 0.08f.
        val bgColor=ColorUtils.HSLToColor (Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), 0.10f))
        val filter: ColorFilter =
            PorterDuffColorFilter(bgColor, PorterDuff.Mode.MULTIPLY)
        payAllView!!.findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background.colorFilter=filter
        payAllView!!.findViewById<TextView>(R.id.description).text = getString(R.string.pay_all)
        val priceEntity = EntityPrice()
        // The price is paymentManager.remainingAmount at build time; it is not recalculated while
        // the panel stays open.
        priceEntity.value = paymentManager.remainingAmount
        payAllView!!.findViewById<TextView>(R.id.price).text = ShopManager.getPriceString(priceEntity)
        payAllView!!.findViewById<TextView>(R.id.price).visibility=View.VISIBLE
        payAllView!!.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        payAllView!!.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        // Pay all starts checked: its checkbox gets activecheck, and this is the drawable the
        // handlers later move to whichever option is chosen.
        val checkedDrawable: Drawable = ResourcesCompat.getDrawable(resources, R.drawable.activecheck, null)!!
        val checkedCheckBoxDrawable: Drawable = DrawableCompat.wrap(checkedDrawable!!)
        payAllView!!.findViewById<CheckBox>(R.id.checkbox).background = checkedCheckBoxDrawable
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 15, 0, 0)
        layoutParams.gravity = Gravity.CENTER
        payAllView!!.layoutParams = layoutParams
        // Returns only the checked drawable; the view itself is kept in payAllView.
        return checkedCheckBoxDrawable
    }
    /**
     * Set View Colors
     * @param buttonView is the view that we set colors on
     * @param text is view tag
     */
    private fun setButtonColors(buttonView: View, text: String) {
        // The same 0.08f resting tint is used on both the container's background and the card, so
        // the two match.
        val color=ColorUtils.HSLToColor (Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), 0.08f))
        val filter: ColorFilter =
                PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        buttonView.findViewById<TextView>(R.id.paymentTitle).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        buttonView.findViewById<TextView>(R.id.paymentDescription).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        buttonView.findViewById<ConstraintLayout>(R.id.container).background.colorFilter=filter
        buttonView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(color)
    }
    /**
     * Check if we have a bigger font on for this shop
     * @param buttonView is the view that we want bigger
     */
    private fun checkButtonsBiggerFont(buttonView: View ){
        if (ShopManager.biggerTypeOption) {
                // Bigger type adds _1sdp to the _3sdp description size and the _4sdp title size.
                buttonView.findViewById<TextView>(R.id.paymentDescription).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._3sdp) + resources.getDimension(R.dimen._1sdp))
                buttonView.findViewById<TextView>(R.id.paymentTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._4sdp) + resources.getDimension(R.dimen._1sdp))

            }
        else{
            buttonView.findViewById<TextView>(R.id.paymentDescription).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._3sdp))
            buttonView.findViewById<TextView>(R.id.paymentTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._4sdp))
            }
        // The shop typeface applies to the title only, whatever the size branch.
        ShopManager.shopFontTypeface?.let {
            buttonView.findViewById<TextView>(R.id.paymentTitle).typeface = it
        }
    }
    /**
     * Receives a color as parameter and returns true
     * if this color is a dark color
     * @param color is the color that we want to check
     */
    private fun isColorDark(color: Int): Boolean {
        // Darkness is 1 minus the weighted luminance over 255, with weights 0.299, 0.587 and
        // 0.114. Examples: white gives 0 and black 1; pure red gives 1 - 76.245 / 255 = 0.701;
        // gray 128 gives 0.498.
        val darkness =
                1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(
                        color
                )) / 255
        // The 0.5 limit is inclusive, so black and pure red count as dark while white and gray 128
        // do not.
        return darkness >= 0.5
    }
    /**
     * Set View Icons
     * @param text is view tag
     * @param buttonView is the view that we set the icon on
     */
    private fun setButtonIcons(text: String, buttonView: View) {
        // Checks run in the order cash, credit, square, sumup on the lowercased name and the first
        // match wins; any other name is shown as online payment.
        if (text.lowercase().contains("cash")) {
                buttonView.findViewById<TextView>(R.id.paymentTitle).text = getString(R.string.cash)
                buttonView.findViewById<TextView>(R.id.paymentDescription).text = getString(R.string.cash_description)
                buttonView.findViewById<ImageView>(R.id.paymentIcon)
                .setImageResource(R.drawable.cash)
                buttonView.findViewById<ImageView>(R.id.paymentIcon).setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        }
        else if (text.lowercase().contains("credit")) {
                buttonView.findViewById<TextView>(R.id.paymentTitle).text = getString(R.string.credit_card)
                buttonView.findViewById<TextView>(R.id.paymentDescription).text = getString(R.string.credit_card_description)
                buttonView.findViewById<ImageView>(R.id.paymentIcon)
            .setImageResource(R.drawable.card)
                buttonView.findViewById<ImageView>(R.id.paymentIcon).setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        }
        else if (text.lowercase().contains("square")) {
                // Square gets the credit card title with the online payment description.
                buttonView.findViewById<TextView>(R.id.paymentTitle).text = getString(R.string.credit_card)
                buttonView.findViewById<TextView>(R.id.paymentDescription).text = getString(R.string.online_payment_description)
                buttonView.findViewById<ImageView>(R.id.paymentIcon)
                .setImageResource(R.drawable.stcpay)
                buttonView.findViewById<ImageView>(R.id.paymentIcon).setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        }
        else if (text.lowercase().contains("sumup")) {
                // This branch sets no color filter, so its icon keeps its own colors.
                buttonView.findViewById<TextView>(R.id.paymentTitle).text = getString(R.string.sum_up)
                buttonView.findViewById<TextView>(R.id.paymentDescription).text = getString(R.string.sum_up_description)
                buttonView.findViewById<ImageView>(R.id.paymentIcon)
                .setImageResource(R.drawable.sumup)
        }
        else{
            buttonView.findViewById<TextView>(R.id.paymentTitle).text = getString(R.string.online_payment)
            buttonView.findViewById<TextView>(R.id.paymentDescription).text = getString(R.string.online_payment_description)
            buttonView.findViewById<ImageView>(R.id.paymentIcon)
            .setImageResource(R.drawable.onlinepayment)
            buttonView.findViewById<ImageView>(R.id.paymentIcon).setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        }
    }
    /**
     * Called when sum up transaction is successfully completed to
     * update our backend
     * @param checkoutResult is the information about the sum up transaction
     */
    fun startSumUpCheckout(checkoutResult: TransactionInfo){

            // The body mirrors the transaction: its amount as total, a UTC timestamp, the
            // transaction code, the foreign transaction id and the shop currency code.
            val paymentObj = HashMap<String, Any?>()
            paymentObj.put("total", checkoutResult.amount)
            // The current time is formatted in UTC, with a literal 'Z'
            // appended.
            val isoSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            isoSimpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val isoDate = isoSimpleDateFormat.format(Date())
            paymentObj.put("created_at", isoDate)
            paymentObj.put("transaction_code", checkoutResult.transactionCode)
            paymentObj.put("transaction_id", checkoutResult.foreignTransactionId)
            paymentObj.put("currency", ShopManager.shop?.currency?.code)
            // tenders holds one entry of type credit with the card's last four digits; it is
            // wrapped in JSONArray so JSONObject(paymentObj) writes it as a JSON array.
            val tendersArray = ArrayList<Any>()
            val tendersObj = HashMap<String, Any?>()
            tendersObj.put("amount", checkoutResult.amount)
            tendersObj.put("currency", ShopManager.shop?.currency?.code)
            tendersObj.put("last4", checkoutResult.card.last4Digits)
            tendersObj.put("type", "credit")
            tendersArray.add(tendersObj)
            paymentObj.put("tenders", JSONArray(tendersArray))
            // The spinner is passed to StartSumUpCheckoutRequestListener together with the
            // transaction, and that listener handles the response.
            val progressDialog2 = Utils.showProgressPopup(this).show()
            // Posted with the auth token as Authorization header and the ticket id, status, method
            // and currency as query parameters.
            AndroidNetworking.post(FDNetworkCompanions.baseUrl +"v1/tickets/payment/response")
            .addHeaders("Authorization", FDNetworkCompanions.authenticationToken)
            .addQueryParameter("ticket", OrderManager.ticket?.id)
            .addQueryParameter("amount", "1")
            .addQueryParameter("status", "success")
            .addQueryParameter("method", "sumup")
            .addQueryParameter("currency", ShopManager.shop?.currency?.code)
            .addJSONObjectBody(JSONObject(paymentObj))
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsJSONObject(
                StartSumUpCheckoutRequestListener(progressDialog2,this,checkoutResult)
            )
    }
    /**
     * Function called to prepare need variables
     * for payment request and send it to backend
     * @param text is the payment option
     * */
    fun paymentRequest(text: String) {

        // Stored in progressDialog only when show() returned a dialog, so handlePaymentRequest or
        // Utils.showAPIError can close it.
        val progressDialog2 = Utils.showProgressPopup(this).show()
        if (progressDialog2 != null) {
            progressDialog = progressDialog2
        }
        val remaining = paymentManager.remainingAmount

        // The remaining amount and the manager go to the view model; the result arrives in
        // handlePaymentRequest through requestPaymentStateLiveData.
        cartsViewModel?.paymentRequest(text, remaining, paymentManager)
    }
    /**
     * Function called when the user chooses the cash or
     * card payment options to prepare need variables
     * for the request and send it to backend
     * */
    fun requestCashOrCredit(text: String) {
        // This spinner is not stored in progressDialog; it goes to CashOrCreditResponseListener
        // along with the method name.
        val progressDialog2 = Utils.showProgressPopup(this).show()
        // The body carries the ticket id as order, the shop id and the raw method name as
        // requested_payment_method.
        AndroidNetworking.post(FDNetworkCompanions.baseUrl +"v2/orders/checkout")
        .addHeaders("Authorization", FDNetworkCompanions.authenticationToken)
        .addBodyParameter("order", OrderManager.ticket?.id)
        .addBodyParameter("shop", ShopManager.shop?.id)
        .addBodyParameter("requested_payment_method", text)
        .setPriority(Priority.MEDIUM)
        .build()
        .getAsJSONObject(
        CashOrCreditResponseListener(progressDialog2,this,text)

        )
    }
    /**
     * Called to open CheckoutSummaryDialog
     */
    fun openCheckoutSummary() {
        // dialogShowing is an application-wide guard against stacking dialogs; it is set true
        // after show, and the timer in paymentFailed is one place that sets it back to false.
        if(!FinedineApplication.dialogShowing) {
                val checkoutSummaryDialog = CheckoutSummaryDialog()
                // Skipped while the activity is finishing, in which case the flag stays false.
                if (!this.isFinishing) {
                    checkoutSummaryDialog.show(supportFragmentManager, "CheckoutSummaryDialog")
                    FinedineApplication.dialogShowing = true
                }
        }
    }
    /**
     * Called to open DivideEqually Dialog
     */
    fun openDivideEqually() {
        // The same guard as openCheckoutSummary, with its own fragment tag.
        if(!FinedineApplication.dialogShowing) {
                val divideEquallyDialog = DivideEquallyDialog()
                if (!this.isFinishing) {
                    divideEquallyDialog.show(supportFragmentManager, "DivideEquallyDialog")
                    FinedineApplication.dialogShowing = true
                }
        }
    }
    /**
     * Responsible for handling all calculateCheckout request states
     * with observerCalculateCheckout refers to Observer<State> class
     */
    private val observerCalculateCheckout: Observer<State> = Observer { state -> handleCalculateCheckout(state) }
    /**
     * Responsible for handling all paymentRequest states
     * it observes on a variable that we have
     * defined in the Viewmodel and added as a parameter on the query function
     * from the View. If something changes on this variable then we will be notified
     * about it on this function
     */
    private val observerPaymentRequest: Observer<State> = Observer { state -> handlePaymentRequest(state) }
    /**
     * Function called to handle calculateCheckout response state
     * @param state is the response state
     */
    private fun handleCalculateCheckout(state: State) {
        when (state) {
            is State.Success -> {
                // The spinner stored by paymentRequest or the kiosk path is dismissed on any
                // success.
                if (progressDialog != null) progressDialog?.dismiss()
                        // Null shop options count as not kiosk.
                        if (ShopManager.shop?.options?.kioskEnabled == true) {
                        // A kiosk ticket with a dailyId shows that number in KioskTicketDialog and
                        // returns without parsing the payload or storing a response.
                        if (OrderManager.ticket?.dailyId != null) {
                                // The dialog is skipped while another is showing, but the return
                                // still happens.
                                if (!FinedineApplication.dialogShowing) {
                                val kioskTicketDialog = KioskTicketDialog()
                                val bundle = Bundle()
                                bundle.putString("kioskID", OrderManager.ticket?.dailyId.toString())
                                kioskTicketDialog.arguments = bundle
                                kioskTicketDialog.show(supportFragmentManager, "KioskTicketDialog")
                                FinedineApplication.dialogShowing = true
                            }
                            return
                        }
                    }
                    val payload = state.data
                    val gson = Gson()
                    // Gson parses the payload into CalculateCheckoutResponse; the result is stored
                    // even when null, replacing the earlier response.
                    val checkoutResponse = gson.fromJson(payload, CalculateCheckoutResponse::class.java)
                    paymentManager.calculateCheckoutResponse = checkoutResponse
                    if (checkoutResponse != null) {
                        // A kiosk ticket without a dailyId: cash and credit send the order through
                        // sendOrder with a new spinner, and other methods go to paymentRequest.
                        // selectedPaymentType must be set, which the method button does before
                        // calling calculateCheckout.
                        if (ShopManager.shop?.options?.kioskEnabled == true) {
                                // payment on the spot
                                if( (paymentManager.selectedPaymentType!!.lowercase().contains("cash")) || (paymentManager.selectedPaymentType!!.lowercase().contains("credit"))){
                                val progressDialog2 = Utils.showProgressPopup(this).show()
                                if (progressDialog2 != null) {
                                        progressDialog = progressDialog2
                                }
                                cartsViewModel?.sendOrder(paymentManager.selectedPaymentType!!)
                            }
                            else{
                                //send to perform payment request via backend
                                paymentRequest(paymentManager.selectedPaymentType!!)
                            }
                        }
                        else {
                            // Ticket totals take priority over the response's; the response totals
                            // are used only when the ticket or its totals are null. The preference
                            // panel is then opened.
                            paymentManager.calculateCheckoutResponse?.totals =  OrderManager.ticket?.totals ?: checkoutResponse.totals
                            callPaymentPreferences()
                        }
                    }
                }
            is State.Error -> {
                // showAPIError receives the stored spinner, the error body and its action.
                // State.Loading needs nothing here, since the callers already show spinners.
                Utils.showAPIError(this, state.errorState.errorBody, progressDialog, state.errorState.action)
                return
            }

            is State.Loading -> {
            }
        }
    }
    /**
     * Function called to handle paymentRequest response state
     * @param state is the response state
     */
    private fun handlePaymentRequest(state: State) {
        when (state) {
            is State.Success -> {
                if (progressDialog != null) progressDialog?.dismiss()
                val fdPayDialog = FDPayDialog()
                val bundle = Bundle()
                // payment carries the method name to FDPayDialog.
                bundle.putString("payment", paymentManager.selectedPaymentType!!)
                // qr_data takes priority over redirect_url and only one of them is added. Both are
                // cast to String and timeout to Int, so the payload must use those JSON types or
                // the cast throws.
                if (!JSONObject(state.data).isNull("qr_data")) {
                        val qrData = JSONObject(state.data).get("qr_data")
                        bundle.putString("qr_data", qrData as String)
                }
                else if (!JSONObject(state.data).isNull("redirect_url")) {
                        val redirectUrl = JSONObject(state.data).get("redirect_url")
                        bundle.putString("redirect_url", redirectUrl as String)
                }
                if (!JSONObject(state.data).isNull("timeout")) {
                        val timeout = JSONObject(state.data).get("timeout")
                        bundle.putInt("timeout", timeout as Int)
                }
                fdPayDialog.arguments = bundle
                fdPayDialog.show(supportFragmentManager, "FDPayDialog")
                // The flag is set after show without the check that openCheckoutSummary makes
                // first.
                FinedineApplication.dialogShowing = true
                // When present, socket holds the event name to listen on; without it no success or
                // failure listener is registered.
                if (!JSONObject(state.data).isNull("socket")) {
                    val socket = JSONObject(state.data).get("socket")
                    paymentSuccessHandler(socket as String, fdPayDialog)
                }
            }
            is State.Error -> {
                Utils.showAPIError(this, state.errorState.errorBody, progressDialog, state.errorState.action)
                return
            }

            is State.Loading -> {
            }
        }
    }

    /**
     * Function called to listen for web socket success
     * and update the backend with order data
     * @param socket event name
     * @param fdPayDialog is the FDPayDialog for paymentRequest
     */
    fun paymentSuccessHandler( socket: String,fdPayDialog: FDPayDialog? ) {
        // Removes the listener under the old socketString before storing the new name, so each
        // call here leaves a single payment event subscribed.
        removePaymentEvents()
        paymentManager.socketString = socket
        // The handler runs on the socket's thread, which is why the failure branch moves to
        // runOnUiThread.
        FDSocketManager.mSocket?.on(socket) { args ->
            val data = args[0] as JSONObject
            // The defaults are an empty action and a null order id; if parsing throws before they
            // are set, the defaults remain and neither branch below runs.
            var action = ""
            var orderId: String? = null
            try {
                if (!data.isNull("action")) {
                        action = data.getString("action")
                }
                // The order id is read only when the message has a data object with a non-null
                // order field.
                if ((data.has("data")) && (!data.getJSONObject("data").isNull("order"))) {
                        orderId = data.getJSONObject("data").getString("order")
                }
            } catch (e: JSONException) {
                e.printStackTrace()

            }
            // A success with an order id fetches that order with items, payments, table and
            // employee populated, handled by PaymentSuccessResponseListener; a success without an
            // id does nothing.
            if (action == "success") {
                if (orderId != null) {
                    AndroidNetworking.get(FDNetworkCompanions.baseUrl +"v2/orders/" + orderId)
                            .addHeaders("Authorization", FDNetworkCompanions.authenticationToken)
                            .addQueryParameter("populate", "[\"items\",\"payments\",\"table\",\"employee\"]")
                            .setPriority(Priority.MEDIUM)
                            .build()
                            .getAsJSONObject(
                                PaymentSuccessResponseListener(
                                    fdPayDialog,
                                    this,
                                    socket
                                )
                            )
                    }
                } else if (action == "failure") {
                    // The socket calls back on its own thread; the popups belong on the UI thread
                    runOnUiThread {
                        // The dialog is dismissed only when it is visible; paymentFailed then
                        // shows the failure popup.
                        if (fdPayDialog?.isVisible == true) {
                            fdPayDialog.dismiss()
                        }
                        paymentFailed()
                    }
                }
           }  }
    /**
     * Called when the backend responses with failure
     * to handle this and show the proper popup
     * */
    private fun paymentFailed() {
        // Options other than pay all get a popup titled with the step and the split count; for
        // example, paymentStep 1 and divideQuantity 3 give Payment 1/3. Both of its buttons return
        // to the method list.
        if(paymentManager.selectedPaymentOption!=PaymentManager.PAYMENTS.PAY_ALL) {
                if(!FinedineApplication.dialogShowing) {
                        val sweetAlertDialog: AlertDialog? = FDAlertPopup(this)

                                .setTitleText("Payment " + paymentManager.paymentStep + "/" + paymentManager.divideQuantity)
                                 .setLottieResource(R.raw.lottieerror)
                                 .setContentText(getString(R.string.payment_failed))
                                 .setConfirmButtonText(getString(R.string.proceed_to_payment))
                                 .setConfirmAction{
                                        //confirm button to retry the payment
                                        callPaymentButtonsView()
                                     }
                                 .setCancelButtonText(getString(R.string.close))
                                 .setCancelAction{
                                        callPaymentButtonsView()
                                    }
                            .show()

                    // After 2500 ms the popup closes itself if it is still showing and the
                    // activity is not finishing, then returns to the method list; the runnable
                    // clears dialogShowing whichever path it takes.
                    Handler().postDelayed({
                        if (!isFinishing) {
                            if (sweetAlertDialog != null && sweetAlertDialog.isShowing) {
                                sweetAlertDialog.dismiss()
                                //return to the payment options
                                callPaymentButtonsView()
                            }
                        }
                        FinedineApplication.dialogShowing = false
                    }, 2500)
                }
            } else {
                //STC payment failed
                //show something went wrong msg popup with close button to repeat payment request process again on failure
                    FDAlertPopup(this)
                             .setTitleText(getString(R.string.something_went_wrong))
                            .setContentText(getString(R.string.order_problem))
                            .setConfirmButtonText(getString(R.string.close))
                            .setConfirmAction{
                                //close button returns to the payment options
                                 Log.i(paymentManager.socketString,"STC pay fail")
                                 // Close shows buttonsLayer, hides paymentLayer, clears the layer,
                                 // rebuilds the method list and finally removes the socket
                                 // listener.
                                 findViewById<LinearLayout>(R.id.buttonsLayer).visibility=View.VISIBLE
                                 findViewById<LinearLayout>(R.id.paymentLayer).visibility=View.GONE
                                findViewById<LinearLayout>(R.id.buttonsLayer).removeAllViewsInLayout()
                                 choosePaymentView()
                                 removePaymentEvents()
                                 }
                         .show()
            }

    }
    /**
     * Called to remove all events that work for payment
     */
     fun removePaymentEvents(){
        //remove by name
        try {
            // Removes listeners by the stored event name; any exception is caught and printed, so
            // callers that reset the screen go on regardless.
            FDSocketManager.mSocket?.off(paymentManager.socketString)
            FDSocketManager.mSocket?.off(paymentManager.socketString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Called to reset the screen back to the payment options view
     */
    private fun choosePaymentView() {
        // Back is rebound to finish, matching the method list this method restores.
        findViewById<View>(R.id.backLayer).setOnClickListener{
            findViewById<MaterialRippleLayout>(R.id.backButtonRipple).performRipple()
            //return back to transactions
            finish()

        }
        findViewById<MaterialRippleLayout>(R.id.backButtonRipple).setOnClickListener{
            //return to transactions
            finish()
        }
        // backLayer is sized to three top button heights square; for example, a topButtonHeight of
        // 40 px gives 120 by 120.
        findViewById<View>(R.id.backLayer).layoutParams.height = FinedineApplication.topButtonHeight * 3
        findViewById<View>(R.id.backLayer).layoutParams.width = FinedineApplication.topButtonHeight * 3
        findViewById<View>(R.id.backLayer).requestLayout()
        //clear the buttonsLayer
        findViewById<LinearLayout>(R.id.buttonsLayer).removeAllViewsInLayout()
        // callPaymentButtonsView clears the layer again, rebinds the same finish listeners and
        // resets the title text.
        callPaymentButtonsView()
        findViewById<TextView>(R.id.paymentPageTitle).visibility=View.VISIBLE
        isPaymentViewVisible = false
        // Continue is hidden after the rebuild, as it is only used in the panel.
        findViewById<StateButton>(R.id.continueButton).visibility=View.GONE
    }
    /**
     * Called when the STC response times out
     */
   fun stcTimeOut() {
        // On Close the socket listener is removed before the views are reset, so no event under
        // that name is handled after the reset.
        FDAlertPopup(this)
        .setTitleText(getString(R.string.request_timed_out))
        .setConfirmButtonText(getString(R.string.close))
        .setConfirmAction{
                //close button returns to the payment options
                Log.i(paymentManager.socketString,"STC pay Timeout")
                removePaymentEvents()
                findViewById<LinearLayout>(R.id.buttonsLayer).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.paymentLayer).visibility=View.GONE
            findViewById<LinearLayout>(R.id.buttonsLayer).removeAllViewsInLayout()
                choosePaymentView()
        }
        .show()
    }

}
