/*
 * Turns the waiter's orders into item_ticket rows and narrows them by keyword. Each bind looks up
 * the order's table in the default Realm, formats the status and last update, and wires two taps.
 * Tapping the row starts WaiterDetailActivity with the order id under "ticketID". Tapping the edit
 * area opens OrderStatusDialog with the id under "orderID", unless the shared
 * FinedineApplication.dialogShowing flag is set; dismissals such as LogoutConfirmDialog's clear
 * that flag. filter rebuilds shownList from ticketList and redraws every row, so adapter positions
 * always index shownList.
 */
package com.alvelor.finedine.adapters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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
import com.alvelor.finedine.activities.WaiterDetailActivity
import com.alvelor.finedine.dialogs.OrderStatusDialog
import com.alvelor.finedine.models.Order2
import com.alvelor.finedine.models.Tables

import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The waiter's order list. ticketList is the full list the activity built (left untouched), the
 * rows shown are shownList, narrowed by filter(). A row opens the order's detail screen, its edit
 * icon the order status popup.
 */
class WaiterTicketItemsRecyclerViewAdapter(
    private val ticketList: ArrayList<Order2>,
    context: Context,
    private val fragmentManager: FragmentManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var context: Context = context
    var receivers: ArrayList<BroadcastReceiver>? = ArrayList()
    /**
     * Starts as a copy holding every order, so the list is full before filter is first called, and
     * clearing it leaves ticketList intact.
     */
    private val shownList: ArrayList<Order2> = ArrayList(ticketList)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ticket, parent, false)
        return ListViewHolder(view)
    }

    /**
     * Looks each view up once per inflated row; recycled rows reuse these references.
     */
    class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var activeText: TextView = view.findViewById(R.id.activeText)
        internal var activeBack: ImageView = view.findViewById(R.id.activeBack)
        internal var editButton: ImageView = view.findViewById(R.id.editButton)
        internal var table: TextView = view.findViewById(R.id.tableName)
        internal var person: TextView = view.findViewById(R.id.guestCountText)
        internal var ticketID: TextView = view.findViewById(R.id.ticketID)
        internal var status: TextView = view.findViewById(R.id.statusText)
        internal var updated: TextView = view.findViewById(R.id.updatedText)
        internal var backgroundColor: ConstraintLayout = view.findViewById(R.id.backgroundColor)
        internal var editTicketView: View = view.findViewById(R.id.editTicketView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listHolder = holder as ListViewHolder
        val order = shownList[position]

        // The table's name when the order has a known table, else the order's own name
        var tableName: String? = null
        order.table?.let {
            // Opened and closed around the one query; only the joined String leaves the block.
            val realm = Realm.getDefaultInstance()
            // Name and id are joined with a space and nulls are dropped: name "Terrace" and id 4
            // give "Terrace 4", and a null name gives "4". With no matching table, tableName stays
            // null.
            realm.where(Tables::class.java).equalTo("_id", it).findFirst()?.let { table ->
                tableName = listOfNotNull(table.name, table.id).joinToString(" ")
            }
            realm.close()
        }
        // Fallback example: an order named "walk-in" with no known table shows "Walk-in".
        listHolder.table.text = tableName ?: order.name?.replaceFirstChar { it.titlecase() } ?: ""
        listHolder.person.text = (order.guestCount ?: 0).toString()
        // A missing readable id shows "-". Below, cancellation wins over status: status 2 shows
        // "Ready", while null (turned into -1) or any value past 3 shows blank.
        listHolder.ticketID.text = order.readableId?.toString() ?: "-"
        // The status as OrderStatusDialog names it, and when the order last changed (a UTC time shown in local time)
        listHolder.status.text = if (order.isCancelled == true) "Cancelled"
            else listOf("Received", "Preparing", "Ready", "Served").getOrNull(order.status ?: -1) ?: ""
        // Expects millisecond UTC stamps ending in a literal Z; the display formatter uses the
        // device's default zone, so the time is shown in local time.
        val serverSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        listHolder.updated.text = order.updatedAt?.let { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(serverSdf.parse(it)!!) } ?: ""

        // Open orders are marked, closed ones are not
        listHolder.activeBack.visibility = if (order.isOpen == true) View.VISIBLE else View.GONE
        listHolder.activeText.visibility = if (order.isOpen == true) View.VISIBLE else View.GONE

        listHolder.editButton.setColorFilter(ContextCompat.getColor(context, R.color.editTextColor))
        // Listeners are reassigned on every bind, so a recycled row acts on the order it now
        // shows, not the one it showed before.
        listHolder.editTicketView.setOnClickListener {
            // The flag keeps a second popup from stacking on one already open; an order without an
            // id ignores the tap.
            if (!FinedineApplication.dialogShowing && order.id != null) {
                val orderStatusDialog = OrderStatusDialog()
                orderStatusDialog.arguments = Bundle().apply { putString("orderID", order.id) }
                orderStatusDialog.show(fragmentManager, "OrderStatusDialog")
                FinedineApplication.dialogShowing = true
            }
        }
        listHolder.itemView.setOnClickListener {
            order.id?.let {
                context.startActivity(Intent(context, WaiterDetailActivity::class.java).putExtra("ticketID", it))
            }
        }

        val drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(context.resources, R.drawable.popupbackground, null)!!)
        DrawableCompat.setTint(drawable, Color.WHITE)
        listHolder.backgroundColor.background = drawable
    }

    /**
     * Follows shownList, so the count drops as filter removes rows.
     */
    override fun getItemCount(): Int = shownList.size

    /**
     * "" shows every order; "dinein", "delivery" and "pickup" keep that order type, "mobile" and
     * "tablet" that source; any other text matches the order's name or readable id.
     */
    fun filter(text: String) {
        // Lowercased once so "Delivery" still selects the type branch; the fields it is compared
        // with are lowercased the same way.
        val keyword = text.lowercase(Locale.getDefault())
        shownList.clear()
        // Free text matches substrings: "12" keeps readable id 112 and any name containing "12". A
        // reserved word such as "pickup" checks only the type, never names.
        shownList.addAll(ticketList.filter {
            when (keyword) {
                "" -> true
                "dinein", "delivery", "pickup" -> it.type?.lowercase(Locale.getDefault()) == keyword
                "mobile", "tablet" -> it.source?.lowercase(Locale.getDefault()) == keyword
                else -> it.name?.lowercase(Locale.getDefault())?.contains(keyword) == true ||
                        it.readableId?.toString()?.contains(keyword) == true
            }
        })
        // Removed rows may sit anywhere, so the whole list is redrawn rather than single
        // positions.
        notifyDataSetChanged()
    }
}
