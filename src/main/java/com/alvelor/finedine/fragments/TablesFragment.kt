/*
 * Shows the tables stored in Realm in a searchable, pull-to-refresh list and sends a table
 * assignment request when the adapter reports a choice. onViewCreated sets up the toolbar, reads
 * all Tables through getTables, moves the table held by OrderManager to the front, and gives the
 * list to TableItemsRecyclerViewAdapter with this fragment as its listener. When the adapter calls
 * notifyAdapter, a progress popup opens and the view model's assignDevice runs. Its result arrives
 * on stateLiveData, and handleResponse either saves through Utils or shows the error. Broadcast
 * receivers held by the adapter are unregistered when the view is destroyed or the activity is
 * ended.
 */
package com.alvelor.finedine.fragments

import android.content.BroadcastReceiver
import android.content.res.Configuration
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
import androidx.appcompat.widget.Toolbar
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
import com.alvelor.finedine.adapters.TableItemsRecyclerViewAdapter
import com.alvelor.finedine.helpers.SearchV2
import com.alvelor.finedine.interfaces.FragmentUnregisterReceiverListener
import com.alvelor.finedine.interfaces.TicketDialogFragmentListener
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.models.State
import com.alvelor.finedine.models.TableTopRequest
import com.alvelor.finedine.models.Tables
import com.alvelor.finedine.viewmodel.TablesViewModel
import com.deadline.statebutton.StateButton
import com.miguelcatalan.materialsearchview.MaterialSearchView
import io.realm.Realm
import java.util.Locale

class TablesFragment : Fragment(), TicketDialogFragmentListener, FragmentUnregisterReceiverListener {

    /**
     * Set in onViewCreated; notifyAdapter reads it, so the adapter must not call back before the
     * view is created.
     */
    private lateinit var tablesViewModel: TablesViewModel
    private var tabletemsRecyclerViewAdapter: TableItemsRecyclerViewAdapter? = null

    /**
     * A single observer instance, so every observe call registers the same handler.
     */
    private val observer = Observer<State> {
        handleResponse(it)
    }

    private var tableItemsList: ArrayList<Tables> = arrayListOf()

    companion object {
        // Shared by every instance of this fragment; getTables points it at the same list object
        // as tableItemsList, not a copy.
        var recycleTableItemsList: ArrayList<Tables> = arrayListOf()
    }

    /**
     * Stored by notifyAdapter so that handleResponse can dismiss it or pass it to the error
     * display.
     */
    private var progressDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The ticket layout is reused here, and onViewCreated hides its ticket-only views.
        return inflater.inflate(R.layout.fragment_tickets, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.action_search)
        // Binds the search view to the menu's search item; this only runs because onViewCreated
        // calls setHasOptionsMenu(true).
        view?.findViewById<SearchV2>(R.id.search_view)?.setMenuItem(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Consumes the back key after clearing homeStr, then lets the activity handle the back
        // press; other keys return false and pass on.
        view.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                FinedineApplication.homeStr = ""
                requireActivity().onBackPressed()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        val config: Configuration = resources.configuration
        // The English locale gives a left-to-right layout direction on this configuration object.
        config.setLayoutDirection(Locale.ENGLISH)
        view?.findViewById<ImageView>(R.id.ticketGuestCountIcon)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.ticketOrTablePageTitleText)?.text = "Tables"
        view?.findViewById<StateButton>(R.id.createTicketButton)?.visibility = View.GONE
        (requireActivity() as AppCompatActivity).setSupportActionBar(view?.findViewById<Toolbar>(R.id.toolbar))
        // The non-null assertion throws if no toolbar was found, because setSupportActionBar then
        // has nothing to install.
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setStackedBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transperant
                )
            )
        )
        actionBar.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transperant
                )
            )
        )
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setHasOptionsMenu(true)
        // Cleared again by onReturnValue and notifyAdapter.
        FinedineApplication.dialogShowing = true

        tablesViewModel = ViewModelProvider(this).get(TablesViewModel::class.java)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        tablesViewModel.stateLiveData.observe(viewLifecycleOwner, observer)
        // Loads synchronously, so the reordering below sees the rows from Realm.
        getTables()
        // Move the currently selected table to the front of the list
        if (OrderManager.table != null) {
            val tableId: String? = OrderManager.table!!.id
            if (tableId != null) {
                val myTableList: ArrayList<Tables> = arrayListOf()
                myTableList.addAll(tableItemsList)
                // Iterates the untouched list while editing the copy, so removing from myTableList
                // is safe; for [A, B, C] with C selected, the copy becomes [C, A, B].
                tableItemsList.forEachIndexed { index, tables ->
                    if (tables.id == tableId) {
                        val temp: ArrayList<Tables> = arrayListOf()
                        temp.add(tables)
                        myTableList.remove(tables)
                        temp.addAll(myTableList)
                        myTableList.clear()
                        myTableList.addAll(temp)
                    }
                }
                tableItemsList = myTableList
            }
        }
        // The adapter is built on the reordered list; a later refresh through getTables refills
        // this adapter's list from the reloaded one.
        tabletemsRecyclerViewAdapter = TableItemsRecyclerViewAdapter(tableItemsList, requireContext(), this)
        val mLayoutManager = GridLayoutManager(requireContext(), 1)
        view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.layoutManager = mLayoutManager
        view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter = tabletemsRecyclerViewAdapter

        view?.findViewById<ImageView>(R.id.backButtonIcon)?.setOnClickListener {
            endActivity()
        }
        // Hides the page title while the search box is open and shows it again otherwise.
        view?.findViewById<SearchV2>(R.id.search_view)?.setOnItemClickListener { _, _, _, _ ->
            if (view?.findViewById<SearchV2>(R.id.search_view)!!.isSearchOpen) {
                view?.findViewById<TextView>(R.id.ticketOrTablePageTitleText)?.visibility = View.GONE
            } else {
                view?.findViewById<TextView>(R.id.ticketOrTablePageTitleText)?.visibility = View.VISIBLE
            }
        }
        view?.findViewById<SearchV2>(R.id.search_view)?.setOnQueryTextListener(object :
            MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                tabletemsRecyclerViewAdapter?.filter(newText)
                // Returning false leaves the search view's default handling in place.
                return false
            }
        })
        val circleProgressBar = CircleProgressBar(requireContext())
        // Sets the pull-to-refresh spinner size to 90.
        circleProgressBar.setSize(90)
        view?.findViewById<IGRefreshLayout>(R.id.swipe)?.setCustomBar(circleProgressBar)
        view?.findViewById<IGRefreshLayout>(R.id.swipe)?.setRefreshListener {
            getTables()
            // sortBy is stable and false sorts before true, so the selected table moves first and
            // the others keep their order: [A, B, C] with B selected gives [B, A, C].
            OrderManager.table?.id?.let { tableId -> tableItemsList.sortBy { it.id != tableId } }
            // An empty query clears any filter left from an earlier search.
            tabletemsRecyclerViewAdapter?.filter("")
        }
    }

    private fun handleResponse(it: State) {
        if (it is State.Success) {
            progressDialog?.dismiss()
            // The fragment is passed along so Utils can call back into it as the dialog listener.
            Utils.saveTableAndCreate(requireContext(), this, it)
        } else if (it is State.Error) {
            // Receives the popup so the error display can deal with it; the popup may be null if
            // none was opened.
            Utils.showAPIError(requireActivity(), it.errorState.errorBody, progressDialog, it.errorState.action)
        }
    }

    private fun getTables() {
        val realm = Realm.getDefaultInstance()
        val tableList = realm.where(Tables::class.java).findAll()
        if (tableList != null) {
            // copyFromRealm gives detached objects that stay usable after the Realm query; the
            // result is cast to ArrayList to fit the field.
            tableItemsList = realm.copyFromRealm(tableList) as ArrayList<Tables>
            recycleTableItemsList = tableItemsList
            // Stops the refresh spinner whenever loading is done, whether it was started by a pull
            // or not.
            view?.findViewById<IGRefreshLayout>(R.id.swipe)?.isRefreshing = false
        }
    }

    fun endActivity() {
        // Receivers are unregistered before finishing, and onDestroyView runs the same step later.
        unregisterAllReceivers()
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterAllReceivers()
    }

    /**
     * After the first call the adapter is set to null, so a second call from onDestroyView or
     * endActivity finds nothing to do.
     */
    override fun unregisterAllReceivers() {
        if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter != null) {
            if ((view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter as TableItemsRecyclerViewAdapter).receivers.size > 0) {
                for (br: BroadcastReceiver? in (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter as TableItemsRecyclerViewAdapter).receivers) {
                    // Each receiver is unregistered in its own try, so one that fails, for example
                    // because it was never registered, does not stop the rest.
                    try {
                        requireContext().unregisterReceiver(br)
                    } catch (exception: Exception) {
                        println(exception.localizedMessage)
                    }
                }
            }
            view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter = null
        }
    }

    override fun onReturnValue() {
        FinedineApplication.dialogShowing = false
    }

    /**
     * The listener requires this method, but this screen does nothing on confirm.
     */
    override fun confirmed(position: Int) {
        // noop
    }

    /**
     * The position is ignored; the request always uses the _id of the table in OrderManager, which
     * is null when no table is set.
     */
    override fun notifyAdapter(position: Int) {
        val tableTopRequest = TableTopRequest()
        tableTopRequest.table = OrderManager.table?._id
        val builder = Utils.showProgressPopup(requireActivity())
        val dialog = builder.show()
        // Keeps the popup so handleResponse can dismiss it when the success state comes back on
        // stateLiveData.
        if (dialog != null) {
            progressDialog = dialog
        }
        tablesViewModel.assignDevice(tableTopRequest)
        FinedineApplication.dialogShowing = false
    }
}
