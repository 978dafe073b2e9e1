/*
 * Shows a paged list of tickets (`Order2` records) loaded through `TicketsViewModel`, with live
 * search filtering, pull-to-refresh and dialogs to create, confirm and view tickets.
 * `onViewCreated` sets up the toolbar, the RecyclerView, the scroll paging and the listeners, then
 * requests the first page. Results come back as `State` through LiveData into `handleResponse`,
 * which parses the JSON, appends or replaces the list, moves the current `OrderManager` ticket to
 * the front and builds a new adapter. The `offset`, `limit` and `scrollingIndex` fields are shared
 * by the scroll listener, refresh, `onReturnValue` and `handleResponse`. The global
 * `FinedineApplication.dialogShowing` flag decides whether a dialog may open.
 */
package com.alvelor.finedine.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.fdpulltorefresh.IGRefreshLayout
import com.alvelor.fdpulltorefresh.progress_bar.CircleProgressBar
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.CartActivity
import com.alvelor.finedine.adapters.TicketItemsRecyclerViewAdapter
import com.alvelor.finedine.dialogs.NewTicketDialog
import com.alvelor.finedine.dialogs.TicketConfirmDialog
import com.alvelor.finedine.dialogs.TicketInfoDialog
import com.alvelor.finedine.helpers.SearchV2
import com.alvelor.finedine.interfaces.FragmentUnregisterReceiverListener
import com.alvelor.finedine.interfaces.TicketDialogFragmentListener
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Order2
import com.alvelor.finedine.models.OrdersResponse
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.TicketsViewModel
import com.deadline.statebutton.StateButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.miguelcatalan.materialsearchview.MaterialSearchView
import java.util.Locale

/**
 * Besides the fragment lifecycle, it supplies the dialog callbacks and the receiver cleanup marked
 * override below, and passes itself to the adapters and dialogs it creates.
 */
class TicketsFragment : Fragment(), TicketDialogFragmentListener, FragmentUnregisterReceiverListener {

    private lateinit var ticketsViewModel: TicketsViewModel
    var progressDialog: AlertDialog? = null
    /**
     * A single Observer instance is kept so that the same callback is registered against
     * `viewLifecycleOwner` in `onViewCreated`.
     */
    private val observer = Observer<State> { state -> handleResponse(state) }
    /**
     * Replaced by the response's docs on a first-page load and appended to on later pages, then
     * reordered in `handleResponse`.
     */
    private var ticketItemsList = ArrayList<Order2>()

    private var ticketItemsRecyclerViewAdapter: TicketItemsRecyclerViewAdapter? = null
    /**
     * Page size sent with every request.
     */
    private var limit = 20
    /**
     * Start index of the most recently requested page; `handleResponse` appends when it is above 0
     * and replaces the list when it is 0.
     */
    private var offset = 0
    /**
     * Adapter position to scroll back to after each response rebuilds the adapter.
     */
    private var scrollingIndex = 0

    companion object {
        /**
         * Holds a copy of the latest ordered list after each successful load; being in the
         * companion object, it is not tied to one fragment instance.
         */
        var recycleTicketItemsList = ArrayList<Order2>()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.action_search)
        // Requires the fragment view to exist; it links the layout's search view to the toolbar's
        // search item so that the item opens it.
        view!!.findViewById<SearchV2>(R.id.search_view).setMenuItem(item)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_tickets, container, false)
    }


    @SuppressLint("RestrictedApi", "CutPasteId", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The view must be focusable and focused, or the key listener below never receives the
        // BACK key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // `homeStr` is cleared before the back press is handed to the activity, and the
                // event is consumed so it is not handled twice.
                FinedineApplication.homeStr = ""
                requireActivity().onBackPressed()
                return@setOnKeyListener true
            }
            false
        }


        // Fading edges are enabled only when `FinedineApplication.smallestScreenSize` exceeds 600,
        // with an edge length of 50.
        if (FinedineApplication.smallestScreenSize > 600) {
            view.findViewById<RecyclerView>(R.id.ticketsListRecyclerView).setFadingEdgeLength(50)
            view.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)
                .setHorizontalFadingEdgeEnabled(true)
        }
        // Forces the layout direction from the English locale, so the toolbar and list lay out
        // left-to-right whatever the device language.
        resources.configuration.setLayoutDirection(Locale.ENGLISH)
        (requireActivity() as AppCompatActivity).setSupportActionBar(view.findViewById(R.id.toolbar))
        (requireActivity() as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        (requireActivity() as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(
            false)
        (requireActivity() as AppCompatActivity).supportActionBar!!.setDisplayShowCustomEnabled(
            true)
        (requireActivity() as AppCompatActivity).supportActionBar!!.setStackedBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transperant)))
        (requireActivity() as AppCompatActivity).supportActionBar!!.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transperant)))
        (requireActivity() as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        // This call makes the host call `onCreateOptionsMenu`, which inflates the search item.
        setHasOptionsMenu(true)

        ticketsViewModel = ViewModelProvider(this)[TicketsViewModel::class.java]
        // Observing with `viewLifecycleOwner` ties delivery to the view, so responses are not
        // handled while the view is gone.
        ticketsViewModel.stateLiveData.observe(viewLifecycleOwner, observer)

        val pd = Utils.showProgressPopup(requireActivity()).show()
        if (pd != null) progressDialog = pd
        getTickets()
        // With the flag true, `handleResponse` skips `TicketInfoDialog` for this initial load and
        // then resets the flag to false.
        FinedineApplication.dialogShowing = true

        // Starts empty; every successful response replaces it with a new adapter built from the
        // full list.
        ticketItemsRecyclerViewAdapter =
            TicketItemsRecyclerViewAdapter(ArrayList(),
                requireActivity(),
                this, childFragmentManager)
        // A span count of 1 gives a single column; the scroll listener casts the manager to
        // `GridLayoutManager`, so its type must stay.
        val layoutManager = GridLayoutManager(requireContext(), 1)
        view.findViewById<RecyclerView>(R.id.ticketsListRecyclerView).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.ticketsListRecyclerView).adapter =
            ticketItemsRecyclerViewAdapter


        view.findViewById<StateButton>(R.id.createTicketButton).setOnClickListener {
            if (!FinedineApplication.dialogShowing) {
                NewTicketDialog(this, CartActivity()).show(childFragmentManager, "NewTicketDialog")
                FinedineApplication.dialogShowing = true
            }
        }

        // Load the next page once the last item of the current page becomes visible
        view.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Example: with limit 20 and offset 0, reaching position 19 sets offset to 20
                    // and requests items 20–39; the next trigger is position 39. Only an exact
                    // match fires, so a page shorter than `limit` stops further loading.
                    if (lastVisibleItemPosition == limit + offset - 1) {
                        offset += limit
                        // Keeps `handleResponse` from showing `TicketInfoDialog` for a paged load.
                        FinedineApplication.dialogShowing = true
                        // After the new adapter is set, the list scrolls back to this position
                        // instead of jumping to the top.
                        scrollingIndex = lastVisibleItemPosition
                        progressDialog?.show()
                        ticketsViewModel.getTickets(offset, limit)
                    }
                }
            })

        // Themed colours apply only when theme options exist; the pressed background is the accent
        // colour passed through `manipulateColor` with 0.9.
        if (ShopManager.themesOptions != null) {
            view.findViewById<StateButton>(R.id.createTicketButton).setNormalTextColor(Color.WHITE)
            view.findViewById<StateButton>(R.id.createTicketButton).setPressedTextColor(Color.WHITE)
            view.findViewById<StateButton>(R.id.createTicketButton).setNormalBackgroundColor(
                ContextCompat.getColor(requireContext(),
                    R.color.colorAccent))
            view.findViewById<StateButton>(R.id.createTicketButton).setPressedBackgroundColor(
                (Utils.manipulateColor(ContextCompat.getColor(requireContext(),
                    R.color.colorAccent), 0.9f)))
        }

        view.findViewById<ImageView>(R.id.backButtonIcon).setOnClickListener {
            // `endActivity` unregisters the adapter's receivers before finishing the activity.
            endActivity()
        }

        // Search code for tickets starts
        view.findViewById<SearchV2>(R.id.search_view).setOnItemClickListener { _, _, _, _ ->
            if (view.findViewById<SearchV2>(R.id.search_view).isSearchOpen) {
                // The page title is hidden while the search view is open and shown again when it
                // closes.
                view.findViewById<TextView>(R.id.ticketOrTablePageTitleText).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.ticketOrTablePageTitleText).visibility = View.VISIBLE
            }
        }

        view.findViewById<SearchV2>(R.id.search_view).setOnQueryTextListener(object :
            MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit handling to the search view; filtering already
                // happens on each text change.
                return false
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onQueryTextChange(newText: String): Boolean {
                // Filters only the adapter that is current at the time of the change.
                ticketItemsRecyclerViewAdapter?.filter(newText)
                return false
            }
        })
        // Search code for tickets ends


        val bar = CircleProgressBar(requireContext())
        // Custom progress circle used by the pull-to-refresh layout.
        bar.setSize(90)
        view.findViewById<IGRefreshLayout>(R.id.swipe).setCustomBar(bar)

        // Refresh
        view.findViewById<IGRefreshLayout>(R.id.swipe).setRefreshListener {
            // The flag suppresses `TicketInfoDialog`, and index 0 returns the list to the top;
            // `getTickets` then resets `offset` so the whole list is replaced.
            FinedineApplication.dialogShowing = true
            scrollingIndex = 0
            getTickets()
        }
    }


    private fun getTickets() {
        // When offline, the progress popup is closed and an error is shown whose retry action runs
        // this method again.
        if (!Utils.isNetworkAvailable(requireActivity()) == true) {
            progressDialog?.dismiss()
            val error = Utils.errorBodyConnection(requireActivity())
            Utils.showAPIError(requireActivity(), error, action = { getTickets() })
        } else {
            progressDialog?.show()
            // Starts again from the first page, so the refresh listener reloads the whole list.
            offset = 0
            ticketsViewModel.getTickets(offset = offset, limit = limit)
        }
    }

    /**
     * Clearing the flag here means the reload below ends by showing `TicketInfoDialog` in
     * `handleResponse`.
     */
    override fun onReturnValue() {
        FinedineApplication.dialogShowing = false
        scrollingIndex = 0
        offset = 0
        progressDialog?.show()
        ticketsViewModel.getTickets(offset = 0, limit = limit)
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun handleResponse(state: State) {

        when (state) {
            is State.Success -> {
                progressDialog?.dismiss()
                // Gson turns the JSON in `state.data` into `OrdersResponse`; malformed JSON makes
                // `fromJson` throw.
                val type = object : TypeToken<OrdersResponse>() {}.type
                val ticketsResponse =
                    Gson().fromJson(state.data, type) as OrdersResponse
                ticketsResponse.let { response ->
                    val docs = response.docs
                    // When `docs` is null, nothing after this line runs, so the list, the adapter
                    // and the refresh indicator are left unchanged.
                    docs?.let {

                        view?.findViewById<IGRefreshLayout>(R.id.swipe)!!.isRefreshing = false

                        // A positive offset means the page came from the scroll listener;
                        // otherwise it is a first load or a reload.
                        if (offset > 0) {
                            ticketItemsList.addAll(it)
                        } else {
                            ticketItemsList = it
                        }

                        // Move the current ticket to the top of the list
                        OrderManager.ticket?.let { ticket ->
                            ticket.id?.let { ticketId ->
                                val docsTempList = ArrayList<Order2>()
                                docsTempList.addAll(ticketItemsList)
                                // Example: with list [A, B, C] and the current ticket id matching
                                // C, tempList becomes [C, A, B] and replaces the copy. The loop
                                // walks `ticketItemsList`, not the copy it edits, so removal
                                // during the loop is allowed.
                                for (item in ticketItemsList) {
                                    if (item.id == ticketId) {
                                        val tempList = ArrayList<Order2>()
                                        tempList.add(item)
                                        docsTempList.remove(item)
                                        tempList.addAll(docsTempList)
                                        docsTempList.clear()
                                        docsTempList.addAll(tempList)
                                    }
                                }
                                ticketItemsList = docsTempList
                            }
                        }

                        // Refreshed only after the reordering, so the shared copy has the same
                        // order as the adapter.
                        recycleTicketItemsList.clear()
                        recycleTicketItemsList.addAll(ticketItemsList)


                        ticketItemsRecyclerViewAdapter =
                            TicketItemsRecyclerViewAdapter(ticketItemsList,
                                requireActivity(),
                                this, childFragmentManager)
                        view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)!!.adapter =
                            ticketItemsRecyclerViewAdapter

                        // The info dialog opens only when the flag was false on arrival, as after
                        // `onReturnValue`. The flag is then cleared in every case so that the
                        // create button works again.
                        if (!FinedineApplication.dialogShowing) {
                            TicketInfoDialog().show(childFragmentManager, "TicketInfoDialog")
                            FinedineApplication.dialogShowing = true
                        }
                        FinedineApplication.dialogShowing = false
                        // Position 0 after a refresh or return, or the last visible position after
                        // a page load.
                        view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)!!
                            .scrollToPosition(scrollingIndex)
                    }
                }
            }
            is State.Error -> {
                // `showAPIError` receives the progress popup and the error's own retry action.
                Utils.showAPIError(requireActivity(),
                    state.errorState.errorBody,
                    progressDialog,
                    state.errorState.action)
            }
            is State.Loading -> {}
        }


    }

    override fun confirmed(position: Int) {
        // The flag is cleared first, so the check below always passes and the confirm dialog
        // always opens for `position`.
        FinedineApplication.dialogShowing = false
        if (!FinedineApplication.dialogShowing) {
            TicketConfirmDialog(this, position).show(childFragmentManager, "TicketConfirmDialog")
            FinedineApplication.dialogShowing = true
        }
    }

    override fun notifyAdapter(position: Int) {
        // Sends a broadcast with action "ticket" carrying the position as "index" to any receiver
        // registered for that action.
        val ticketIntent = Intent("ticket")
        ticketIntent.putExtra("index", position)
        requireContext().sendBroadcast(ticketIntent)
    }

    fun endActivity() {
        // Receivers are unregistered while the context is still available, before the activity
        // finishes.
        unregisterAllReceivers()
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This can run after `endActivity` has already cleaned up; that second pass finds no
        // adapter, because the first pass set it to null.
        unregisterAllReceivers()
    }


    override fun unregisterAllReceivers() {
        if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter != null) {
            val adapter =
                view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)!!.adapter as TicketItemsRecyclerViewAdapter
            if (adapter.receivers.size > 0) {
                for (br in adapter.receivers) {
                    // Each unregister is wrapped on its own, so an exception for one receiver is
                    // printed and the remaining receivers are still processed.
                    try {
                        requireContext().unregisterReceiver(br)
                    } catch (ex: Exception) {
                        println(ex.localizedMessage)
                    }
                }
            }
            (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView))
                ?.setAdapter(null)
        }
    }

}
