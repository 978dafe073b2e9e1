/*
 * Shows one order ticket for confirmation: the ticket's items fill a one-column list, and the
 * header (table or ticket name, readable id and guest count) is read from
 * FinedineApplication.selectedTicket. The secondary constructor supplies the owning
 * TicketsFragment, a position and the ticket, and these must be set before onActivityCreated reads
 * them. onCreateView styles the window, and onActivityCreated fills the views and wires the
 * buttons. Confirming dismisses the dialog and reports the position back through
 * fragment.confirmed. Every dismissal clears FinedineApplication.dialogShowing, and
 * orientationChanged re-fits the window to its content.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.DialogOrderTicketItemsRecyclerViewAdapter
import com.alvelor.finedine.fragments.TicketsFragment
import com.alvelor.finedine.helpers.closeIfRecreatedWithout
import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.OrderItem
import com.deadline.statebutton.StateButton

class OrderTicketDialog() : DialogFragment(), OrientationChangeListener {
    private lateinit var fragment: TicketsFragment
    private var position: Int = 0
    private lateinit var ticket: AppOrder

    /**
     * Only this constructor sets the three lateinit/default fields; an instance built by the
     * framework through the no-arg constructor leaves them unset.
     */
    constructor(fragment: TicketsFragment, position: Int, ticket: AppOrder) : this() {
        this.fragment = fragment
        this.position = position
        this.ticket = ticket
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ticket is initialized only when the secondary constructor ran, so a recreated instance
        // passes false here.
        closeIfRecreatedWithout(::ticket.isInitialized)
    }

    private lateinit var ticketItemsRecyclerViewAdapter: DialogOrderTicketItemsRecyclerViewAdapter

    /**
     * Holds the guest count shown in guest_count; it is only ever filled from ticket.guestCount
     * below.
     */
    private var quantityCount: Int = 0
    /**
     * Starts empty so that a ticket whose items are null falls into the empty state (list and
     * label hidden) instead of failing.
     */
    private var ticketItemsList: ArrayList<OrderItem> = ArrayList<OrderItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.dialog_orderticket, container)

        // Done here, before the fragment's view becomes the dialog content, because a window
        // feature must be requested before content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Wrapping lets the tint apply to this drawable, so the popupbackground shape is always
        // drawn white.
        val drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)!!)
        DrawableCompat.setTint(drawable, Color.WHITE)
        dialog?.window?.setBackgroundDrawable(drawable)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true)

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        requireView().findViewById<StateButton>(R.id.cancelButton)!!.setOnClickListener {
            dialog?.dismiss()
        }

        // Runs after the view exists because checkBiggerFont looks up views through requireView().
        checkBiggerFont()

        if (ticket.items != null) {
            ticketItemsList = ticket.items as ArrayList<OrderItem>
        }

        ticketItemsRecyclerViewAdapter = DialogOrderTicketItemsRecyclerViewAdapter(
            ticketItemsList,
            requireContext(),
            requireFragmentManager()
        )

        // A one-column grid behaves as a plain vertical list of the ticket's items.
        requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView)!!.layoutManager =
            GridLayoutManager(requireContext(), 1)
        requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView)!!.adapter =
            ticketItemsRecyclerViewAdapter
        // Fading edges are turned on only when smallestScreenSize exceeds 600, with a length of 50
        // px.
        if (FinedineApplication.smallestScreenSize > 600) {
            requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView)!!.setFadingEdgeLength(50)
            requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView)!!.isHorizontalFadingEdgeEnabled = true
        }

        // The header reads the app-wide selected ticket, not the ticket field; this local hides
        // the field for the rest of the method, while the item list above came from the field.
        val ticket = FinedineApplication.selectedTicket

        if(ticket != null){

            // Table name and id; falls back to the ticket name when there is no table
            var ticketName : String? = (FinedineApplication.selectedTicket?.table?.let {
                if (it.name != null) {
                    if (it.id != null) "${it.name} ${it.id}" else it.name
                } else if (it.id != null) it.id else ""
            })

            // Only a missing table gives null here; a table with neither name nor id yields "" and
            // keeps that empty title. With no table, a ticket named "bar" shows "Bar".
            if(ticketName == null){
                ticketName = (FinedineApplication.selectedTicket?.name)?.capitalize()

            }

            requireView().findViewById<TextView>(R.id.newticket)!!.text = ticketName
            requireView().findViewById<TextView>(R.id.ticketID2)!!.text = ticket.readableId.toString()

            // The !! makes a non-null guestCount a precondition; a null count throws and stops the
            // rest of the setup.
            quantityCount = ticket.guestCount!!
            requireView().findViewById<TextView>(R.id.guest_count)!!.text =
                quantityCount.toString()
        }

        // With no items, both the list and its orderText label are hidden; otherwise both are
        // shown.
        if (ticketItemsList.size == 0) {
            requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView)!!.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.orderText)!!.visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView)!!.visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.orderText)!!.visibility = View.VISIBLE
        }

        // The dialog closes first, then the owning fragment receives the position given to the
        // constructor.
        requireView().findViewById<StateButton>(R.id.createButton)!!.setOnClickListener {
            dialog?.dismiss()
            fragment.confirmed(position)
        }

        // The confirm button uses accent fill with white text, and its pressed fill is the accent
        // passed through Utils.manipulateColor with 0.90f.
        requireView().findViewById<StateButton>(R.id.createButton)!!.setNormalBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<StateButton>(R.id.createButton)!!.setPressedBackgroundColor(
            Utils.manipulateColor(
                ContextCompat.getColor(requireContext(), R.color.colorAccent),
                0.90f
            ))
        requireView().findViewById<StateButton>(R.id.createButton)!!.setNormalTextColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.createButton)!!.setPressedTextColor(Color.WHITE)

        // The cancel button uses the inverse scheme: a white background, accent text, and a
        // pressed fill from white through manipulateColor at 0.90f.
        requireView().findViewById<StateButton>(R.id.cancelButton)!!.setUnableBackgroundColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.cancelButton)!!.setPressedBackgroundColor(
            Utils.manipulateColor(
                Color.WHITE,
                0.90f
            ))
        requireView().findViewById<StateButton>(R.id.cancelButton)!!.setNormalTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<StateButton>(R.id.cancelButton)!!.setPressedTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
    }

    /**
     * Bigger mode adds icon.second to each icon size and 4 px to each text size (getDimension
     * returns pixels), e.g. a title3 of 24 px becomes 28 px. Sizes pair with the views in list
     * order: newticket gets title3 and the other three get button.
     */
    private fun checkBiggerFont() {
        val icon = Utils.iconSizeForScreens(15)

        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(requireContext(),
                arrayListOf(
                    requireView().findViewById<TextView>(R.id.newticket),
                    requireView().findViewById<TextView>(R.id.ticketID2),
                    requireView().findViewById<TextView>(R.id.guest_count),
                    requireView().findViewById<TextView>(R.id.orderText)),
                arrayListOf(),
                arrayListOf(requireView().findViewById<ImageView>(R.id.personImg)),
                arrayListOf(icon.first + icon.second, icon.first + icon.second, icon.first + icon.second),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title3) + 4, requireContext().resources.getDimension(R.dimen.button) + 4, requireContext().resources.getDimension(R.dimen.button) + 4, requireContext().resources.getDimension(R.dimen.button) + 4))
        } else {
            Utils.makeViewsDefault(requireContext(),
                arrayListOf(
                    requireView().findViewById<TextView>(R.id.newticket),
                    requireView().findViewById<TextView>(R.id.ticketID2),
                    requireView().findViewById<TextView>(R.id.guest_count),
                    requireView().findViewById<TextView>(R.id.orderText)),
                arrayListOf(),
                arrayListOf(requireView().findViewById<ImageView>(R.id.personImg)),
                arrayListOf(icon.first, icon.first, icon.first),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title3), requireContext().resources.getDimension(R.dimen.button), requireContext().resources.getDimension(R.dimen.button), requireContext().resources.getDimension(R.dimen.button)),
                arrayListOf("notchange", "notchange", "notchange", "notchange"))
        }
    }

    /**
     * Clears the app-wide flag before the framework's dismissal handling, on every way the dialog
     * closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }

    /**
     * The window is re-set to wrap its content after rotation so it resizes to the new layout; the
     * !! requires the dialog to exist when this is called.
     */
    override fun orientationChanged() {
        dialog?.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
