/*
 * Runs the waiter screen, where one RecyclerView switches between a three-column grid of tables
 * and a one-column list of tickets (orders). The tab buttons call getTables or getTickets, which
 * show a progress popup and ask a view model for data. The answer comes back as a State through
 * LiveData observers; their handlers parse the JSON with Gson, rebuild tableItemsList or
 * ticketItemsList and attach a fresh adapter. Search text, type filters, date ranges and sort
 * toggles all read those two lists and swap in new adapters. isTicketScreen records which tab is
 * active, and FinedineApplication.dialogShowing stops a second dialog from opening over the first.
 */
package com.alvelor.finedine.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.balysv.materialripple.MaterialRippleLayout
import com.alvelor.fdpulltorefresh.IGRefreshLayout
import com.alvelor.fdpulltorefresh.progress_bar.CircleProgressBar
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.WaiterItemsRecyclerViewAdapter
import com.alvelor.finedine.adapters.WaiterTicketItemsRecyclerViewAdapter
import com.alvelor.finedine.dialogs.NewTableDialog
import com.alvelor.finedine.dialogs.NewWaiterTicketDialog
import com.alvelor.finedine.dialogs.WaiterTicketInfoDialog
import com.alvelor.finedine.helpers.EditTextV2
import com.alvelor.finedine.interfaces.FragmentUnregisterReceiverListener
import com.alvelor.finedine.interfaces.TicketDialogFragmentListener
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.WaiterManager
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.Employees
import com.alvelor.finedine.models.ListByTables
import com.alvelor.finedine.models.Order2
import com.alvelor.finedine.models.OrderCancelPayload
import com.alvelor.finedine.models.OrderStatusPayload
import com.alvelor.finedine.models.OrdersResponse
import com.alvelor.finedine.models.State
import com.alvelor.finedine.models.TableTopRequest
import com.alvelor.finedine.viewmodel.TablesViewModel
import com.alvelor.finedine.viewmodel.TicketsViewModel
import com.borax12.materialdaterangepicker.date.DatePickerDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zeugmasolutions.localehelper.LocaleHelper
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The activity is itself the listener for ticket dialogs, receiver cleanup and the date-range
 * picker. Those components report back by calling the overridden methods below rather than through
 * separate callback objects.
 */
class WaiterActivity : BaseWaiterActivity(), TicketDialogFragmentListener,
    FragmentUnregisterReceiverListener, DatePickerDialog.OnDateSetListener {
    /**
     * Handles ticket pages, order status and cancel calls, and the table list. It is created in
     * onCreate, which has to run before any button or handler below touches it.
     */
    private lateinit var ticketsViewModel: TicketsViewModel
    /**
     * Holds the latest progress popup. Each loader stores the popup only when
     * Utils.showProgressPopup(...).show() returns non-null, so this can still point at an older
     * popup that was already dismissed. The response handlers dismiss whatever it holds.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Used only for assignDevice in notifyAdapter. Its results arrive through tableAssignObserver
     * in handleResponse.
     */
    private lateinit var tablesViewModel: TablesViewModel
    /**
     * True while the tickets tab is active. Search, pull-to-refresh, ticketCreated and
     * unregisterAllReceivers branch on it. The orders button sets it right after it requests
     * tickets, before any response arrives, and the tables button clears it.
     */
    private var isTicketScreen = false
    /**
     * Rebuilt on every ticket load, open/closed filter, sort, clear and date range. It stays null
     * until the first of these runs, which is why the search code checks it before calling filter.
     */
    private var ticketItemsRecyclerViewAdapter: WaiterTicketItemsRecyclerViewAdapter? = null
    private var tableItemsRecyclerViewAdapter: WaiterItemsRecyclerViewAdapter? = null
    /**
     * Direction flags for the three sort headers. False means the next tap sorts ascending and
     * shows the up arrow; true means the next tap sorts descending and shows the down arrow.
     */
    private var idSortBoolean = false
    private var statusSortBoolean = false
    private var lpSortBoolean = false
    /**
     * Each observer sends one LiveData stream to its own handler. tableAssignObserver gets
     * table-assignment results, ticketsObserver ticket pages, orderStatusObserver status and cancel
     * results, and tablesObserver the table list.
     */
    private val tableAssignObserver = Observer { state: State? -> handleResponse(state) }
    private val ticketsObserver = Observer { state: State? -> handleTicketResponse(state) }
    private val orderStatusObserver = Observer { state: State? -> handleOrderStatusResponse(state) }
    private val tablesObserver = Observer { state: State? -> handleTablesResponse(state) }
    /**
     * Tables as last loaded. handleTablesResponse clears and refills it, and the occupied and
     * empty tabs filter copies of it, so the list itself always stays complete.
     */
    private var tableItemsList: ArrayList<ListByTables> = ArrayList()
    /**
     * Page size sent with every ticket request.
     */
    private val limit = 20
    /**
     * Tickets as last loaded. A first page replaces it and a later page extends it. The sort
     * headers reorder it in place, while the open/closed and date filters only read it and show
     * copies.
     */
    private var ticketItemsList: ArrayList<Order2> = ArrayList()
    /**
     * Start position passed to getAllTickets. When it is above zero, a response is appended to
     * ticketItemsList instead of replacing it.
     */
    private var offset = 0
    /**
     * Position that handleTicketResponse scrolls to after each load. onReturnValue resets it to 0.
     */
    private var scrollingIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_waiter)
        // Forces a left-to-right layout and English for the application context, whatever the
        // device locale is.
        val config = resources.configuration
        config.setLayoutDirection(Locale.ENGLISH)
        LocaleHelper.setLocale(this.applicationContext, Locale.ENGLISH)
        // All four observers use this activity as lifecycle owner. Results are therefore delivered
        // only while the activity is at least started, and delivery stops once it is destroyed.
        ticketsViewModel = ViewModelProvider(this).get(TicketsViewModel::class.java)
        ticketsViewModel!!.stateLiveData.observe(this, ticketsObserver)
        ticketsViewModel!!.orderStatusStateLiveData.observe(this, orderStatusObserver)
        ticketsViewModel!!.tablesLiveData.observe(this, tablesObserver)
        tablesViewModel = ViewModelProvider(this).get(TablesViewModel::class.java)
        tablesViewModel!!.stateLiveData.observe(this, tableAssignObserver)
        // When the search bar is open, back closes the search instead of leaving the screen. It
        // resets the active tab's adapter filter with an empty query, brings back the tab buttons
        // and hides the keyboard. Only when no search is open does it finish the activity.
        findViewById<View?>(R.id.backButtonRipple).setOnClickListener {
            if (findViewById<View?>(R.id.searchEditCardView).visibility == View.VISIBLE) {
                if (isTicketScreen) {
                    if (ticketItemsRecyclerViewAdapter != null) ticketItemsRecyclerViewAdapter!!.filter(
                        ""
                    )
                } else {
                    if (tableItemsRecyclerViewAdapter != null) tableItemsRecyclerViewAdapter!!.filter(
                        ""
                    )
                }
                findViewById<View?>(R.id.searchEditCardView).visibility = View.GONE
                findViewById<View?>(R.id.buttonsView).visibility = View.VISIBLE
                hideKeyboard(this)
            } else {
                finishWithAnimation()
            }
        }
        // Uses the same search-closing logic as backButtonRipple. When it leaves the screen, it
        // first plays the ripple on backButtonRipple so that button animates.
        findViewById<View?>(R.id.backButtonCorner).setOnClickListener {
            if (findViewById<View?>(R.id.searchEditCardView).visibility == View.VISIBLE) {
                if (isTicketScreen) {
                    if (ticketItemsRecyclerViewAdapter != null) ticketItemsRecyclerViewAdapter!!.filter(
                        ""
                    )
                } else {
                    if (tableItemsRecyclerViewAdapter != null) tableItemsRecyclerViewAdapter!!.filter(
                        ""
                    )
                }
                findViewById<View?>(R.id.searchEditCardView).visibility = View.GONE
                findViewById<View?>(R.id.buttonsView).visibility = View.VISIBLE
                hideKeyboard(this)
            } else {
                findViewById<MaterialRippleLayout>(R.id.backButtonRipple).performRipple()
                finishWithAnimation()
            }
        }
        // Toggles the search bar in place of the tab buttons. Opening it clears the text, which
        // fires onTextChanged with an empty query. Closing it here leaves the current text filter
        // on the adapter; only the back buttons reset it.
        findViewById<MaterialRippleLayout>(R.id.searchButtonRipple).setOnClickListener {
            if (findViewById<View?>(R.id.searchEditCardView).visibility == View.VISIBLE) {
                findViewById<View?>(R.id.searchEditCardView).visibility = View.GONE
                findViewById<View?>(R.id.buttonsView).visibility = View.VISIBLE
                hideKeyboard(this)
            } else {
                findViewById<EditTextV2>(R.id.editTextV2).setText("")
                findViewById<View?>(R.id.searchEditCardView).visibility = View.VISIBLE
                findViewById<View?>(R.id.buttonsView).visibility = View.GONE
            }
        }

        // Every keystroke filters whichever adapter matches the active tab. A null sequence is
        // treated as an empty query.
        findViewById<EditTextV2>(R.id.editTextV2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (isTicketScreen) {
                    if (ticketItemsRecyclerViewAdapter != null) ticketItemsRecyclerViewAdapter!!.filter(
                        charSequence?.toString() ?: ""
                    )
                } else {
                    if (tableItemsRecyclerViewAdapter != null) tableItemsRecyclerViewAdapter!!.filter(
                        charSequence?.toString() ?: ""
                    )
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })


        // The table request returns through tablesObserver. The reordering below therefore works
        // on whatever tableItemsList holds at this moment, and handleTablesResponse moves the
        // selected table first again once the loaded list arrives.
        getTables();

        // Move the currently selected table to the top of the list
        val table = OrderManager.table
        // Example: with tables A, B, C and selected id B, tempList goes from A,B,C to B,A,C. If
        // two items matched, each would be moved to the front in turn, so the last match would end
        // up first.
        if (table != null) {
            val id: String? = table.id
            if (id != null) {
                val tempList = java.util.ArrayList<ListByTables>()
                tempList.addAll(tableItemsList)
                for (item in tableItemsList!!) {
                    if (item.id.equals(id)) {
                        val temp2 = java.util.ArrayList<ListByTables>()
                        temp2.add(item)
                        tempList.remove(item)
                        temp2.addAll(tempList)
                        tempList.clear()
                        tempList.addAll(temp2)
                    }
                }
                tableItemsList = tempList
            }
        }

        // The adapter is built over tableItemsList and shows whatever that list holds when it is
        // bound. handleTablesResponse replaces this adapter once the server answers.
        tableItemsRecyclerViewAdapter =
            WaiterItemsRecyclerViewAdapter(tableItemsList!!, this, supportFragmentManager)
        // Tables use three columns. The tickets tab swaps this for a one-column grid in
        // handleTicketResponse.
        val gridLayoutManager2 = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.listRecyclerView).layoutManager =
            gridLayoutManager2
        findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
            tableItemsRecyclerViewAdapter
        // Three shapes share a 25 px corner radius. drawablenew is white with a 1 px accent border
        // and goes on the new ticket button. drawable has an accent fill and marks the active tab,
        // and drawable2 is white for the inactive tab. The two tab buttons swap drawable and
        // drawable2 between them when pressed.
        val drawablenew: GradientDrawable = GradientDrawable()
        drawablenew.setColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        ) // Changes this drawbale to use a single color instead of a gradient
        drawablenew.setStroke(1, ContextCompat.getColor(this, R.color.colorAccent))
        drawablenew.cornerRadius = 25f
        findViewById<View?>(R.id.newTicketButton).background = drawablenew
        val drawable: GradientDrawable = GradientDrawable()
        drawable.setColor(
            ContextCompat.getColor(
                this,
                R.color.colorAccent
            )
        ) // Changes this drawbale to use a single color instead of a gradient
        drawable.cornerRadius = 25f
        val drawable2: GradientDrawable = GradientDrawable()
        drawable2.setColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        drawable2.cornerRadius = 25f
        // The screen opens on the tables tab: the tables button is filled with white text, and the
        // orders button shows accent text.
        findViewById<View?>(R.id.tablesButton).background = drawable
        findViewById<TextView?>(R.id.tablesButton).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<TextView?>(R.id.ordersButton).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorAccent
            )
        )
        // These ticket-only controls stay hidden until a successful response in
        // handleTicketResponse shows them.
        findViewById<View?>(R.id.newTicketButton).visibility = View.GONE
        findViewById<View?>(R.id.filterButtonCardView).visibility = View.GONE
        findViewById<View?>(R.id.calendarButtonCardView).visibility = View.GONE
        findViewById<View?>(R.id.constraintLayout2).visibility = View.GONE
        // The filter and calendar popups exclude each other: opening either one hides the other,
        // and a tap on parentView hides both.
        findViewById<MaterialRippleLayout>(R.id.filterButtonRipple).setOnClickListener {
            if (findViewById<View?>(R.id.filterPopupCardView).visibility == View.VISIBLE) {
                findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
            } else {
                findViewById<View?>(R.id.filterPopupCardView).visibility = View.VISIBLE
                findViewById<View?>(R.id.calendarPopupCardView).visibility = View.GONE
            }
        }

        // Today's date is read only once, here. The quick-range buttons keep using the date on
        // which the activity was created, even if the screen stays open past midnight.
        val today: Calendar = Calendar.getInstance()
        today.time = Date()
        val year: Int = today.get(Calendar.YEAR)
        val month: Int = today.get(Calendar.MONTH)
        val dayOfMonth: Int = today.get(Calendar.DAY_OF_MONTH)

        // The ranges passed to filterAndUpdate exclude both ends. They rely on Calendar's lenient
        // roll-over for days below 1. Today: on the 15th, start is the 14th and end is the 16th,
        // so only tickets updated on the 15th pass.
        findViewById<View?>(R.id.todayButton).setOnClickListener {
            filterAndUpdate(
                year,
                month,
                dayOfMonth - 1,
                year,
                month,
                dayOfMonth + 1
            )
        }
        // Yesterday: start is day minus 2 and end is today, so only day minus 1 passes. On the
        // 15th, only tickets updated on the 14th are kept.
        findViewById<View?>(R.id.yesterdayButton).setOnClickListener {
            filterAndUpdate(
                year,
                month,
                dayOfMonth - 2,
                year,
                month,
                dayOfMonth
            )
        }
        // Last week: start is day minus 14 and end is day minus 7, so days minus 13 through minus
        // 8 pass. On the 15th, that keeps the 2nd through the 7th.
        findViewById<View?>(R.id.lastweekButton).setOnClickListener {
            filterAndUpdate(
                year,
                month,
                dayOfMonth - 14,
                year,
                month,
                dayOfMonth - 7
            )
        }
        // Last month: start is day minus 60 and end is day minus 30, so days minus 59 through
        // minus 31 pass. The lenient Calendar rolls these back into earlier months.
        findViewById<View?>(R.id.lastmonthButton).setOnClickListener {
            filterAndUpdate(
                year,
                month,
                dayOfMonth - 60,
                year,
                month,
                dayOfMonth - 30
            )
        }
        // Closes the calendar popup and opens the range picker. The chosen range comes back
        // through onDateSet.
        findViewById<View?>(R.id.customDateButton).setOnClickListener {
            findViewById<View?>(R.id.calendarPopupCardView).visibility = View.GONE
            setupRangePickerDialog()
        }

        // The type and source buttons pass a keyword to the adapter's filter method, the same one
        // the search text uses. A later keystroke in the search bar therefore replaces the
        // keyword.
        findViewById<View?>(R.id.dineinButton).setOnClickListener {
            ticketItemsRecyclerViewAdapter?.filter("dinein")
            findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
        }
        findViewById<View?>(R.id.deliveryButton).setOnClickListener {
            ticketItemsRecyclerViewAdapter?.filter("delivery")
            findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
        }
        findViewById<View?>(R.id.pickupButton).setOnClickListener {
            ticketItemsRecyclerViewAdapter?.filter("pickup")
            findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
        }
        // Open and closed each build a new adapter over a copy of the matching tickets, leaving
        // ticketItemsList whole. isOpen is asserted non-null, so a ticket whose isOpen is null
        // throws a NullPointerException here.
        findViewById<View?>(R.id.openButton).setOnClickListener {
            val _openList = ticketItemsList.filter { o -> o.isOpen!! }
            ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
                ArrayList(_openList), this, supportFragmentManager
            )
            findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                ticketItemsRecyclerViewAdapter
            findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
        }
        findViewById<View?>(R.id.closedButton).setOnClickListener {
            val _openList = ticketItemsList.filter { o -> !o.isOpen!! }
            ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
                ArrayList(_openList), this, supportFragmentManager
            )
            findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                ticketItemsRecyclerViewAdapter
            findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
        }
        findViewById<View?>(R.id.mobileButton).setOnClickListener {
            ticketItemsRecyclerViewAdapter?.filter("mobile")
            findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
        }
        findViewById<View?>(R.id.tabletButton).setOnClickListener {
            ticketItemsRecyclerViewAdapter?.filter("tablet")
            findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
        }
        // Rebinds the full ticketItemsList and resets the text filter with an empty query. This
        // drops any type, source, open/closed or date filter that was showing.
        findViewById<View?>(R.id.clearButton).setOnClickListener {
            ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
                ticketItemsList, this, supportFragmentManager
            )
            findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                ticketItemsRecyclerViewAdapter
            ticketItemsRecyclerViewAdapter!!.filter("")
            findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
        }
        // Clears a date range by rebinding the full ticketItemsList, then closes the calendar
        // popup.
        findViewById<View?>(R.id.clearButton2).setOnClickListener {
            ticketItemsRecyclerViewAdapter =
                WaiterTicketItemsRecyclerViewAdapter(ticketItemsList, this, supportFragmentManager)
            findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                ticketItemsRecyclerViewAdapter
            findViewById<View?>(R.id.calendarPopupCardView).visibility = View.GONE
        }
        findViewById<MaterialRippleLayout>(R.id.calendarButtonRipple).setOnClickListener {
            if (findViewById<View?>(R.id.calendarPopupCardView).visibility == View.VISIBLE) {
                findViewById<View?>(R.id.calendarPopupCardView).visibility = View.GONE
            } else {
                findViewById<View?>(R.id.calendarPopupCardView).visibility = View.VISIBLE
                findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
            }
        }
        findViewById<View?>(R.id.parentView).setOnClickListener {
            findViewById<View?>(R.id.calendarPopupCardView).visibility = View.GONE
            findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
        }
        // The sort headers sort ticketItemsList itself, so the new order carries into later
        // filters and loads. Each then shows the whole list, dropping any filter that was on
        // screen. Example: ids 3,1,2 become 1,2,3 on the first tap and 3,2,1 on the second.
        // compareValues puts null ids first when ascending.
        findViewById<View?>(R.id.idSort).setOnClickListener {
            if (!idSortBoolean) {
                // A list of 0 or 1 tickets is not sorted, but the adapter and the arrow still
                // update and the flag still flips.
                if (ticketItemsList.size > 1) {
                    ticketItemsList.sortWith { o: Order2?, t1: Order2? -> compareValues(o!!.id, t1!!.id) }
                }
                ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
                    ticketItemsList, this, supportFragmentManager
                )
                findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                    ticketItemsRecyclerViewAdapter
                findViewById<ImageView>(R.id.imageView5).setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
                idSortBoolean = true
            } else {
                if (ticketItemsList.size > 1) {
                    ticketItemsList.sortWith { o: Order2?, t1: Order2? -> compareValues(t1!!.id, o!!.id) }
                }
                ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
                    ticketItemsList, this, supportFragmentManager
                )
                findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                    ticketItemsRecyclerViewAdapter
                findViewById<ImageView>(R.id.imageView5).setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
                idSortBoolean = false
            }
        }
        // Uses the same toggle scheme as idSort, keyed on status and showing its arrow on
        // imageView9.
        findViewById<View?>(R.id.statusSort).setOnClickListener {
            if (!statusSortBoolean) {
                if (ticketItemsList.size > 1) {
                    // Orders by status, and keeps its own toggle state and arrow.
                    ticketItemsList.sortWith { o: Order2?, t1: Order2? -> compareValues(o!!.status, t1!!.status) }
                }
                ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
                    ticketItemsList, this, supportFragmentManager
                )
                findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                    ticketItemsRecyclerViewAdapter
                findViewById<ImageView>(R.id.imageView9).setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
                statusSortBoolean = true
            } else {
                if (ticketItemsList.size > 1) {
                    ticketItemsList.sortWith { o: Order2?, t1: Order2? -> compareValues(t1!!.status, o!!.status) }
                }
                ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
                    ticketItemsList, this, supportFragmentManager
                )
                findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                    ticketItemsRecyclerViewAdapter
                findViewById<ImageView>(R.id.imageView9).setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
                statusSortBoolean = false
            }
        }
        // Uses the same toggle scheme as idSort, keyed on updatedAt and showing its arrow on
        // imageView10.
        findViewById<View?>(R.id.lpSort).setOnClickListener {
            if (!lpSortBoolean) {
                if (ticketItemsList.size > 1) {
                    // Orders by the last update (ISO times sort as text), with its own toggle state and arrow.
                    ticketItemsList.sortWith { o: Order2?, t1: Order2? -> compareValues(o!!.updatedAt, t1!!.updatedAt) }
                }
                ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
                    ticketItemsList, this, supportFragmentManager
                )
                findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                    ticketItemsRecyclerViewAdapter
                findViewById<ImageView>(R.id.imageView10).setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
                lpSortBoolean = true
            } else {
                if (ticketItemsList.size > 1) {
                    ticketItemsList.sortWith { o: Order2?, t1: Order2? -> compareValues(t1!!.updatedAt, o!!.updatedAt) }
                }
                ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
                    ticketItemsList, this, supportFragmentManager
                )
                findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                    ticketItemsRecyclerViewAdapter
                findViewById<ImageView>(R.id.imageView10).setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
                lpSortBoolean = false
            }
        }
        // dialogShowing blocks a second dialog. It is set here and cleared again by ticketCreated,
        // onReturnValue or notifyAdapter.
        findViewById<View?>(R.id.newTicketButton).setOnClickListener {
            if (!FinedineApplication.dialogShowing) {
                val addNewMenuItemDialog = NewWaiterTicketDialog()
                addNewMenuItemDialog.show(
                    supportFragmentManager, "NewWaiterTicketDialog"
                )
                FinedineApplication.dialogShowing = true
            }
        }
        // The empty tables hint opens the new table popup
        findViewById<View?>(R.id.createtabletext).setOnClickListener {
            if (!FinedineApplication.dialogShowing) {
                NewTableDialog(this).show(supportFragmentManager, "NewTableDialog")
                FinedineApplication.dialogShowing = true
            }
        }
        // Styles the buttons at once, but the ticket-only controls appear only in
        // handleTicketResponse after a successful load. If the load fails, the table tabs stay
        // visible while isTicketScreen is already true.
        findViewById<TextView?>(R.id.ordersButton).setOnClickListener {
            findViewById<TextView?>(R.id.tablesButton).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            findViewById<TextView?>(R.id.ordersButton).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            findViewById<TextView?>(R.id.tablesButton).background = drawable2
            findViewById<TextView?>(R.id.ordersButton).background = drawable
            // The popup is stored only when show() returns non-null. Otherwise progressDialog
            // keeps its previous value, which getTickets may show again.
            val popup = Utils.showProgressPopup(this).show()
            if (popup != null) {
                progressDialog = popup
            }
            getTickets()
            isTicketScreen = true
        }
        // Hides the ticket controls, shows the table filter tabs and starts a reload. Until the
        // response replaces the adapter, the current tableItemsList is rebound, with the selected
        // table moved first.
        findViewById<TextView?>(R.id.tablesButton).setOnClickListener {
            findViewById<TextView?>(R.id.tablesButton).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            findViewById<TextView?>(R.id.ordersButton).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            findViewById<View?>(R.id.newTicketButton).visibility = View.GONE
            findViewById<View?>(R.id.filterButtonCardView).visibility = View.GONE
            findViewById<View?>(R.id.calendarButtonCardView).visibility = View.GONE
            findViewById<View?>(R.id.constraintLayout2).visibility = View.GONE
            findViewById<View?>(R.id.filterPopupCardView).visibility = View.GONE
            findViewById<View?>(R.id.alltables).visibility = View.VISIBLE
            findViewById<View?>(R.id.alltablesline).visibility = View.VISIBLE
            findViewById<View?>(R.id.occupied).visibility = View.VISIBLE
            findViewById<View?>(R.id.occupiedline).visibility = View.VISIBLE
            findViewById<View?>(R.id.empty).visibility = View.VISIBLE
            findViewById<View?>(R.id.emptyline).visibility = View.VISIBLE
            findViewById<View?>(R.id.line).visibility = View.VISIBLE
            findViewById<TextView?>(R.id.ordersButton).background = drawable2
            findViewById<TextView?>(R.id.tablesButton).background = drawable

            getTables();

            // Move the currently selected table to the top of the list
            val table = OrderManager.table
            if (table != null) {
                val id: String? = table.id
                if (id != null) {
                    val tempList = java.util.ArrayList<ListByTables>()
                    tempList.addAll(tableItemsList)
                    for (item in tableItemsList!!) {
                        if (item.id.equals(id)) {
                            val temp2 = java.util.ArrayList<ListByTables>()
                            temp2.add(item)
                            tempList.remove(item)
                            temp2.addAll(tempList)
                            tempList.clear()
                            tempList.addAll(temp2)
                        }
                    }
                    tableItemsList = tempList
                }
            }

            tableItemsRecyclerViewAdapter =
                WaiterItemsRecyclerViewAdapter(tableItemsList!!, this, supportFragmentManager)
            val gridLayoutManager2 = GridLayoutManager(this, 3)
            // Removes the divider that handleTicketResponse adds for the ticket list, so the table
            // grid has none.
            while (findViewById<RecyclerView>(R.id.listRecyclerView).itemDecorationCount > 0) {
                findViewById<RecyclerView>(R.id.listRecyclerView).removeItemDecorationAt(
                    0
                )
            }
            findViewById<RecyclerView>(R.id.listRecyclerView).layoutManager =
                gridLayoutManager2
            findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                tableItemsRecyclerViewAdapter
            isTicketScreen = false
        }
        // Highlights this tab and its underline, greys the other tabs and rebinds the full list.
        // Only this tab shows createtabletext when the result is empty.
        findViewById<View?>(R.id.alltables).setOnClickListener {
            findViewById<TextView?>(R.id.alltables).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            findViewById<View?>(R.id.alltablesline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            findViewById<TextView?>(R.id.occupied).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.occupiedline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )
            findViewById<TextView?>(R.id.empty).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.emptyline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )


            findViewById<TextView?>(R.id.assignedtome).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.assignedtomeline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )
            tableItemsRecyclerViewAdapter = WaiterItemsRecyclerViewAdapter(tableItemsList!!, this, supportFragmentManager)
            findViewById<RecyclerView>(R.id.listRecyclerView).adapter = tableItemsRecyclerViewAdapter

            if (tableItemsList!!.isEmpty()) {
                findViewById<IGRefreshLayout>(R.id.swipe2).visibility = View.GONE
                findViewById<View?>(R.id.notableicon).visibility = View.VISIBLE
                findViewById<View?>(R.id.notable).visibility = View.VISIBLE
                findViewById<View?>(R.id.createtabletext).visibility = View.VISIBLE
                findViewById<TextView>(R.id.notable).text =
                    "There is no tables"
            } else {
                findViewById<IGRefreshLayout>(R.id.swipe2).visibility = View.VISIBLE
                findViewById<View?>(R.id.notableicon).visibility = View.GONE
                findViewById<View?>(R.id.notable).visibility = View.GONE
                findViewById<View?>(R.id.createtabletext).visibility = View.GONE
            }
        }
        findViewById<View?>(R.id.occupied).setOnClickListener {
            findViewById<TextView?>(R.id.alltables).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.alltablesline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )
            findViewById<TextView?>(R.id.occupied).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            findViewById<View?>(R.id.occupiedline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            findViewById<TextView?>(R.id.empty).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.emptyline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )


            findViewById<TextView?>(R.id.assignedtome).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.assignedtomeline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )
            // A table counts as occupied when its orders list has at least one entry. A null
            // orders list counts as zero.
            val _occupiedList = tableItemsList!!.filter { o -> (o.orders?.size ?: 0) > 0 }
            tableItemsRecyclerViewAdapter = WaiterItemsRecyclerViewAdapter(
                ArrayList(_occupiedList), this, supportFragmentManager)
            findViewById<RecyclerView>(R.id.listRecyclerView).adapter = tableItemsRecyclerViewAdapter

            if (_occupiedList!!.isEmpty()) {
                findViewById<IGRefreshLayout>(R.id.swipe2).visibility = View.GONE
                findViewById<View?>(R.id.notableicon).visibility = View.VISIBLE
                findViewById<View?>(R.id.notable).visibility = View.VISIBLE
                findViewById<View?>(R.id.createtabletext).visibility = View.GONE
                findViewById<TextView>(R.id.notable).text =
                    "There is no occupied tables"
            } else {
                findViewById<IGRefreshLayout>(R.id.swipe2).visibility = View.VISIBLE
                findViewById<View?>(R.id.notableicon).visibility = View.GONE
                findViewById<View?>(R.id.notable).visibility = View.GONE
                findViewById<View?>(R.id.createtabletext).visibility = View.GONE
            }
        }
        findViewById<View?>(R.id.empty).setOnClickListener {
            findViewById<TextView?>(R.id.alltables).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.alltablesline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )
            findViewById<TextView?>(R.id.empty).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            findViewById<View?>(R.id.emptyline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            findViewById<TextView?>(R.id.occupied).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.occupiedline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )


            findViewById<TextView?>(R.id.assignedtome).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.assignedtomeline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )
            // Empty is the complement of occupied: it keeps tables whose orders list is null or
            // has size 0.
            val _emptyList = tableItemsList!!.filter { o -> (o.orders?.size ?: 0) == 0 }
            tableItemsRecyclerViewAdapter = WaiterItemsRecyclerViewAdapter(
                ArrayList(_emptyList), this, supportFragmentManager)
            findViewById<RecyclerView>(R.id.listRecyclerView).adapter = tableItemsRecyclerViewAdapter
            if (_emptyList!!.isEmpty()) {
                findViewById<IGRefreshLayout>(R.id.swipe2).visibility = View.GONE
                findViewById<View?>(R.id.notableicon).visibility = View.VISIBLE
                findViewById<View?>(R.id.notable).visibility = View.VISIBLE
                findViewById<View?>(R.id.createtabletext).visibility = View.GONE
                findViewById<TextView>(R.id.notable).text =
                    "There is no empty tables"
            } else {
                findViewById<IGRefreshLayout>(R.id.swipe2).visibility = View.VISIBLE
                findViewById<View?>(R.id.notableicon).visibility = View.GONE
                findViewById<View?>(R.id.notable).visibility = View.GONE
                findViewById<View?>(R.id.createtabletext).visibility = View.GONE
            }
        }
        // Only sets the empty state from the full list and recolours the tabs; it does not change
        // the adapter. The tab itself is hidden at the end of onCreate.
        findViewById<View?>(R.id.assignedtome).setOnClickListener {
            if (tableItemsList!!.isEmpty()) {
                findViewById<IGRefreshLayout>(R.id.swipe2).visibility = View.GONE
                findViewById<View?>(R.id.notableicon).visibility = View.VISIBLE
                findViewById<View?>(R.id.notable).visibility = View.VISIBLE
                findViewById<View?>(R.id.createtabletext).visibility = View.GONE
                findViewById<TextView>(R.id.notable).text =
                    "There is no assigned tables"
            } else {
                findViewById<IGRefreshLayout>(R.id.swipe2).visibility = View.VISIBLE
                findViewById<View?>(R.id.notableicon).visibility = View.GONE
                findViewById<View?>(R.id.notable).visibility = View.GONE
                findViewById<View?>(R.id.createtabletext).visibility = View.GONE
            }
            findViewById<TextView?>(R.id.alltables).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.alltablesline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )
            findViewById<TextView?>(R.id.occupied).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.occupiedline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )
            findViewById<TextView?>(R.id.empty).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<View?>(R.id.emptyline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorLine
                )
            )


            findViewById<TextView?>(R.id.assignedtome).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            findViewById<View?>(R.id.assignedtomeline).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
        }

        // Shows a bold "Waiter:" label followed by the employee's first name. The label appears
        // alone when there is no employee or no first name.
        if (OrderManager.employee != null) {
            val employees: Employees? = OrderManager.employee

            if (employees?.firstName != null)
                findViewById<TextView>(R.id.waiterName).text = Html.fromHtml(
                    "<b>Waiter:</b> " + employees.firstName
                )
            else
                findViewById<TextView>(R.id.waiterName).text = Html.fromHtml("<b>Waiter:</b> ")
        } else {
            findViewById<TextView>(R.id.waiterName).text = Html.fromHtml("<b>Waiter:</b> ")
        }

        // Pull-to-refresh reloads whichever tab is active. The success handlers stop the spinner
        // by setting isRefreshing to false.
        val circleProgressBar: CircleProgressBar = CircleProgressBar(this)
        circleProgressBar.setSize(90)
        findViewById<IGRefreshLayout>(R.id.swipe2).setCustomBar(circleProgressBar)
        findViewById<IGRefreshLayout>(R.id.swipe2).setRefreshListener {
            if (isTicketScreen) getTickets() else getTables()
        }

        findViewById<TextView?>(R.id.assignedtome).visibility = View.GONE
    }

    /**
     * Turns waiter mode on again each time the screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()

        WaiterManager.getInstance(this).setWaiterMode(true)
    }

    /**
     * Runs only when FinedineApplication.ticketCreated holds the marker string. It then resets
     * that value to empty, so each creation is handled once. It shows WaiterTicketInfoDialog,
     * clears dialogShowing 2500 ms later, and reloads the active tab straight away.
     */
    fun ticketCreated() {
        if (FinedineApplication.ticketCreated == "ticketCreated") {
            FinedineApplication.dialogShowing = false
            if (!FinedineApplication.dialogShowing) {
                val waiterTicketInfoDialog = WaiterTicketInfoDialog()
                waiterTicketInfoDialog.show(
                    supportFragmentManager, "TicketInfoDialog"
                )
                FinedineApplication.dialogShowing = true
                // The no-argument Handler uses the calling thread's Looper. Before dismissing, the
                // delayed block checks that the activity is not finishing and that the dialog is
                // still showing.
                val handler = Handler()
                handler.postDelayed({
                    if (!this@WaiterActivity.isFinishing) {
                        if (null != waiterTicketInfoDialog.dialog && waiterTicketInfoDialog.dialog!!.isShowing) waiterTicketInfoDialog.dismiss()
                    }
                    FinedineApplication.dialogShowing = false
                }, 2500)
            }
            FinedineApplication.ticketCreated = ""
            if (isTicketScreen) getTickets() else getTables()
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus, it
     * falls back to a new View that is not attached to any window.
     */
    fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view == null) {
            view = View(activity)
        }
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The slide animation is applied right after finish(), so it replaces the default closing
     * transition.
     */
    private fun finishWithAnimation() {
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Shows a progress popup and requests the table list. The result comes back through
     * tablesObserver into handleTablesResponse, which dismisses the popup.
     */
    private fun getTables() {
        val popup = Utils.showProgressPopup(this).show()
        if (popup != null) {
            progressDialog = popup
        }
        ticketsViewModel!!.listByTables()
    }

    /**
     * Unregisters the ticket receivers before finishing. onDestroy calls unregisterAllReceivers
     * again, but by then it finds no adapter, because the first call detached it.
     */
    override fun endActivity() {
        unregisterAllReceivers()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterAllReceivers()
    }

    /**
     * Handles assignDevice results. On success it dismisses the popup and passes the state to
     * Utils.saveTableAndCreate; on error it hands the body, the popup and the error's action to
     * Utils.showAPIError. Loading and any other states are ignored.
     */
    private fun handleResponse(state: State?) {
        when (state) {
            is State.Success -> {
                if (progressDialog != null) progressDialog!!.dismiss()
                Utils.saveTableAndCreate(this, null, state)
            }
            is State.Error -> Utils.showAPIError(
                this, state.errorState.errorBody,
                progressDialog, state.errorState.action
            )
            else -> {
            }
        }
    }

    /**
     * Shows a progress popup and sends the status change. handleOrderStatusResponse reloads the
     * tickets when it succeeds.
     */
    fun setOrderStatus(orderStatusPayload: OrderStatusPayload) {
        val popup = Utils.showProgressPopup(this).show()
        if (popup != null) {
            progressDialog = popup
        }

        ticketsViewModel!!.setOrderStatus(orderStatusPayload)

    }

    /**
     * Shows a progress popup and sends the cancel request. The result goes through the same
     * observer and handler as setOrderStatus.
     */
    fun cancelOrder(orderCancelPayload: OrderCancelPayload) {
        val popup = Utils.showProgressPopup(this).show()
        if (popup != null) {
            progressDialog = popup
        }

        ticketsViewModel!!.cancelOrder(orderCancelPayload)

    }

    /**
     * On success, dismisses the popup and calls getTickets, which shows the stored popup again
     * while the list reloads.
     */
    private fun handleOrderStatusResponse(state: State?) {
        when (state) {
            is State.Success -> {
                if (progressDialog != null) progressDialog!!.dismiss()
                getTickets()
            }
            is State.Error -> Utils.showAPIError(
                this, state.errorState.errorBody,
                progressDialog, state.errorState.action
            )
            else -> {
            }
        }
    }

    /**
     * Parses the JSON array, refills tableItemsList and keeps a copy in recycleTableItemsList in
     * server order. It then moves the selected table first, rebinds the list and switches between
     * the grid and the empty state.
     */
    private fun handleTablesResponse(state: State?) {
        when (state) {
            is State.Success -> {
                if (progressDialog != null) progressDialog!!.dismiss()

                // TypeToken keeps the generic element type of the ArrayList, which a plain class
                // literal would lose to erasure.
                val tablesType = object : TypeToken<ArrayList<ListByTables?>?>() {}.type
                val tempArrayList = Gson().fromJson<ArrayList<ListByTables>>(state.data, tablesType)
                Log.i("handleTablesResponse", state.data)
                tableItemsList!!.clear()
                tableItemsList!!.addAll(tempArrayList)
                recycleTableItemsList.clear()
                recycleTableItemsList.addAll(tempArrayList)
                val selectedId: String? = OrderManager.table?.id
                if (selectedId != null) {
                    // partition keeps each group in its original order. With A, B, C and selected
                    // B, the list becomes B, A, C, and any duplicates of B all go first.
                    val (selected, others) = tableItemsList.partition { it.id.equals(selectedId) }
                    tableItemsList.clear()
                    tableItemsList.addAll(selected)
                    tableItemsList.addAll(others)
                }
                tableItemsRecyclerViewAdapter =
                    WaiterItemsRecyclerViewAdapter(tableItemsList!!, this, supportFragmentManager)
                findViewById<RecyclerView>(R.id.listRecyclerView).adapter = tableItemsRecyclerViewAdapter
                findViewById<IGRefreshLayout>(R.id.swipe2).isRefreshing = false

                // Unlike the tab buttons, this empty state does not set the notable text. It keeps
                // whatever an earlier tab wrote, or the layout's text.
                if (tableItemsList!!.isEmpty()) {
                    findViewById<IGRefreshLayout>(R.id.swipe2).visibility = View.GONE
                    findViewById<View?>(R.id.notableicon).visibility = View.VISIBLE
                    findViewById<View?>(R.id.notable).visibility = View.VISIBLE
                    findViewById<View?>(R.id.createtabletext).visibility = View.VISIBLE
                } else {
                    findViewById<IGRefreshLayout>(R.id.swipe2).visibility = View.VISIBLE
                    findViewById<View?>(R.id.notableicon).visibility = View.GONE
                    findViewById<View?>(R.id.notable).visibility = View.GONE
                    findViewById<View?>(R.id.createtabletext).visibility = View.GONE
                }
            }
            is State.Error -> Utils.showAPIError(
                this, state.errorState.errorBody,
                progressDialog, state.errorState.action
            )
            else -> {
            }
        }
    }

    /**
     * Only the ticket adapter holds receivers. On the tickets tab, each one is unregistered, and
     * any exception, such as the IllegalArgumentException for a receiver that is not registered,
     * is printed and skipped. The adapter is then detached on either tab, which makes a second
     * call do nothing.
     */
    override fun unregisterAllReceivers() {
        if (null != findViewById<RecyclerView?>(R.id.listRecyclerView)?.adapter) {
            if (isTicketScreen) {
                if (findViewById<RecyclerView>(R.id.listRecyclerView)?.adapter is WaiterTicketItemsRecyclerViewAdapter) {
                    if (((findViewById<RecyclerView>(R.id.listRecyclerView)?.adapter) as WaiterTicketItemsRecyclerViewAdapter).receivers!!.size > 0) {
                        for (i in ((findViewById<RecyclerView>(R.id.listRecyclerView).adapter) as WaiterTicketItemsRecyclerViewAdapter).receivers!!) {
                            try {
                                unregisterReceiver(i)
                            } catch (e: Exception) {
                                println(e.localizedMessage)
                            }
                        }
                    }
                }
            }
            findViewById<RecyclerView>(R.id.listRecyclerView).adapter = null
        }
    }

    /**
     * Shows a progress popup, clears dialogShowing and resets scrollingIndex. It then asks the
     * view model's getTickets for the first page, at offset 0 with limit 20.
     */
    override fun onReturnValue() {
        val popup = Utils.showProgressPopup(this).show()
        if (popup != null) {
            progressDialog = popup
        }
        FinedineApplication.dialogShowing = false
        scrollingIndex = 0
        progressDialog?.show()
        ticketsViewModel.getTickets(0, limit)
    }

    override fun confirmed(position: Int) {}
    /**
     * Ignores position. It sends a TableTopRequest carrying OrderManager.table's _id, or null when
     * no table is set, to assignDevice. The result arrives in handleResponse.
     */
    override fun notifyAdapter(position: Int) {
        val topRequest = TableTopRequest()
        val table = OrderManager.table
        topRequest.table = table?._id

        val popup = Utils.showProgressPopup(this).show()
        if (popup != null) {
            progressDialog = popup
        }

        tablesViewModel.assignDevice(topRequest)
        FinedineApplication.dialogShowing = false
    }

    /**
     * Offline, it dismisses the popup and shows a connection error whose retry calls getTickets
     * again. Online, it shows the stored popup again and requests a page at offset with limit 20.
     * The result reaches handleTicketResponse through ticketsObserver.
     */
    private fun getTickets() {
        if (!Utils.isNetworkAvailable(this)) {
            if (progressDialog != null) progressDialog!!.dismiss()
            val errorBody = Utils.errorBodyConnection(this)
            Utils.showAPIError(this, errorBody) { getTickets() }
        } else {
            progressDialog?.show()
            ticketsViewModel!!.getAllTickets(offset, limit)
        }
    }

    /**
     * On success, switches the toolbar to ticket mode and parses an OrdersResponse. When its docs
     * are null, the list, the adapter and the refresh spinner are all left as they were.
     */
    private fun handleTicketResponse(state: State?) {
        when (state) {
            is State.Success -> {
                findViewById<View?>(R.id.newTicketButton).visibility = View.VISIBLE
                findViewById<View?>(R.id.filterButtonCardView).visibility = View.VISIBLE
                findViewById<View?>(R.id.calendarButtonCardView).visibility = View.VISIBLE
                findViewById<View?>(R.id.constraintLayout2).visibility = View.VISIBLE
                findViewById<View?>(R.id.alltables).visibility = View.GONE
                findViewById<View?>(R.id.alltablesline).visibility = View.GONE
                findViewById<View?>(R.id.occupied).visibility = View.GONE
                findViewById<View?>(R.id.occupiedline).visibility = View.GONE
                findViewById<View?>(R.id.empty).visibility = View.GONE
                findViewById<View?>(R.id.emptyline).visibility = View.GONE
                findViewById<View?>(R.id.assignedtome).visibility = View.GONE
                findViewById<View?>(R.id.assignedtomeline).visibility = View.GONE
                findViewById<View?>(R.id.line).visibility = View.GONE

                if (progressDialog != null) progressDialog!!.dismiss()
                val tempArrayChildType = object : TypeToken<OrdersResponse?>() {}.type
                val orderResponse = Gson().fromJson<OrdersResponse>(state.data, tempArrayChildType)
                val tempArrayList = orderResponse.docs
                if (null != tempArrayList) {
                    findViewById<IGRefreshLayout>(R.id.swipe2).isRefreshing = false
                    // Example: at offset 0, the 20 returned tickets replace the list; at offset
                    // 20, the next page would be appended to them.
                    if (offset > 0) {
                        ticketItemsList.addAll(tempArrayList)
                    } else {
                        ticketItemsList = tempArrayList
                    }

                    // Move the current ticket to the top of the list
                    val ticket = OrderManager.ticket
                    // Uses the same move-to-front as for tables, keyed on OrderManager.ticket's
                    // id.
                    if (ticket != null) {
                        val id: String? = ticket.id
                        if (id != null) {
                            val tempList = java.util.ArrayList<Order2>()
                            tempList.addAll(ticketItemsList)
                            for (item in ticketItemsList) {
                                if (item.id.equals(id)) {
                                    val temp2 = java.util.ArrayList<Order2>()
                                    temp2.add(item)
                                    tempList.remove(item)
                                    temp2.addAll(tempList)
                                    tempList.clear()
                                    tempList.addAll(temp2)
                                }
                            }

                            ticketItemsList = tempList
                        }
                    }

                    // recycleTicketItemsList gets a separate copy of the reordered list, so later
                    // in-place sorts of ticketItemsList do not change its order.
                    recycleTicketItemsList.clear()
                    recycleTicketItemsList.addAll(ticketItemsList)
                    // Adds one vertical divider. The count check stops a new one from stacking up
                    // on every reload, and the tables tab removes it again.
                    if (findViewById<RecyclerView>(R.id.listRecyclerView).itemDecorationCount == 0)
                        findViewById<RecyclerView>(R.id.listRecyclerView).addItemDecoration(
                            DividerItemDecoration(
                                this,
                                DividerItemDecoration.VERTICAL
                            )
                        )
                    // A single column makes the grid behave as a plain list.
                    val gridLayoutManager = GridLayoutManager(this, 1)
                    findViewById<RecyclerView>(R.id.listRecyclerView).layoutManager =
                        gridLayoutManager
                    ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
                        ticketItemsList, this, supportFragmentManager
                    )
                    findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
                        ticketItemsRecyclerViewAdapter
                    findViewById<RecyclerView>(R.id.listRecyclerView).scrollToPosition(
                        scrollingIndex
                    )
                }
            }
            is State.Error -> Utils.showAPIError(
                this, state.errorState.errorBody,
                progressDialog, state.errorState.action
            )
            else -> {
            }
        }
    }

    /**
     * Receives the picker's start and end dates and filters by them. Months use Calendar's
     * zero-based numbering, the same one the dialog was opened with. The log line joins day, month
     * and year with no separators.
     */
    override fun onDateSet(
        view: DatePickerDialog?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        yearEnd: Int,
        monthOfYearEnd: Int,
        dayOfMonthEnd: Int
    ) {
        filterAndUpdate(year, monthOfYear, dayOfMonth, yearEnd, monthOfYearEnd, dayOfMonthEnd)
        Log.i("onTimeSet", "" + dayOfMonth + monthOfYear + year)
    }

    /**
     * Filters the full ticketItemsList, not the subset on screen, and shows the result in a new
     * adapter. Both bounds are local midnights and both are exclusive, so a ticket passes only if
     * its day lies strictly between them. For example, a start of the 14th and an end of the 16th
     * keep only the 15th.
     */
    @SuppressLint("SimpleDateFormat")
    private fun filterAndUpdate(
        dpYear: Int,
        dpMonth: Int,
        dpDay: Int,
        dpYearEnd: Int,
        dpMonthEnd: Int,
        dpDayEnd: Int
    ) {
        // Each updatedAt is parsed with the server pattern as UTC, then cut to a yyyy-MM-dd day in
        // the device's time zone. 'Z' is matched as a literal letter. A value that does not match
        // the pattern makes parse throw.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val serverSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        serverSdf.timeZone = TimeZone.getTimeZone("UTC")
        val start = getDate(dpYear, dpMonth, dpDay)
        val end = getDate(dpYearEnd, dpMonthEnd, dpDayEnd)
        // Formatting to yyyy-MM-dd and parsing back drops the time of day. A ticket updated at
        // 23:59 local time on the 15th is compared as the 15th at 00:00.
        val filteredList = ticketItemsList.filter { o: Order2 ->
            sdf.parse(sdf.format(serverSdf.parse(o.updatedAt)))!!
                .after(start) && sdf.parse(
                sdf.format(
                    serverSdf.parse(
                        o.updatedAt
                    )
                )!!
            )!!
                .before(end)
        }
        ticketItemsRecyclerViewAdapter = WaiterTicketItemsRecyclerViewAdapter(
            ArrayList(filteredList), this, supportFragmentManager
        )
        findViewById<RecyclerView>(R.id.listRecyclerView).adapter =
            ticketItemsRecyclerViewAdapter
        findViewById<View?>(R.id.calendarPopupCardView).visibility = View.GONE
    }

    /**
     * Builds local midnight for the given day. Calendar is lenient by default, so out-of-range
     * days roll over: month 2 (March) with day 0 gives the last day of February, and day -2 gives
     * two days before that.
     */
    private fun getDate(dpYear: Int, dpMonth: Int, dpDay: Int): Date {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = dpYear
        calendar[Calendar.MONTH] = dpMonth
        calendar[Calendar.DAY_OF_MONTH] = dpDay
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    /**
     * Opens the range picker preset to today, with this activity as listener, so the picked range
     * comes back in onDateSet.
     */
    private fun setupRangePickerDialog() {
        val today: Calendar = Calendar.getInstance()

        val month: Int = today.get(Calendar.MONTH)
        val year: Int = today.get(Calendar.YEAR)
        val dayOfMonth: Int = today.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog: DatePickerDialog = DatePickerDialog.newInstance(
            this, year, month, dayOfMonth )
        datePickerDialog.show(fragmentManager, "Datepickerdialog")

    }

    /**
     * These lists live in the companion object, so every instance shares them and they outlive the
     * activity. handleTablesResponse and handleTicketResponse refill them on each successful load.
     */
    companion object {
        var createdTempAppOrder: AppOrder? = null
        var recycleTicketItemsList: ArrayList<Order2> = ArrayList()
        var recycleTableItemsList: ArrayList<ListByTables> = ArrayList()
    }
}
