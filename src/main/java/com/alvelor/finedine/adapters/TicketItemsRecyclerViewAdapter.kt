/*
 * Shows tickets as list rows, each with its table label, guest count, readable id, an active
 * marker and an edit control. Each bind registers a broadcast receiver for the "ticket" action.
 * When a broadcast's "index" extra matches a row's bound position, that order moves to the front
 * of ticketList, its table is loaded into OrderManager.table, the list refreshes and the
 * fragment's endActivity runs. Receivers are tracked both per holder and in the adapter-wide
 * receivers list, so recycling releases one and detaching releases all. filter rebuilds ticketList
 * from TicketsFragment.recycleTicketItemsList.
 */
package com.alvelor.finedine.adapters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.dialogs.EditTicketDialog
import com.alvelor.finedine.fragments.TicketsFragment
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Order2
import com.alvelor.finedine.models.Tables
import com.alvelor.finedine.repositories.TicketsRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.Realm

import java.util.Locale

class TicketItemsRecyclerViewAdapter(var ticketList: ArrayList<Order2>, context: Context, var ticketsFragment: TicketsFragment, private val childFragmentManager: FragmentManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var context: Context
    /**
     * Every receiver registered by onBindViewHolder is added here, so onDetachedFromRecyclerView
     * can unregister any that were not already released when their holder was recycled.
     */
    var receivers : ArrayList<BroadcastReceiver> = ArrayList()

    init {
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ticket, parent, false)
        return ListViewHolder(view);
    }

    class ListViewHolder : RecyclerView.ViewHolder {
        internal var activeText : TextView
        internal var activeBack : ImageView
        internal var editButton : ImageView
        internal var table : TextView
        internal var person : TextView
        internal var ticketID : TextView
        internal var backgroundColor : ConstraintLayout
        internal var editTicketView : View
        /**
         * The receiver last registered for this holder; releaseReceiver unregisters it and sets it
         * back to null.
         */
        internal var receiver : BroadcastReceiver? = null

        constructor(view: View) : super(view) {
            table = itemView.findViewById(R.id.tableName)
            editButton = itemView.findViewById(R.id.editButton)
            person = itemView.findViewById(R.id.guestCountText)
            ticketID = itemView.findViewById(R.id.ticketID)
            backgroundColor = itemView.findViewById(R.id.backgroundColor)
            activeBack = itemView.findViewById(R.id.activeBack)
            activeText = itemView.findViewById(R.id.activeText)
            editTicketView = itemView.findViewById(R.id.editTicketView)
        }

    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listHolder: ListViewHolder = holder as ListViewHolder
        val order = ticketList[position]

        // The result is Unit when order.table matches a Tables record and null otherwise, because
        // the inner let only assigns text. The fallback below depends on that null. copyFromRealm
        // gives an unmanaged copy whose fields can be read apart from the Realm. The label is
        // "name id" when both are set, otherwise whichever is set, or empty if neither is.
        var table = order.table?.let {
            val mRealm = Realm.getDefaultInstance()
            var table1 = mRealm.where(Tables::class.java).equalTo("_id", it).findFirst()
            table1?.let {
                val copiedModelObject = mRealm.copyFromRealm(table1)
                if(copiedModelObject.name != null) {
                    if(copiedModelObject.id != null) {
                        listHolder.table.text = copiedModelObject.name + " " + copiedModelObject.id
                    } else {
                        listHolder.table.text = copiedModelObject.name
                    }
                } else if(copiedModelObject.id != null) {
                    listHolder.table.text = copiedModelObject.id

                } else {
                    listHolder.table.text = ""
                }
            }
        }

        // No matching table: fall back to the ticket's name
        table ?: kotlin.run {
            listHolder.table.text = order.name?.capitalize()
        }

        listHolder.person.text = order.guestCount.toString()
        listHolder.ticketID.text = order.readableId.toString()
        // A null readableId shows "-", replacing the "null" text set just above.
        order.readableId?.let {
            listHolder.ticketID.text = order.readableId.toString()
        } ?: run {
            listHolder.ticketID.text = "-"
        }

        // The bigger-type option uses the title5 dimension plus 4 pixels for the table, guest and
        // id texts; the default branch uses plain title5.
        if(ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(this.context, arrayListOf(listHolder.table, listHolder.person, listHolder.ticketID), ArrayList(), ArrayList(), ArrayList(), arrayListOf(this.context.resources.getDimension(R.dimen.title5) + 4f, this.context.resources.getDimension(R.dimen.title5) + 4f, this.context.resources.getDimension(R.dimen.title5) + 4f, this.context.resources.getDimension(R.dimen.title5) + 4f))
        } else {
            Utils.makeViewsDefault(this.context, arrayListOf(listHolder.table,listHolder.person, listHolder.ticketID), ArrayList(), ArrayList(), ArrayList(), arrayListOf(this.context.resources.getDimension(R.dimen.title5), this.context.resources.getDimension(R.dimen.title5), this.context.resources.getDimension(R.dimen.title5), this.context.resources.getDimension(R.dimen.title5)), arrayListOf("notchange", "notchange", "notchange", "notchange"))
        }

        listHolder.editButton.setColorFilter(ContextCompat.getColor(context, R.color.editTextColor))

        listHolder.editTicketView.setOnClickListener({
            // The shared dialogShowing flag stops a second edit dialog opening while one is
            // already showing.
            if(!FinedineApplication.dialogShowing) {
                var editTicketDialog = EditTicketDialog(this.ticketsFragment)
                editTicketDialog.show(childFragmentManager, "EditTicketDialog")
                FinedineApplication.dialogShowing = true
            }
        })

        listHolder.itemView.setOnClickListener({
            val ticketsRepository = TicketsRepository()
            // Passes the position captured at bind time. The !! throws if the order has no id.
            ticketsRepository.getTicket(this.context, this.childFragmentManager, this.ticketsFragment, null, position, order.id!!)
        })

        // Markers are hidden first because holders are reused; otherwise a recycled row could keep
        // a stale active marker.
        listHolder.activeBack.visibility = View.GONE
        listHolder.activeText.visibility = View.GONE

        OrderManager.ticket?.let {
            // The active marker shows only when the current OrderManager ticket is this order and
            // the row is at position 0.
            if(it.id != null && it.id == order?.id && position.equals(0)) {
                listHolder.activeBack.visibility = View.VISIBLE
                listHolder.activeText.visibility = View.VISIBLE
            }
        }

        // On a "ticket" broadcast for this position, mark it active and move it to the top
        var receiver : BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing "index" extra reads as 0, so such a broadcast selects the first row.
                // Example: list [A, B, C] and index 2 gives [C, A, B], with C marked active.
                if(intent.getIntExtra("index", 0).equals(position)) {
                    listHolder.activeBack.visibility = View.VISIBLE
                    listHolder.activeText.visibility = View.VISIBLE
                    var newList : ArrayList<Order2> = ArrayList()
                    newList.add(order)
                    ticketList.remove(order)
                    newList.addAll(ticketList)
                    ticketList.clear()
                    ticketList.addAll(newList)
                    val mRealm = Realm.getDefaultInstance()
                    // This lookup matches order.table on "_id", as binding does.
                    var table1 = mRealm.where(Tables::class.java).equalTo("_id", order.table).findFirst()
                    table1?.let {
                        val copiedModelObject = mRealm.copyFromRealm(table1)
                        OrderManager.table = copiedModelObject
                    }

                    notifyDataSetChanged()
                    ticketsFragment?.endActivity()
                } else {
                    listHolder.activeBack.visibility = View.GONE
                    listHolder.activeText.visibility = View.GONE
                }
            }
        }

        var filter = IntentFilter()
        filter.addAction("ticket");
        // Releasing the holder's previous receiver first keeps one live registration per bound
        // holder. Without it, a rebound holder would still react to broadcasts for its old
        // position.
        releaseReceiver(listHolder)
        listHolder.receiver = receiver
        // Registration is skipped when the fragment has no context, but the receiver is still
        // added to receivers below.
        ticketsFragment.context?.let {
            it.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        }
        receivers.add(receiver)


        // The shared popup background is wrapped before tinting so the tint is applied through the
        // wrapper rather than set on the drawable from resources directly.
        var drawableWrapped1 = ResourcesCompat.getDrawable(this.context.resources, R.drawable.popupbackground, null)
        val mDrawable1 = DrawableCompat.wrap(drawableWrapped1!!)
        DrawableCompat.setTint(mDrawable1, Color.WHITE)

        listHolder.backgroundColor.background = mDrawable1

    }

    override fun getItemCount(): Int {
        return ticketList.size
    }

    /**
     * Matches by case-insensitive substring of the ticket name, using the default locale. For
     * example, "pat" matches "Patio". An empty query restores every ticket. Tickets without a name
     * are skipped for any non-empty query.
     */
    fun filter(charText: String) {
        val charText = charText.lowercase(Locale.getDefault())
        ticketList.clear()
        if (charText.isEmpty()) {
            ticketList.addAll(TicketsFragment.recycleTicketItemsList)
        } else {
            for (wp in TicketsFragment.recycleTicketItemsList) {
                if (wp.name == null) {
                    continue
                }
                if (wp!!.name!!.lowercase(Locale.getDefault())
                        .contains(charText)
                ) {
                    ticketList.add(wp)
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ListViewHolder) {
            releaseReceiver(holder)
        }
    }

    /**
     * Any exception from unregistering is recorded to Crashlytics rather than thrown. Android
     * throws if the receiver is no longer registered.
     */
    private fun releaseReceiver(listHolder: ListViewHolder) {
        listHolder.receiver?.let {
            receivers.remove(it)
            try {
                ticketsFragment.context?.unregisterReceiver(it)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        listHolder.receiver = null
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The list is not cleared here, so a receiver already unregistered elsewhere is attempted
        // again; any resulting exception is recorded.
        if(!receivers.isEmpty()) {
            receivers.forEach({
                try {
                    ticketsFragment.context?.unregisterReceiver(it)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            })
        }
    }

}
