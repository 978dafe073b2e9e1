/*
 * Shows a searchable list of tables in a dialog and lets the user pick one through an in-app
 * broadcast. The filter rebuilds the adapter's list from
 * NewWaiterTicketDialog.recycletableItemsList, the unfiltered source. Each bound row registers a
 * receiver for the "selectTicket" action. Tapping a row broadcasts its position; every registered
 * receiver compares that index with its own to show or hide its check icon, and the match stores
 * its table in NewTicketDialog.selectedTable. Receivers are collected in a shared list so they can
 * be unregistered when the adapter is detached.
 */
package com.alvelor.finedine.adapters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.databinding.ItemDialogticketBinding
import com.alvelor.finedine.dialogs.NewTicketDialog
import com.alvelor.finedine.dialogs.NewWaiterTicketDialog
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Tables
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

class DialogTicketItemsRecyclerViewAdapter(
    private val itemTables: ArrayList<Tables>,
    internal var context: Context,
    internal var fragmentManager: FragmentManager
) :
    RecyclerView.Adapter<DialogTicketItemsRecyclerViewAdapter.ViewHolder>() {
    /**
     * Receivers registered by the ViewHolders, kept so onDetachedFromRecyclerView can unregister
     * them; a holder removes its previous entry when it is rebound.
     */
    var receivers = ArrayList<BroadcastReceiver>()
    private lateinit var binding: ItemDialogticketBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // This field only keeps the most recently inflated row; each ViewHolder holds its own
        // binding.
        binding = ItemDialogticketBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemTables[position]
        holder.bind(item, position)

    }

    override fun getItemCount(): Int = itemTables.size

    /**
     * Rebuilds itemTables in place. An empty query restores the whole source list; otherwise only
     * names containing the query are kept, with both sides lowercased, so "ab" keeps "Table B". A
     * null name throws at the !! check.
     */
    fun filter(charText: String) {
        var charText = charText
        charText = charText.lowercase(Locale.getDefault())
        itemTables.clear()
        if (charText.isEmpty()) {
            itemTables.addAll(NewWaiterTicketDialog.recycletableItemsList)
        } else {
            for (wp in NewWaiterTicketDialog.recycletableItemsList) {
                if (wp.name!!.lowercase(Locale.getDefault()).contains(charText)) {
                    itemTables.add(wp)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * An unregister failure, such as a receiver that is no longer registered, is recorded to
     * Crashlytics so the remaining receivers are still processed.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        if (receivers.isNotEmpty()) {
            for (r in receivers) {
                try {
                    context.unregisterReceiver(r)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    inner class ViewHolder(private val binding: ItemDialogticketBinding) :
        RecyclerView.ViewHolder(binding.root) {

        lateinit var item: Tables
        /**
         * The receiver from this holder's last bind, so a rebind replaces it instead of leaving a
         * listener for the old position.
         */
        private var registeredReceiver: BroadcastReceiver? = null
        fun bind(item: Tables, position: Int) {
            this.item = item
            binding.data = item
            // A recycled holder could still show a previous row's check, so the icon is reset to
            // hidden and only a matching broadcast shows it again.
            binding.checkIcon.visibility = View.GONE
            binding.tableName.setTextColor(ContextCompat.getColor(context, R.color.black))

            //checkbox
            val unwrappedDrawable =
                ResourcesCompat.getDrawable(context.resources, R.drawable.checkicon, null)!!
            val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)!!
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context,R.color.colorAccent))
            binding.checkIcon.background = wrappedDrawable
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled), // enabled
                intArrayOf(-android.R.attr.state_enabled), // disabled
                intArrayOf(-android.R.attr.state_checked), // unchecked
                intArrayOf(android.R.attr.state_pressed)  // pressed
            )
            // Every listed state maps to transparent, which hides the checkbox's own button so the
            // accent-tinted checkicon background is the visible mark.
            val colors = intArrayOf(
                ContextCompat.getColor(context,R.color.transperant),
                ContextCompat.getColor(context,R.color.transperant),
                ContextCompat.getColor(context,R.color.transperant),
                ContextCompat.getColor(context,R.color.transperant)
            )
            val myList = ColorStateList(states, colors)
            CompoundButtonCompat.setButtonTintList(binding.checkIcon, myList)
            var receiver:BroadcastReceiver = object : BroadcastReceiver() {

                override fun onReceive(context: Context, intent: Intent) {

                   // The position captured at bind time is compared with the broadcast index, and
                   // a missing extra defaults to 0. Tapping row 3 sends index 3: row 3 shows its
                   // icon and becomes selectedTable, and every other row hides its icon.
                   if(intent.getIntExtra("index", 0)==position) {
                        binding.checkIcon.visibility = View.VISIBLE
                    NewTicketDialog.selectedTable = item
                   }else{
                        binding.checkIcon.visibility = View.GONE

                    }
                }
            }
            var filter = IntentFilter()
            filter.addAction("selectTicket")
            registeredReceiver?.let {
                try {
                    context.unregisterReceiver(it)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                receivers.remove(it)
            }
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
            context.registerReceiver(
                receiver, filter, Context.RECEIVER_NOT_EXPORTED
            )
            receivers.add(receiver)
            registeredReceiver = receiver
            // A broadcast is used so that every bound row updates its own check state from a
            // single tap.
            binding.root.setOnClickListener {

                    var intent = Intent("selectTicket")
                    intent.putExtra("index", position)
                    context.sendBroadcast(intent)

            }
            // In the enlarged mode the text size is the button dimension in pixels plus 4.
            if (ShopManager.biggerTypeOption == true) {
                Utils.makeViewsBigger(
                    context, arrayListOf(
                        binding.tableName),
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf(
                        context.resources.getDimension(R.dimen.button) + (2F * 2)
                    )
                )
            } else {
                Utils.makeViewsDefault(context,arrayListOf(binding.tableName), arrayListOf(), arrayListOf(), arrayListOf(),
                    arrayListOf(context.resources.getDimension(R.dimen.button)), arrayListOf("notchange") )
            }
            // Applies the binding immediately so the row is drawn with this item rather than on a
            // later frame.
            binding.executePendingBindings()

        }
    }

}
