/*
 * Shows a dialog where a waiter starts a dine-in ticket, either by picking a table from a list
 * loaded from Realm or, when no tables are stored, by typing a ticket name. onActivityCreated sets
 * things up in order: it registers the ViewModel observer, sizes the fonts, fills the table list,
 * wires the guest counter, search and buttons, and then applies the shop's table-selection option.
 * Pressing Create builds an Order2 and passes it to TicketsViewModel.createTicket. The resulting
 * State reaches handleResponse through the observer. The companion's selectedTable is shared state
 * that is read at create time and cleared on dismiss, and the adapter's broadcast receivers are
 * unregistered on dismiss and on destroy.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.WaiterActivity
import com.alvelor.finedine.adapters.WaiterDialogTicketItemsRecyclerViewAdapter
import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.Order2
import com.alvelor.finedine.models.State
import com.alvelor.finedine.models.Tables
import com.alvelor.finedine.viewmodel.TicketsViewModel
import com.deadline.statebutton.StateButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.realm.Realm

/**
 * Implements OrientationChangeListener so the window can be re-measured to wrap its content after
 * rotation.
 */
class NewWaiterTicketDialog() : DialogFragment(), OrientationChangeListener {

    companion object {
        /**
         * Shared by every instance. A non-null value when the dialog opens makes initTableList
         * show only this table, and onDismiss resets it to null so the next dialog starts with the
         * full list.
         */
        var selectedTable : Tables? = null
        /**
         * Refilled from tableItemsList on each initTableList call, so it mirrors the list as first
         * shown, before any search filtering.
         */
        var recycletableItemsList = ArrayList<Tables>()
    }

    private lateinit var ticketsViewModel : TicketsViewModel
    /**
     * Lifecycle-bound observer that sends each State emitted by the ViewModel to handleResponse.
     */
    private val observer = Observer<State> { response: State ->
        handleResponse(response)
    }

    private val tableItemsList = ArrayList<Tables>()
    private lateinit var ticketItemsRecyclerViewAdapter: WaiterDialogTicketItemsRecyclerViewAdapter
    /**
     * Starts at 1 and never drops below 1, because the decrease handler only subtracts while the
     * count is above 1.
     */
    private var guestCount = 1

    /**
     * Held so handleResponse can close it on success or pass it to Utils.showAPIError on failure.
     */
    private var progressDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_newticket, container)
        // The title feature is requested here, before DialogFragment attaches the returned view as
        // content, because Window.requestFeature fails once content has been added.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // The drawable is wrapped so DrawableCompat can tint it white. The !! throws if the
        // drawable resource cannot be loaded.
        val background = DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)!!).apply {
            DrawableCompat.setTint(this, Color.WHITE)
        }
        dialog?.window?.setBackgroundDrawable(background)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true)

        return v
    }

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        // The window is asserted non-null. WRAP_CONTENT sizes the dialog to its layout rather than
        // to the default dialog width.
        val window = dialog?.window!!
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Scoped to this fragment, so the ViewModel and its LiveData last only as long as the
        // dialog.
        this.ticketsViewModel = ViewModelProvider(this).get(TicketsViewModel::class.java)
        ticketsViewModel.stateLiveData.observe(this, observer)

        checkBiggerFont()

        // Must run before the search box or Create button is used, since both rely on
        // ticketItemsRecyclerViewAdapter, a lateinit field that is only set there.
        initTableList()

        requireView().findViewById<TextView>(R.id.guest_count).text = guestCount.toString()
        // The decrease icon is dimmed at the minimum of one guest: a count of 1 gives alpha 0.5,
        // and a count of 2 gives alpha 1.
        if (guestCount == 1){
            requireView().findViewById<ImageView>(R.id.decrease2).alpha = 0.5f
        } else {
            requireView().findViewById<ImageView>(R.id.decrease2).alpha = 1f
        }

        requireView().findViewById<ImageView>(R.id.increase2).setOnClickListener {
            guestCount += 1
            requireView().findViewById<TextView>(R.id.guest_count).text = guestCount.toString()
            if (guestCount == 1){
                requireView().findViewById<ImageView>(R.id.decrease2).alpha = 0.5f
            } else {
                requireView().findViewById<ImageView>(R.id.decrease2).alpha = 1f
            }
        }

        requireView().findViewById<ImageView>(R.id.decrease2).setOnClickListener {
            // For example, at 2 a tap lowers the count to 1 and dims the icon, and a further tap
            // at 1 changes nothing.
            if (guestCount > 1) {
                guestCount -= 1
                requireView().findViewById<TextView>(R.id.guest_count).text = guestCount.toString()
                if (guestCount == 1){
                    requireView().findViewById<ImageView>(R.id.decrease2).alpha = 0.5f
                } else {
                    requireView().findViewById<ImageView>(R.id.decrease2).alpha = 1f
                }
            }
        }

        requireView().findViewById<StateButton>(R.id.cancelButton).setOnClickListener {
            dialog?.dismiss()
        }

        requireView().findViewById<EditText>(R.id.mSearch).addTextChangedListener(object : TextWatcher {
            // Every text change passes the whole current query to the adapter's filter.
            override fun afterTextChanged(p0: Editable?) {
                ticketItemsRecyclerViewAdapter.filter(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, p2: Int, p3: Int) {
            }
        })

        requireView().findViewById<StateButton>(R.id.createButton).setOnClickListener {
            // A visible search box means the table list is shown, so a table must be chosen.
            // Otherwise, a typed ticket name is required instead.
            if (requireView().findViewById<EditText>(R.id.mSearch).visibility == View.VISIBLE){
                // With no selection, the search hint turns into a warning in the accent color and
                // no order is sent.
                if (selectedTable == null){
                    requireView().findViewById<EditText>(R.id.mSearch).hint = "Table selection is required"
                    requireView().findViewById<EditText>(R.id.mSearch).setHintTextColor(ContextCompat.getColor(requireContext() , R.color.colorAccent))
                    return@setOnClickListener
                }
            } else {
                // An empty name turns the hint into a red warning and stops before any request is
                // made.
                if (requireView().findViewById<EditText>(R.id.ticketNameInput).text.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.ticketNameInput).hint = "Please enter a ticket name"
                    requireView().findViewById<EditText>(R.id.ticketNameInput).setHintTextColor(Color.RED)
                    return@setOnClickListener
                }
                // No table list shown: the ticket is named after the typed text
                selectedTable = Tables().apply {
                    name = requireView().findViewById<EditText>(R.id.ticketNameInput).text.toString()
                }
            }

            val order = Order2()
            order.shop = ShopManager.shop?.id
            order.source = "tablet"
            order.type = "dinein"

            // A table with an _id links the order to that table and takes the table's name. A
            // name-only entry, such as the one built from typed text, falls back to the input's
            // text.
            if (selectedTable?._id != null) {
                order.table = selectedTable?._id
                order.name = selectedTable?.name
            } else {
                order.name = requireView().findViewById<EditText>(R.id.ticketNameInput).text.toString()
            }

            // The employee and shop ids come from the shared managers and stay null when those
            // managers hold nothing.
            order.employee = OrderManager.employee?.id
            order.guestCount = guestCount

            // The popup is kept only when show() returns a dialog, so progressDialog may stay
            // null.
            Utils.showProgressPopup(requireActivity()).show()?.let { progressDialog = it }


            // The result comes back asynchronously through stateLiveData to handleResponse, and
            // the dialog stays open until then.
            ticketsViewModel.createTicket(order)
        }

        // The Create button is accent-filled with white text and a pressed shade scaled by 0.9.
        // The Cancel button is white with accent-colored text.
        requireView().findViewById<StateButton>(R.id.createButton).setNormalBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<StateButton>(R.id.createButton).setPressedBackgroundColor(Utils.manipulateColor(ContextCompat.getColor(requireContext(), R.color.colorAccent), 0.9f))
        requireView().findViewById<StateButton>(R.id.createButton).setNormalTextColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.createButton).setPressedTextColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.cancelButton).setUnableBackgroundColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.cancelButton).setPressedBackgroundColor(Utils.manipulateColor(Color.WHITE, 0.9f))
        requireView().findViewById<StateButton>(R.id.cancelButton).setNormalTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<StateButton>(R.id.cancelButton).setPressedTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<TextView>(R.id.guest_count).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<ImageView>(R.id.increase2).setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<ImageView>(R.id.decrease2).setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorAccent))

        // Runs after initTableList, so when the shop lets customers select a table, the name input
        // is hidden even if the table list was empty.
        ShopManager.shop?.let {
            if (it.options?.customerSelectsTableEnabled == true){
                requireView().findViewById<TextView>(R.id.newticket).text = "Select Table"
                requireView().findViewById<EditText>(R.id.ticketNameInput).visibility = View.GONE
            }
        }
    }

    private fun initTableList(){
        if (selectedTable == null) {
            // copyFromRealm returns detached copies, so the list can be held and handed to the
            // adapter apart from Realm's live results.
            val realm = Realm.getDefaultInstance()
            val tempTableList =  realm.where(Tables::class.java).findAll()?.let {
                realm.copyFromRealm(it)
            }
            // If the query yields null, the list keeps its current contents.
            if (tempTableList != null) {
                tableItemsList.clear()
                tableItemsList.addAll(tempTableList)
            }
        } else {
            // A table chosen before the dialog opened becomes the only entry.
            tableItemsList.clear()

            tableItemsList.add(selectedTable!!)
        }

        // The adapter is given tableItemsList itself, and each call replaces the adapter field
        // with a new adapter.
        ticketItemsRecyclerViewAdapter = WaiterDialogTicketItemsRecyclerViewAdapter(tableItemsList, requireContext(), parentFragmentManager)

        recycletableItemsList.clear()
        recycletableItemsList.addAll(tableItemsList)

        // A one-column grid lays the tables out as a single vertical list.
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 1)

        requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView).adapter = ticketItemsRecyclerViewAdapter

        // No stored tables means free-text entry: the name input appears, and the list and search
        // box are hidden. Otherwise the reverse applies.
        if (tableItemsList.size == 0){
            requireView().findViewById<EditText>(R.id.ticketNameInput).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.mSearch).visibility = View.GONE
        } else {
            requireView().findViewById<EditText>(R.id.ticketNameInput).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.mSearch).visibility = View.VISIBLE
        }
    }

    private fun checkBiggerFont(){
        // iconSizeForScreens returns a pair. Default icons use the first value, while the bigger
        // option uses first plus second.
        val sizes = Utils.iconSizeForScreens(15)
        // With the bigger option, 4 is added to the title and button text dimensions. Each list
        // holds three entries, matching the three views in the same order.
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                requireContext(), arrayListOf<TextView>(requireView().findViewById<TextView>(R.id.newticket), requireView().findViewById<TextView>(R.id.ticketID2), requireView().findViewById<TextView>(R.id.guest_count)),
                arrayListOf(),
                arrayListOf<View>(requireView().findViewById<View>(R.id.increase2), requireView().findViewById<View>(R.id.decrease2), requireView().findViewById<View>(R.id.personImg)),
                arrayListOf(sizes.first + sizes.second, sizes.first + sizes.second, sizes.first + sizes.second),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title3) + 4, requireContext().resources.getDimension(R.dimen.button) + 4, requireContext().resources.getDimension(R.dimen.button) + 4)
            )
        } else {
            Utils.makeViewsDefault(
                requireContext(), arrayListOf<TextView>(requireView().findViewById<TextView>(R.id.newticket), requireView().findViewById<TextView>(R.id.ticketID2), requireView().findViewById<TextView>(R.id.guest_count)),
                arrayListOf(),
                arrayListOf<View>(requireView().findViewById<View>(R.id.increase2), requireView().findViewById<View>(R.id.decrease2), requireView().findViewById<View>(R.id.personImg)),
                arrayListOf(sizes.first, sizes.first, sizes.first),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title3), requireContext().resources.getDimension(R.dimen.button), requireContext().resources.getDimension(R.dimen.button)),
                arrayListOf("notchange", "notchange", "notchange")
            )
        }
    }

    override fun orientationChanged() {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the application-wide flag when the dialog closes.
        FinedineApplication.dialogShowing = false
        selectedTable = null
        // Unregisters the adapter's receivers, which also detaches the RecyclerView's adapter.
        unregisterReceiversAttached()
        if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter != null) {
            val adapter = view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter as WaiterDialogTicketItemsRecyclerViewAdapter
            if (adapter.receivers.size > 0) {
                for (receiver in adapter.receivers) {
                    try {
                        requireContext().unregisterReceiver(receiver)
                    } catch (e: Exception) {
                        println(e.localizedMessage)
                    }
                }
            }
            view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter = null
        }
        // The superclass call comes last, after the shared state and receivers have been cleared.
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs again on destroy. Any receiver that fails to unregister is caught and recorded, and
        // the loop carries on.
        unregisterReceiversAttached()
    }

    private fun handleResponse(response: State) {
        // On success, this dialog and the progress popup are closed first, and then response.data
        // is parsed into an AppOrder with Gson.
        if (response is State.Success) {
            dismiss()
            progressDialog?.dismiss()
            val collectionType = object : TypeToken<AppOrder>() {}.type
            // The parsed order and the ticketCreated flag are both set before the activity's
            // ticketCreated is called.
            WaiterActivity.createdTempAppOrder = Gson().fromJson(response.data, collectionType)
            FinedineApplication.ticketCreated = "ticketCreated"
            (requireActivity() as WaiterActivity).ticketCreated()
        } else if (response is State.Error) {
            // On error, the progress popup and the error's action go to Utils.showAPIError. This
            // dialog itself is not dismissed here.
            Utils.showAPIError(requireActivity(), response.errorState.errorBody, progressDialog, response.errorState.action)
        }
    }

    /**
     * Reads the receivers through the ticketItemsRecyclerViewAdapter field, which is lateinit and
     * set in initTableList.
     */
    private fun unregisterReceiversAttached(){
        // The RecyclerView's adapter is detached first, and the receivers are still reached
        // through the field.
        if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView) != null) {
            if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter != null) {
                view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter = null
            }
        }
        // An empty receiver list means there is nothing to unregister.
        if (ticketItemsRecyclerViewAdapter.receivers.isEmpty()) {
            return
        }
        try {
            // Each unregister call is wrapped on its own, so one failure is recorded to
            // Crashlytics and the rest still run. The outer catch records any failure while
            // iterating.
            for (receiver in ticketItemsRecyclerViewAdapter.receivers) {
                try {
                    requireContext().unregisterReceiver(receiver)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
