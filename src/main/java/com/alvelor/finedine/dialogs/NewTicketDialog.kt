/*
 * Shows a dialog for opening a new dine-in ticket. The user picks a table from the tables stored
 * in Realm, narrowed by search text, or types a ticket name when no tables are stored, and sets a
 * guest count. onCreateView only builds the window; onActivityCreated then loads tables, wires the
 * controls and subscribes to TicketsViewModel. The create button either sends the cart order
 * through CartActivity's view model or builds an Order2 for createTicket, whose result state
 * reaches handleResponse. That method stores the ticket in OrderManager and returns control to the
 * host. Broadcast receivers held by the table adapter are unregistered on dismiss and destroy.
 */
package com.alvelor.finedine.dialogs

import android.app.Dialog
import android.content.Context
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.CartActivity
import com.alvelor.finedine.adapters.DialogTicketItemsRecyclerViewAdapter
import com.alvelor.finedine.fragments.TicketsFragment
import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.FDSocketManager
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
 * The fragment's tag decides where control goes after a ticket is created: a TicketsFragment is
 * ended, anything else calls back into the CartActivity.
 */
class NewTicketDialog (private var fragment: Fragment,private var activity: CartActivity): DialogFragment(),OrientationChangeListener {

    /**
     * Forwards each State emitted by the view model to handleResponse, but only while this
     * dialog's lifecycle is active, as LiveData observers with an owner work.
     */
    private val observer = Observer<State> {
        handleResponse(it)
    }

    /**
     * Holds unmanaged copies of the stored tables; initTableList refills it, and it is the list
     * handed to the adapter.
     */
    private var tableItemsList = java.util.ArrayList<Tables>()
    private lateinit var ticketsViewModel: TicketsViewModel
    private lateinit var  ticketItemsRecyclerViewAdapter: DialogTicketItemsRecyclerViewAdapter
    /**
     * Set only on the createTicket path, so handleResponse can dismiss it on success or pass it to
     * showAPIError on failure.
     */
    private  var progressDialog: AlertDialog? = null


    companion object{
        /**
         * Companion fields outlive a single dialog, so a table chosen earlier stays set until
         * onActivityCreated or a successful response clears it. Null means no table is chosen; in
         * the typed-name path it becomes a new Tables with only a name and a null _id.
         */
        var selectedTable:Tables? =null
        /**
         * Refilled with the same tables as tableItemsList each time initTableList runs.
         */
        var recycletableItemsList = java.util.ArrayList<Tables>()

    }
    /**
     * Inflates the layout and styles the window: no title, centred, cancelable, and the popup
     * background tinted white through a DrawableCompat wrapper so the tint also applies on older
     * platform versions.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_newticket, container)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        var unwrappedDrawable = ResourcesCompat.getDrawable(resources,R.drawable.popupbackground,null)!!
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
        DrawableCompat.setTint(wrappedDrawable,Color.WHITE)
        dialog?.window?.setBackgroundDrawable(wrappedDrawable)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true);
        return root
    }

    /**
     * Runs once the view exists, because every findViewById below and the view!! calls in
     * checkBiggerFont need it. initTableList must come before the search watcher can fire, since
     * the watcher uses the adapter it creates.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog!!
        val window = dialog.window!!
        window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Scoped to this dialog, so each new dialog observes its own view model and state.
        ticketsViewModel = ViewModelProvider(this).get(TicketsViewModel::class.java)
        ticketsViewModel.stateLiveData.observe(this,observer)
        selectedTable = null

        checkBiggerFont()
        initTableList()


        view?.findViewById<TextView>(R.id.guest_count)?.text = guestCount.toString()

        // Each count change redraws the number; at exactly 1 the decrease icon is dimmed to half
        // alpha, at any other value it is fully opaque (e.g. 2 then decrease gives 1 and alpha
        // 0.5).
        if (guestCount ==1 ){
            view?.findViewById<ImageView>(R.id.decrease2)?.alpha = 0.5f
        }else{
            view?.findViewById<ImageView>(R.id.decrease2)?.alpha = 1f

        }

        // The increase has no upper bound; after any increase the count is at least 2, so the
        // decrease icon is shown fully opaque.
        view?.findViewById<ImageView>(R.id.increase2)?.setOnClickListener {
            //adjust guest count
            guestCount+=1
            view?.findViewById<TextView>(R.id.guest_count)?.text = guestCount.toString()

            if (guestCount ==1 ){
                view?.findViewById<ImageView>(R.id.decrease2)?.alpha = 0.5f
            }else{
                view?.findViewById<ImageView>(R.id.decrease2)?.alpha = 1f

            }
        }

        // Lowers the count by one while it is above zero, then redraws the count and the decrease
        // icon the same way as above.
        view?.findViewById<ImageView>(R.id.decrease2)?.setOnClickListener {
            if (guestCount >0){
                guestCount-=1
                view?.findViewById<TextView>(R.id.guest_count)?.text = guestCount.toString()

                if (guestCount ==1 ){
                    view?.findViewById<ImageView>(R.id.decrease2)?.alpha = 0.5f
                }else{
                    view?.findViewById<ImageView>(R.id.decrease2)?.alpha = 1f

                }            }
        }

        view?.findViewById<StateButton>(R.id.cancelButton)?.setOnClickListener {
            dialog.dismiss()
        }

        // Only the final text matters, so filtering happens in afterTextChanged with the whole
        // current string.
        view?.findViewById<EditText>(R.id.mSearch)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                ticketItemsRecyclerViewAdapter.filter(editable.toString())
            }

        })

        view?.findViewById<StateButton>(R.id.createButton)?.setOnClickListener {

            // In customer-select mode no ticket is created here: the chosen table goes to
            // OrderManager, the cart order is sent with an empty argument, and CartActivity keeps
            // the progress popup and the submit flag, so handleResponse is not involved.
            if(ShopManager.shop?.options?.customerSelectsTableEnabled == true){
                OrderManager.table = selectedTable
                dialog.dismiss()
                Utils.showProgressPopup(requireActivity()).show()?.let { CartActivity.progressDialog = it }
                CartActivity.submit = true
                CartActivity.cartsViewModel?.sendOrder("")


            }else{

                // A visible search field means initTableList found tables, so a table must be
                // picked; otherwise the hint turns into an accent-coloured prompt and nothing is
                // sent.
                if (view?.findViewById<EditText>(R.id.mSearch)?.visibility == View.VISIBLE){
                    if (selectedTable == null){
                        view?.findViewById<EditText>(R.id.mSearch)!!.setHint("Table selection is required")
                        view?.findViewById<EditText>(R.id.mSearch)!!.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                        return@setOnClickListener
                    }
                }else{
                    // With no stored tables a name is required; the typed name is wrapped in a new
                    // Tables whose _id stays null.
                    if (view?.findViewById<EditText>(R.id.ticketNameInput)?.text.isNullOrEmpty()){
                        view?.findViewById<EditText>(R.id.ticketNameInput)!!.setHint("Please enter a ticket name")
                        view?.findViewById<EditText>(R.id.ticketNameInput)!!.setHintTextColor(Color.RED)
                        return@setOnClickListener
                    }else{
                        selectedTable = Tables()
                        selectedTable!!.name = view?.findViewById<EditText>(R.id.ticketNameInput)?.text.toString()
                    }
                }
                // Source and type are fixed strings; the shop and employee ids come from the
                // shared managers and may be null if those are unset.
                var ticket = Order2()
                ticket.shop = ShopManager.shop?.id
                ticket.source = "tablet"
                ticket.type = "dinein"
                // A table loaded from Realm carries an _id, so the ticket links to it by id and
                // takes its name; a typed-name Tables has no _id, so only the typed name is sent.
                if (selectedTable?._id != null){
                    ticket.table = selectedTable?._id
                    ticket.name = selectedTable?.name
                }else{
                    ticket.name = view?.findViewById<EditText>(R.id.ticketNameInput)?.text.toString()
                }
                ticket.employee = OrderManager.employee?.id
                ticket.guestCount = guestCount
                Utils.showProgressPopup(requireActivity()).show()?.let { progressDialog = it }
                ticketsViewModel.createTicket(ticket)

            }
        }






        // The create button uses the accent colour with a 0.9-factor variant when pressed; the
        // cancel button below uses the inverse scheme.
        view?.findViewById<StateButton>(R.id.createButton)?.normalBackgroundColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        view?.findViewById<StateButton>(R.id.createButton)?.pressedBackgroundColor = Utils.manipulateColor(ContextCompat.getColor(requireContext(), R.color.colorAccent),0.9f)



        view?.findViewById<StateButton>(R.id.createButton)?.normalTextColor = Color.WHITE
        view?.findViewById<StateButton>(R.id.createButton)?.pressedTextColor = Color.WHITE

        view?.findViewById<StateButton>(R.id.cancelButton)?.unableBackgroundColor = Color.WHITE
        view?.findViewById<StateButton>(R.id.cancelButton)?.pressedBackgroundColor =  Utils.manipulateColor(Color.WHITE,0.9f)

        view?.findViewById<StateButton>(R.id.cancelButton)?.normalTextColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        view?.findViewById<StateButton>(R.id.cancelButton)?.pressedTextColor =  ContextCompat.getColor(requireContext(), R.color.colorAccent)

        view?.findViewById<TextView>(R.id.guest_count)?.setTextColor(ContextCompat.getColor(requireContext(),R.color.colorAccent))

        view?.findViewById<ImageView>(R.id.increase2)?.setColorFilter(ContextCompat.getColor(requireContext(),R.color.colorAccent))
        view?.findViewById<ImageView>(R.id.decrease2)?.setColorFilter(ContextCompat.getColor(requireContext(),R.color.colorAccent))




        // This runs after initTableList, so in customer-select mode the name input stays hidden
        // even when no tables were found and initTableList showed it.
        if (ShopManager.shop?.options?.customerSelectsTableEnabled == true){
            view?.findViewById<TextView>(R.id.newticket)?.text = "Select Table"
            view?.findViewById<EditText>(R.id.ticketNameInput)?.visibility = View.GONE

        }

    }



    /**
     * Loads every stored table as unmanaged copies from copyFromRealm, so the list holds plain
     * objects that no longer track the database. It then attaches the adapter in a single-column
     * grid.
     */
    private fun initTableList(){
        var database = Realm.getDefaultInstance()
        val realmResults = database.where(Tables::class.java).findAll()
        if (realmResults != null) {
            val unmangedList: List<Tables> = database.copyFromRealm(realmResults)
            tableItemsList.clear()
            tableItemsList.addAll(unmangedList)
        }

        ticketItemsRecyclerViewAdapter = DialogTicketItemsRecyclerViewAdapter(tableItemsList,requireContext(),requireFragmentManager())

        recycletableItemsList.clear()
        recycletableItemsList.addAll(tableItemsList)
        val mLayoutManager = GridLayoutManager(requireContext(), 1)

        view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.setLayoutManager(mLayoutManager)
        view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.setAdapter(ticketItemsRecyclerViewAdapter)

        // The chosen mode is read back later: the create handler checks the search field's
        // visibility to decide which input to validate.
        if (tableItemsList.size ==0 ){
            view?.findViewById<EditText>(R.id.ticketNameInput)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.visibility = View.GONE
            view?.findViewById<EditText>(R.id.mSearch)?.visibility = View.GONE
        }else{
            view?.findViewById<EditText>(R.id.ticketNameInput)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.visibility = View.VISIBLE
            view?.findViewById<EditText>(R.id.mSearch)?.visibility = View.VISIBLE

        }
    }

    /**
     * Both branches pass the same three text views and three icons. The bigger option adds
     * iconSizes.second to each icon size and 4f to each text size; e.g. a pair of (20, 6) gives
     * icons of 26 instead of 20.
     */
    private fun checkBiggerFont(){
        val iconSizes = Utils.iconSizeForScreens(15)

        if (ShopManager.biggerTypeOption){
            Utils.makeViewsBigger(requireContext(),arrayListOf(view!!.findViewById(R.id.newticket),view!!.findViewById(R.id.ticketID2),view!!.findViewById(R.id.guest_count)),arrayListOf(),arrayListOf(view!!.findViewById(R.id.increase2),view!!.findViewById(R.id.decrease2),view!!.findViewById(R.id.personImg)),arrayListOf(iconSizes.first + iconSizes.second,iconSizes.first + iconSizes.second,iconSizes.first + iconSizes.second),arrayListOf(resources.getDimension(R.dimen.title3)+4f,resources.getDimension(R.dimen.button)+4f,resources.getDimension(R.dimen.button)+4f))

        }else{
            Utils.makeViewsDefault(requireContext(),arrayListOf(view!!.findViewById(R.id.newticket),view!!.findViewById(R.id.ticketID2),view!!.findViewById(R.id.guest_count)),arrayListOf(),arrayListOf(view!!.findViewById(R.id.increase2),view!!.findViewById(R.id.decrease2),view!!.findViewById(R.id.personImg)),arrayListOf(iconSizes.first,iconSizes.first,iconSizes.first),arrayListOf(resources.getDimension(R.dimen.title3),resources.getDimension(R.dimen.button),resources.getDimension(R.dimen.button)),arrayListOf("notchange","notchange","notchange"))
        }
    }
    /**
     * Re-applies wrap-content sizing so the dialog fits its content again after rotation.
     */
    override fun orientationChanged(){
            dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    /**
     * Clears the application-wide dialogShowing flag and unregisters the adapter's receivers. Any
     * adapter still attached has its receivers unregistered one by one; failures are only printed,
     * so one bad receiver does not stop the rest.
     */
    override fun onDismiss(dialog: DialogInterface) {
        FinedineApplication.dialogShowing=false
        unregisterReceiversAttached()
        if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter!= null) {
            val rvadapter = view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter as DialogTicketItemsRecyclerViewAdapter
            if (rvadapter.receivers.size >  0){
                for (receiver in rvadapter.receivers){
                    try {
                        requireContext().unregisterReceiver(receiver)
                    }catch (ex : Exception){
                        println(ex.localizedMessage)
                    }
                }
            }
            view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter = null

        }

        super.onDismiss(dialog)
    }

    /**
     * Runs the same receiver cleanup when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiversAttached()
    }

  /**
   * On success, state.data is parsed as AppOrder JSON with Gson, stored as the current ticket, and
   * the ticket socket is connected. In customer-select mode the table id is also saved to shared
   * preferences under "tableID".
   */
  private fun handleResponse(state: State){
        if (state is State.Success){
            progressDialog?.dismiss()
            val ticketResponse = Gson().fromJson<AppOrder>(state.data, object: TypeToken<AppOrder>() {}.type)
            //set the ticket on the order manager

            OrderManager.ticket = ticketResponse
            FDSocketManager.connectTicketSocket()

            if (ShopManager.shop?.options?.customerSelectsTableEnabled == true){
                OrderManager.table = selectedTable
                val s = requireContext().getSharedPreferences("com.alvelor.finedine",
                    Context.MODE_PRIVATE
                ).edit()
                s.putString("tableID",OrderManager.table?._id)
                s.apply()
            }


            //dismiss dialog
            dialog?.dismiss()
            FinedineApplication.dialogShowing=false

            // Cleared because the field is shared in the companion and would otherwise carry into
            // the next dialog.
            selectedTable = null

            if (fragment.tag == "TicketsFragment"){
                FinedineApplication.ticketCreated = "ticketCreated"
                (fragment as TicketsFragment).endActivity()
            }else{
                activity.onReturnValue()
            }

        }else if (state is State.Error){
            // The progress popup is handed to showAPIError along with the error body and action.
            Utils.showAPIError(requireActivity(),state.errorState.errorBody,progressDialog,state.errorState.action)
        }
    }

    /**
     * Detaches the adapter from the list first, then unregisters each receiver the adapter
     * recorded. Each failure is reported to Crashlytics and the loop moves on; the outer try also
     * catches errors from the iteration itself.
     */
    private fun unregisterReceiversAttached(){
        if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView) != null){
            if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter != null){
                view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter = null
            }
        }
         if (ticketItemsRecyclerViewAdapter.receivers.isEmpty()){
             return
         }
         try {
             for (receiver in ticketItemsRecyclerViewAdapter.receivers){
                 try {
                     requireContext().unregisterReceiver(receiver)
                 }catch (ex:Exception){
                     FirebaseCrashlytics.getInstance().recordException(ex)

                 }
             }
         }catch (ex:Exception){
             FirebaseCrashlytics.getInstance().recordException(ex)

         }

    }
    /**
     * Not in the companion, so each new dialog starts again at one guest.
     */
    private var guestCount = 1

}
