/*
 * Shows one open ticket to a waiter and lets them change it. getTicket fetches the order by
 * ticketID, fills the item list, totals, notes and guest count, and stores the order in
 * WaiterManager as both the modified and the original ticket. Each edit or checkout action shows a
 * progress popup, keeps it in progressDialog and calls CartViewModel. Results come back as State
 * values on two LiveData streams; on success the popup closes and the ticket reloads or the screen
 * closes, and on error they go to Utils.showAPIError. onResume registers the activity with
 * WaiterManager and reloads only when the modified and original tickets hold the same number of
 * items.
 */
package com.alvelor.finedine.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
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
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.fdpulltorefresh.IGRefreshLayout
import com.alvelor.fdpulltorefresh.progress_bar.CircleProgressBar
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.ItemWaiterRecyclerViewAdapter
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.managers.WaiterManager
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.OrderItem
import com.alvelor.finedine.models.OrderItemDeletePayload
import com.alvelor.finedine.models.OrderItemUpdatePayload
import com.alvelor.finedine.models.OrderUpdatePayload
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.CartViewModel
import com.deadline.statebutton.StateButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaredrummler.materialspinner.MaterialSpinner
import com.zeugmasolutions.localehelper.LocaleHelper
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale

/**
 * Keeps per-screen state for one ticket; the ticket data itself lives in WaiterManager, which
 * getTicket fills and the edit methods read.
 */
class WaiterDetailActivity : BaseWaiterActivity() {
    /**
     * Nullable because it is created only in onCreate; every later use goes through ?. so calls
     * made before that do nothing.
     */
    private var cartsViewModel: CartViewModel? = null

    /**
     * Popup from the latest edit or checkout action; each action overwrites it, and the state
     * handlers dismiss whichever was stored last. If show() returns null, the older reference is
     * kept.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Server id of the ticket, taken from the "ticketID" intent extra; getTicket puts it in the
     * request path and the minus handler sends it as the order id. It stays null if the extra is
     * absent.
     */
    var ticketID: String? = null

    /**
     * Labels for the payment spinner; onCreate fills it before building the adapter, so later
     * changes to this field do not reach the spinner.
     */
    private var paymentMethods = arrayOf<String>()

    /**
     * Guest count shown on screen; getTicket overwrites it with the server value (0 when the
     * server sends none), and the plus and minus handlers build their requests from it.
     */
    var guestQuantityCount = 1

    /**
     * Kept as a field so one fixed observer instance is registered with the view model's LiveData
     * for this activity's lifecycle.
     */
    private val observerSendOrder = Observer<State> { state: State ->
        handleSendOrder(state)
    }

    private val observerCalculateCheckout = Observer<State> { state: State ->
        handleCalculateCheckout(state)
    }

    /**
     * The method onCreate
     *
     * @param savedInstanceState private Bundle?
     * @return [Unit]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_waiter_detail)
        // Forces left-to-right layout and the English locale at startup, whatever the device
        // language.
        resources
                .configuration
                .setLayoutDirection(Locale.ENGLISH)
        LocaleHelper.setLocale(applicationContext, Locale.ENGLISH)
        cartsViewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        // Both observers use this activity as lifecycle owner, so they deliver only while it is
        // started and are removed when it is destroyed.
        cartsViewModel?.sendOrderStateLiveData?.observe(this, observerSendOrder)
        cartsViewModel?.calculateCheckoutStateLiveData?.observe(this, observerCalculateCheckout)

        val ticketIDIntent = intent.getStringExtra("ticketID")
        if (ticketIDIntent != null)
        {
            ticketID = ticketIDIntent
        }

        // Shop payment methods are capitalized for display, so "cash" becomes "Cash". If the shop,
        // its checkout options or the list is null, the array stays empty here.
        ShopManager.shop?.checkoutOptions?.paymentMethods?.let {paymentMethodsList ->
            this.paymentMethods = paymentMethodsList.toTypedArray().map {
                it.capitalize()
            }.toTypedArray()
        }

        // Despite its name, append inserts at index 0, so the prompt becomes the first spinner
        // entry: ["Cash","Card"] turns into ["Choose Payment","Cash","Card"]. With no shop
        // methods, only the prompt remains.
        this.paymentMethods = append(this.paymentMethods, "Choose Payment")

        // Both back controls close the screen with the same slide-out animation.
        findViewById<MaterialRippleLayout>(R.id.backButtonRipple).setOnClickListener {
            finishWithAnimation()
        }

        findViewById<View>(R.id.backButtonCorner).setOnClickListener {
            finishWithAnimation()
        }
        //Waiter Header Details:
        val employeeSubject = OrderManager.employee
        val waiterName = findViewById<TextView>(R.id.waiterName)
        // Without an employee the label shows only the prefix; a null first name gives an empty
        // bold part.
        if (employeeSubject == null)
        {
            waiterName.text = Html.fromHtml("Waiter: ")
        }
        else
        {
            waiterName.text = Html.fromHtml("Waiter: <b>${employeeSubject.firstName ?: ""}</b>")
        }

        // Custom spinner for the pull-to-refresh layout; pulling reloads the whole ticket through
        // getTicket.
        val circleProgressBar = CircleProgressBar(this)
        circleProgressBar.setSize(90)
        findViewById<IGRefreshLayout>(R.id.swipe2).setCustomBar(circleProgressBar)
        findViewById<IGRefreshLayout>(R.id.swipe2).setRefreshListener { getTicket() }

        // Opens the item search screen sliding up over this one; on return, onResume decides
        // whether to reload.
        findViewById<StateButton>(R.id.addItemButton).setOnClickListener {
            val itemEditorPageIntent = Intent(this@WaiterDetailActivity, SearchActivity::class.java)
            startActivity(itemEditorPageIntent)
            overridePendingTransition(R.anim.slide_up, R.anim.no_change)
        }

        // simple_spinner_item renders each label as a single text row.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, this.paymentMethods)
        findViewById<MaterialSpinner>(R.id.spinner).setAdapter(adapter)

        findViewById<StateButton>(R.id.checkoutButton).setOnClickListener {
            onCheckoutClick()
        }
        // The checkout button starts hidden; its listener is set, but it can only fire once the
        // button is made visible.
        findViewById<StateButton>(R.id.checkoutButton).visibility = GONE

    }

    /**
     * The method onCheckoutClick
     *
     * @return [Unit]
     */

    private fun onCheckoutClick()
    {
        // Stores the popup so handleCalculateCheckout can dismiss it. When WaiterManager holds no
        // modified ticket, no request is made.
        Utils.showProgressPopup(this).show()?.let { progressDialog = it }

        val ticket = WaiterManager.getInstance(this).getModifiedTicket()
        if(ticket != null)
        {
            cartsViewModel?.calculateCheckoutForWaiterMode(ticket)
        }
    }

    /**
     * The method handleCalculateCheckout
     *
     * @param state private State
     * @return [Unit]
     */

    private fun handleCalculateCheckout(state: State)
    {
        // Success means checkout was calculated, so the popup closes and the activity finishes,
        // returning to the previous screen. Error passes the body, the popup and the error's
        // action to Utils.showAPIError.
        if (state is State.Success)
        {
            progressDialog?.dismiss()
            finish()
        }
        else if (state is State.Error)
        {
            Utils.showAPIError(this, state.errorState.errorBody, progressDialog, state.errorState.action)
        }
    }

    /**
     * The method handleSendOrder
     *
     * @param state private State
     * @return [Unit]
     */

    private fun handleSendOrder(state: State)
    {
        // On success the ticket is fetched again, so the screen shows the server's version after
        // the change.
        if (state is State.Success)
        {
            progressDialog?.dismiss()
            getTicket()
        }
        else if (state is State.Error)
        {
            Utils.showAPIError(this, state.errorState.errorBody, progressDialog, state.errorState.action)
        }
    }

    /**
     * The method append
     *
     * @param arr Array<String>
     *
     * @param element String
     *
     * @return [Array]<[String]>
     */

    fun append(arr: Array<String>, element: String): Array<String> {
        // Copies into a new list, so the input array is left unchanged, and returns a new array
        // one element longer.
        val list = arr.toMutableList()
        list.add(0,element)
        return list.toTypedArray()
    }

    /**
     * The method hideKeyboard
     *
     * @param activity Activity
     * @return [Unit]
     */

    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun finishWithAnimation() {
        // The transition is set right after finish so that closing uses slide-in-left and
        // slide-out-right instead of the default animation.
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * The method onResume
     *
     * @return [Unit]
     */

    override fun onResume()
    {
        super.onResume()
        // Stores this activity in the manager's waiterDetailActivity field on every resume. The
        // reload runs only when the modified and original tickets have equal item counts,
        // including when both are null. When the counts differ, the reload is skipped, because
        // getTicket would replace the modified ticket with the server copy.
        val waiterManagerInstance = WaiterManager.getInstance(this)
        waiterManagerInstance.waiterDetailActivity = this
        if(waiterManagerInstance.getModifiedTicket()?.items?.size == waiterManagerInstance.getOriginalTicket()?.items?.size)
        {
            getTicket()
        }
    }
    /**
     * The method addItemtoOrder
     *
     * @return [Unit]
     */

    fun addItemtoOrder()
    {
        // Sends the modified ticket held by WaiterManager through the view model; if there is
        // none, no request is made.
        Utils.showProgressPopup(this).show()?.let { progressDialog = it }

        val ticket = WaiterManager.getInstance(this).getModifiedTicket()
        if(ticket != null)
        {
            cartsViewModel?.addItemOrderForWaiterMode(ticket)
        }
    }
    /**
     * The method orderItemUpdate
     *
     * @param orderItemUpdatePayload OrderItemUpdatePayload
     * @return [Unit]
     */

    fun orderItemUpdate(orderItemUpdatePayload: OrderItemUpdatePayload)
    {
        // Each of these three methods only shows the popup and passes its payload on; the result
        // arrives later through the view model's LiveData.
        Utils.showProgressPopup(this).show()?.let { progressDialog = it }
        cartsViewModel?.orderItemUpdate(orderItemUpdatePayload)
    }

    /**
     * The method orderItemDelete
     *
     * @param orderItemDeletePayload OrderItemDeletePayload
     * @return [Unit]
     */

    fun orderItemDelete(orderItemDeletePayload: OrderItemDeletePayload)
    {
        Utils.showProgressPopup(this).show()?.let { progressDialog = it }
        cartsViewModel?.orderItemDelete(orderItemDeletePayload)
    }

    /**
     * The method orderUpdate
     *
     * @param orderUpdatePayload OrderUpdatePayload
     * @return [Unit]
     */

    fun orderUpdate(orderUpdatePayload: OrderUpdatePayload)
    {
        Utils.showProgressPopup(this).show()?.let { progressDialog = it }
        cartsViewModel?.orderUpdate(orderUpdatePayload)
    }

    /**
     * The method getTicket
     *
     * @return [Unit]
     */

    private fun getTicket() {
        // This popup is kept apart from progressDialog, so only this request's callbacks dismiss
        // it.
        val orderPopupDialog: AlertDialog? = Utils.showProgressPopup(this).show()
        // Requests, for example, baseUrl + "v2/orders/abc" with the auth token header and a
        // populate parameter that names items, payments, table and employee as a JSON array
        // string.
        AndroidNetworking.get(FDNetworkCompanions.baseUrl + "v2/orders/" + ticketID)
                .addHeaders("Authorization", FDNetworkCompanions.authenticationToken)
                .addQueryParameter("populate", "[\"items\",\"payments\",\"table\",\"employee\"]")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject) {
                        orderPopupDialog?.dismiss()
                        Log.i("TableSocketLog","Table action")
                        val type = object : TypeToken<AppOrder>() {}.type
                        // Gson maps the response JSON to AppOrder through the TypeToken type.
                        val order = Gson().fromJson<AppOrder>(response.toString(), type)
                        val tempItems: ArrayList<OrderItem> = ArrayList<OrderItem>()
                        val tempActivity = this@WaiterDetailActivity
                        val waiterManagerInstance = WaiterManager.getInstance(tempActivity)
                        order.name?.let { orderName->
                            findViewById<TextView>(R.id.ticketName).text = orderName
                        }
                        // Two passes put unsent items first and sent ones after, each keeping the
                        // server's order: [A sent, B unsent, C sent] becomes [B, A, C]. If items
                        // is null, the list stays empty.
                        order.items?.let { itemsList ->
                            tempItems.clear()
                            for (item in itemsList) {
                                if(!item.isSent!!)
                                {
                                    tempItems.add(item)
                                }
                            }
                            for (item in itemsList) {
                                if(item.isSent!!)
                                {
                                    tempItems.add(item)
                                }
                            }

                        }
                        // Each total label changes only when its value is present; a missing value
                        // leaves the text from an earlier load in place.
                        order.totals?.tips?.let {
                            val priceTemp: EntityPrice = EntityPrice()
                            priceTemp.value = it
                            findViewById<TextView>(R.id.tipText).text = Html.fromHtml(
                                    "Tip: <b>" + ShopManager.getPriceString(priceTemp) + "</b>"
                            )
                        }
                        order.totals?.discounts?.let {
                            val priceTemp: EntityPrice = EntityPrice()
                            priceTemp.value = it
                            findViewById<TextView>(R.id.discountCharge).text = Html.fromHtml(
                                    "Discount Charge: <b>" + ShopManager.getPriceString(priceTemp) + "</b>"
                            )
                        }
                        order.totals?.serviceCharges?.let {
                            val priceTemp: EntityPrice = EntityPrice()
                            priceTemp.value = it
                            findViewById<TextView>(R.id.serviceCharge).text = Html.fromHtml(
                                    "Service Charge: <b>" + ShopManager.getPriceString(priceTemp) + "</b>"
                            )
                        }
                        order.totals?.tax?.let {
                            val priceTemp: EntityPrice = EntityPrice()
                            priceTemp.value = it
                            findViewById<TextView>(R.id.taxText2).text = Html.fromHtml(
                                    "Tax: <b>" + ShopManager.getPriceString(priceTemp) + "</b>"
                            )
                        }

                        var itemWaiterRecyclerViewAdapter: ItemWaiterRecyclerViewAdapter? = null
                        // The amount shown is what is still owed: a total of 50 with 20 paid
                        // displays as 30.
                        order.totals?.total?.let {
                            val priceTemp: EntityPrice = EntityPrice()
                            priceTemp.value = it - order.totals?.paid!!
                            findViewById<TextView>(R.id.totalAmount).text = Html.fromHtml(
                                    "Total Amount: <b>" + ShopManager.getPriceString(priceTemp) + "</b>"
                            )
                        }
                        findViewById<TextView>(R.id.ticketIDText).text = Html.fromHtml(
                                "Ticket Id: <b>" + order.readableId + "</b>"
                        )

                        // A missing guest count shows as 0.
                        tempActivity.guestQuantityCount = order.guestCount ?: 0
                        findViewById<TextView>(R.id.quantity2).text = tempActivity.guestQuantityCount.toString()

                        // The note card shows only for non-empty notes and is hidden otherwise,
                        // which also hides a card shown by an earlier load.
                        if(order.notes != null && order.notes!!.isNotEmpty())
                        {
                            findViewById<CardView>(R.id.customerNoteCardView).visibility = VISIBLE
                            findViewById<TextView>(R.id.customerNoteDescription).text = order.notes
                        }
                        else
                        {
                            findViewById<CardView>(R.id.customerNoteCardView).visibility = GONE
                        }

                        // Both tickets come from this same order, so right after a load their item
                        // counts match and the next onResume reloads again.
                        waiterManagerInstance.setModifiedTicket(order)
                        waiterManagerInstance.setOriginalTicket(order)
                        val modifiedTicket = waiterManagerInstance.getModifiedTicket()
                        if (modifiedTicket != null)
                        {
                            // Without a modified ticket the adapter stays null, and the list shows
                            // no rows.
                            itemWaiterRecyclerViewAdapter = ItemWaiterRecyclerViewAdapter(tempItems, tempActivity, modifiedTicket)
                        }
                        findViewById<RecyclerView>(R.id.listRecyclerView).addItemDecoration(DividerItemDecoration(tempActivity, DividerItemDecoration.VERTICAL))
                        // A one-column grid lays the items out as a vertical list.
                        val gridLayoutOrder = GridLayoutManager(tempActivity, 1)
                        findViewById<RecyclerView>(R.id.listRecyclerView).layoutManager = gridLayoutOrder
                        findViewById<RecyclerView>(R.id.listRecyclerView).adapter = itemWaiterRecyclerViewAdapter
                        // With no items, the refresh layout holding the list is hidden and the
                        // empty-state icon and text are shown instead.
                        if(tempItems.isEmpty())
                        {
                            findViewById<IGRefreshLayout>(R.id.swipe2).visibility = GONE
                            findViewById<ImageView>(R.id.noOrdersIcon).visibility = VISIBLE
                            findViewById<TextView>(R.id.noOrdersText).visibility = VISIBLE
                        }
                        else
                        {
                            findViewById<IGRefreshLayout>(R.id.swipe2).visibility = VISIBLE
                            findViewById<ImageView>(R.id.noOrdersIcon).visibility = GONE
                            findViewById<TextView>(R.id.noOrdersText).visibility = GONE
                        }

                        // The minus button is dimmed only at exactly one guest; its click handler
                        // separately refuses to go below one.
                        if (tempActivity.guestQuantityCount == 1) {
                            findViewById<ImageView>(R.id.decrease4).alpha = .5f
                        } else {
                            findViewById<ImageView>(R.id.decrease4).alpha = 1f
                        }

                        // These listeners are set again on each load and read guestQuantityCount
                        // when clicked, so they use the latest loaded count. Plus sends count + 1
                        // and copies the other fields from the original ticket; the count on
                        // screen changes only when the ticket is loaded again.
                        findViewById<ImageView>(R.id.increase4).setOnClickListener {

                            val orderUpdatePayload = OrderUpdatePayload()
                            orderUpdatePayload.setEmployee(OrderManager.employee?.id)
                            orderUpdatePayload.setGuestCount(
                                    tempActivity.guestQuantityCount + 1
                            )
                            orderUpdatePayload.setId(waiterManagerInstance.getOriginalTicket()?.id)
                            orderUpdatePayload.setShop(ShopManager.shop?.id)
                            orderUpdatePayload.setTable(waiterManagerInstance.getOriginalTicket()?.table?._id)
                            orderUpdatePayload.setRequestedPaymentMethod(waiterManagerInstance.getOriginalTicket()?.requestedPaymentMethod)
                            // An empty name is left out of the payload, while empty notes are sent
                            // as null.
                            waiterManagerInstance.getOriginalTicket()?.name?.let { orderTicketName ->
                                if(orderTicketName.isNotEmpty())
                                {
                                    orderUpdatePayload.setName(orderTicketName)
                                }
                            }
                            orderUpdatePayload.setNotes(waiterManagerInstance.getOriginalTicket()?.notes?.let { orderTicketNotes ->
                                if(orderTicketNotes.isNotEmpty())
                                {
                                    orderTicketNotes
                                }
                                else
                                {
                                    null
                                }
                            })
                            orderUpdate(orderUpdatePayload)
                        }

                        findViewById<ImageView>(R.id.decrease4).setOnClickListener {

                            // A count of 1 or below sends nothing, so 2 becomes 1 but 1 stays 1.
                            // Unlike plus, the order id comes from ticketID and the name is copied
                            // even when it is empty.
                            if (tempActivity.guestQuantityCount > 1) {
                                val orderUpdatePayload = OrderUpdatePayload()
                                orderUpdatePayload.setEmployee(OrderManager.employee?.id)
                                orderUpdatePayload.setGuestCount(
                                        tempActivity.guestQuantityCount - 1
                                )
                                orderUpdatePayload.setId(ticketID)
                                orderUpdatePayload.setShop(ShopManager.shop?.id)
                                orderUpdatePayload.setTable(waiterManagerInstance.getOriginalTicket()?.table?._id)
                                orderUpdatePayload.setRequestedPaymentMethod(waiterManagerInstance.getOriginalTicket()?.requestedPaymentMethod)
                                orderUpdatePayload.setName(waiterManagerInstance.getOriginalTicket()?.name)
                                orderUpdatePayload.setNotes(waiterManagerInstance.getOriginalTicket()?.notes?.let { orderTicketNotes ->
                                    if(orderTicketNotes.isNotEmpty())
                                    {
                                        orderTicketNotes
                                    }
                                    else
                                    {
                                        null
                                    }
                                })
                                orderUpdate(orderUpdatePayload)
                            }

                        }
                        if (orderPopupDialog != null) {
                            orderPopupDialog.dismiss()
                        }
                    }

                    // On error the progress popup from this call is closed, a short message is
                    // shown, and the screen keeps its earlier data.
                    override fun onError(anError: ANError) {
                        orderPopupDialog?.dismiss()
                        Toast.makeText(this@WaiterDetailActivity, "Could not load the ticket", Toast.LENGTH_LONG).show()
                    }
                })
    }
}
