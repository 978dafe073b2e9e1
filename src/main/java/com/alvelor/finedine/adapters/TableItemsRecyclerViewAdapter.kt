/*
 * Shows tables as ticket rows and keeps the selected table in OrderManager. A tap stores the table
 * and passes the position to TablesFragment.notifyAdapter. A "tables" broadcast with an "index"
 * extra highlights the matching row, moves its table to the front of tablesList and redraws. Each
 * holder owns at most one registered receiver, tracked on the holder and in receivers, and
 * released on rebind or recycle. filter rebuilds tablesList in place from
 * TablesFragment.recycleTableItemsList.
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
import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.fragments.TablesFragment
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Tables

import java.util.ArrayList
import java.util.Locale

class TableItemsRecyclerViewAdapter(private var tablesList: ArrayList<Tables>, internal var context: Context, private var tableFragment: TablesFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This holds every receiver that is registered and not yet released. releaseReceiver only
     * unregisters a receiver it can remove from here, so a receiver is never unregistered twice
     * through this adapter.
     */
    var receivers: ArrayList<BroadcastReceiver> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ticket, parent, false))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ListViewHolder
        val table = tablesList[position]
        holder.person.visibility = View.GONE;
        holder.table.text = table.name
        holder.ticketID.text  = table.id


        // Text size follows the shared ShopManager flag: title5 plus 4 px when it is set, plain
        // title5 otherwise.
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(context, arrayListOf(holder.table, holder.person, holder.ticketID), ArrayList(), ArrayList(),ArrayList(), arrayListOf(context.resources.getDimension(R.dimen.title5) + 4F,
                    context.resources.getDimension(R.dimen.title5) + 4F,
                    context.resources.getDimension(R.dimen.title5) + 4F,
                    context.resources.getDimension(R.dimen.title5) + 4F));
        } else {
            Utils.makeViewsDefault(context, arrayListOf(holder.table, holder.person, holder.ticketID), ArrayList(), ArrayList(),ArrayList(), arrayListOf(context.resources.getDimension(R.dimen.title5),
                    context.resources.getDimension(R.dimen.title5),
                    context.resources.getDimension(R.dimen.title5),
                    context.resources.getDimension(R.dimen.title5)), arrayListOf("notchange", "notchange", "notchange", "notchange"))
        }

        holder.editButton.setColorFilter(ContextCompat.getColor(context, R.color.editTextColor))
        holder.editButton.visibility = View.GONE


        // The tap only records the table. Any highlight change is left to
        // TablesFragment.notifyAdapter.
        holder.itemView.setOnClickListener { v: View? ->
            OrderManager.table = table
            tableFragment.notifyAdapter(position)
        }

        // Reset first because holders are reused; otherwise a row could keep the highlight from
        // the table it showed before.
        holder.activeBack.visibility = View.GONE
        holder.activeText.visibility = View.GONE

        // The highlight at bind time needs a matching non-null id and position 0. Both hold after
        // a broadcast, because the broadcast moves the selected table to the front.
        if (OrderManager.table != null &&  OrderManager.table!!.id != null && OrderManager.table!!.id == table.id && position == 0) {
            holder.activeBack.visibility = View.VISIBLE
            holder.activeText.visibility = View.VISIBLE
        }
        // Every bind replaces this holder's receiver for the "tables" action. It holds this holder
        // and the position captured at bind time.
        var receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing "index" reads as 0 and selects the row bound at position 0. Every
                // registered receiver hears each broadcast. For example, index 2 lights the row
                // bound at 2 and clears all the others.
                if (intent.getIntExtra("index", 0) == position) {
                    holder.activeBack.visibility = View.VISIBLE
                    holder.activeText.visibility = View.VISIBLE
                    // Move the selected table to the top of the list
                    val tempList = ArrayList<Tables>();
                    tempList.add(table)
                    // This drops the first element equal to table. For example, [A, B, C] with C
                    // selected becomes [C, A, B].
                    tablesList.remove(table)
                    tempList.addAll(tablesList)
                    tablesList.clear()
                    tablesList.addAll(tempList)

                    OrderManager.table = table;
                    // A full refresh rebinds the visible rows and replaces their receivers. The
                    // moved table now sits at position 0 and passes the bind-time highlight check.
                    notifyDataSetChanged()
                } else {
                    holder.activeBack.visibility = View.GONE
                    holder.activeText.visibility = View.GONE
                }
            }

        }
        val filter = IntentFilter();
        filter.addAction("tables")
        // The old receiver is released before the new one is registered, so a reused holder never
        // leaves its previous receiver listening.
        releaseReceiver(holder)
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        receivers.add(receiver)
        holder.receiver = receiver

        // The !! throws a NullPointerException during bind if the background drawable can't be
        // loaded.
        var opentable = ResourcesCompat.getDrawable(context.resources, R.drawable.popupbackground, null)!!;
        val wrap = DrawableCompat.wrap(opentable)
        DrawableCompat.setTint(wrap, Color.WHITE)
        holder.backgroundColor.background = wrap

    }

    /**
     * Recycling releases the receiver, so an off-screen holder stops reacting to "tables"
     * broadcasts.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ListViewHolder) releaseReceiver(holder)
    }

    private fun releaseReceiver(holder: ListViewHolder) {
        holder.receiver?.let {
            // Only a receiver still in the list is unregistered, so releasing the same holder
            // twice does nothing the second time.
            if (receivers.remove(it)) {
                try {
                    context.unregisterReceiver(it)
                } catch (exception: Exception) {
                    // TablesFragment.unregisterAllReceivers may have unregistered it already.
                    println(exception.localizedMessage)
                }
            }
        }
        // The reference is cleared even when the receiver was already gone from the list.
        holder.receiver = null
    }

    class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var activeText = itemView.findViewById<TextView>(R.id.activeText)
        internal var activeBack = itemView.findViewById<ImageView>(R.id.activeBack);
        internal var table = itemView.findViewById<TextView>(R.id.tableName)
        internal var editButton = itemView.findViewById<ImageView>(R.id.editButton)
        internal var person = itemView.findViewById<TextView>(R.id.guestCountText)
        internal var ticketID = itemView.findViewById<TextView>(R.id.ticketID)
        internal var backgroundColor = itemView.findViewById<ConstraintLayout>(R.id.backgroundColor)
        internal var editTicketView = itemView.findViewById<View>(R.id.editTicketView)
        internal var receiver: BroadcastReceiver? = null



    }

    override fun getItemCount(): Int {
        return tablesList.size
    }

    /**
     * Matching is a case-insensitive substring test in the default locale against the fragment's
     * full list, not the rows currently shown. An empty query restores every table. For example,
     * "ta" keeps "Table 4" and drops "Bar". A null name makes the !! throw.
     */
    fun filter(charText: String) {
        var charText = charText
        charText = charText.lowercase(Locale.getDefault())
        tablesList.clear()
        if (charText.length == 0) {
            tablesList.addAll(TablesFragment.recycleTableItemsList)
        } else {
            for (recordModel in TablesFragment.recycleTableItemsList) {
                if (recordModel.name!!.lowercase(Locale.getDefault()).contains(charText)) {
                    tablesList.add(recordModel)
                }
            }
        }
        notifyDataSetChanged()
    }

}
