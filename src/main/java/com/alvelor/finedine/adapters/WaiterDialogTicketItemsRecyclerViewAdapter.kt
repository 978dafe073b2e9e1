/*
 * Shows the tables in a dialog and checks the table the user taps. Tapping a row sends a
 * "selectTicket" broadcast that carries the position the row was bound at. Each bound row
 * registers its own receiver for that action. That receiver shows the row's check icon and sets
 * NewWaiterTicketDialog.selectedTable when the index matches, and hides the icon otherwise. The
 * receivers list tracks the registrations so that recycling, rebinding or detaching unregisters
 * them, and filter rebuilds the rows from NewWaiterTicketDialog.recycletableItemsList.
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
import com.alvelor.finedine.dialogs.NewWaiterTicketDialog
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Tables
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.ArrayList
import java.util.Locale

class WaiterDialogTicketItemsRecyclerViewAdapter(private val itemTables: ArrayList<Tables>, internal var context: Context, internal var fragmentManager: FragmentManager) :
        RecyclerView.Adapter<WaiterDialogTicketItemsRecyclerViewAdapter.ViewHolder>() {

    /**
     * Each onCreateViewHolder overwrites this field, so it holds only the binding inflated last;
     * each holder keeps and uses its own binding.
     */
    private lateinit var binding: ItemDialogticketBinding

    /**
     * Holds each receiver that bind registered and releaseReceiver has not yet removed; detaching
     * walks it to unregister them.
     */
    var receivers = ArrayList<BroadcastReceiver>()

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (receivers.isNotEmpty()) {
            for (receiver in receivers) {
                // unregisterReceiver throws for a receiver that is not registered; catching per
                // receiver records the error and lets the loop go on to the rest.
                try {
                    context.unregisterReceiver(receiver)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemDialogticketBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemTables[position], position)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        releaseReceiver(holder)
    }

    /**
     * Removes and unregisters the holder's receiver, then nulls the field; when there is no
     * receiver it only sets null, so both onViewRecycled and bind can call it.
     */
    private fun releaseReceiver(holder: ViewHolder) {
        holder.receiver?.let {
            receivers.remove(it)
            try {
                context.unregisterReceiver(it)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        holder.receiver = null
    }

    override fun getItemCount(): Int {
        return itemTables.size
    }

    /**
     * Lowercases the query with the default locale and refills itemTables. An empty query restores
     * the whole source list; otherwise only tables whose name contains it stay, e.g. "ta" keeps
     * "Table 4". A null name throws a NullPointerException.
     */
    fun filter(charText: String) {
        var charText = charText
        charText = charText.lowercase(Locale.getDefault())
        itemTables.clear()
        if (charText.isEmpty()) {
            itemTables.addAll(NewWaiterTicketDialog.recycletableItemsList)
        } else {
            for (listByTables in NewWaiterTicketDialog.recycletableItemsList) {
                if (listByTables.name!!.lowercase(Locale.getDefault()).contains(charText)) {
                    itemTables.add(listByTables)
                }
            }
        }
        // Rebinding every row also re-registers each receiver with its new position.
        notifyDataSetChanged()
    }


    inner class ViewHolder(val binding: ItemDialogticketBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var item: Tables
        var receiver: BroadcastReceiver? = null
        fun bind(item: Tables, position: Int) {
            this.item = item
            binding.data = item
            // Holders are reused, so the check is hidden on every bind and reappears only after a
            // broadcast matching this row's position.
            binding.checkIcon.visibility = View.GONE
            binding.tableName.setTextColor(ContextCompat.getColor(context, R.color.black))
            var checkrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.checkicon, null)
            checkrawable = DrawableCompat.wrap(checkrawable!!)
            DrawableCompat.setTint(checkrawable!!, ContextCompat.getColor(context, R.color.colorAccent))
            binding.checkIcon.background = checkrawable
            // The first matching state wins, and state_enabled or its negation matches every
            // state, so the later entries never apply; every color is transparent anyway, which
            // hides the button's own mark and leaves the tinted background.
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_pressed))
            val colors = intArrayOf(ContextCompat.getColor(context, R.color.transperant), ContextCompat.getColor(context, R.color.transperant), ContextCompat.getColor(context, R.color.transperant), ContextCompat.getColor(context, R.color.transperant))
            CompoundButtonCompat.setButtonTintList(binding.checkIcon, ColorStateList(states, colors))

            // Drops the receiver from a previous bind, so a reused holder never reacts to its old
            // position.
            releaseReceiver(this)
            // Each row listens for the selection broadcast and shows its check mark only when its own index was picked
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val checkBox = binding.checkIcon
                    // A broadcast without "index" falls back to 0 and selects row 0; a row bound
                    // at position 3 shows its check only for index 3.
                    if (intent.getIntExtra("index", 0) == position) {
                        checkBox.visibility = View.VISIBLE
                        NewWaiterTicketDialog.selectedTable = item
                    } else {
                        checkBox.visibility = View.GONE
                    }
                }
            }
            val localIntentFilter = IntentFilter()
            localIntentFilter.addAction("selectTicket")
            // Each bind registers the holder's receiver, replacing its previous one. It stays in
            // receivers until the holder is rebound or recycled, or the adapter is detached.
            context.registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED)
            receivers.add(receiver)
            this.receiver = receiver
            binding.root.setOnClickListener {
                // Every registered row receives this, including the tapped one, so the other rows
                // hide their checks in the same pass.
                val intent = Intent("selectTicket")
                intent.putExtra("index", position)
                context.sendBroadcast(intent)
            }

            // The bigger option passes the button dimension in pixels plus 4; otherwise the plain
            // dimension is used with "notchange".
            if (ShopManager.biggerTypeOption) {
                Utils.makeViewsBigger(context, arrayListOf(binding.tableName), ArrayList(), ArrayList(), ArrayList(), arrayListOf(context.resources.getDimension(R.dimen.button) + 4))
            } else {
                Utils.makeViewsDefault(context, arrayListOf(binding.tableName), ArrayList(), ArrayList(), ArrayList(), arrayListOf(context.resources.getDimension(R.dimen.button)), arrayListOf("notchange"))
            }
            // Applies the data binding now instead of on the next frame, so the row is measured
            // with the item's content.
            binding.executePendingBindings()
        }
    }

}
