/*
 * Lists the tables with a search filter. Each row shows the table's name and id, and an accent
 * badge when the table has orders. Its plus icon looks the table up in Realm by _id, stores a
 * detached copy as NewWaiterTicketDialog.selectedTable and opens that dialog, unless
 * FinedineApplication.dialogShowing is already set. filter rebuilds the rows from
 * WaiterActivity.recycleTableItemsList.
 */
package com.alvelor.finedine.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.activities.WaiterActivity
import com.alvelor.finedine.dialogs.NewWaiterTicketDialog
import com.alvelor.finedine.models.ListByTables
import com.alvelor.finedine.models.Tables
import io.realm.Realm
import java.util.ArrayList
import java.util.Locale

class WaiterItemsRecyclerViewAdapter(private val tablesList: ArrayList<ListByTables>, internal var context: Context,
                                     internal var supportFragmentManager: FragmentManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_waiter_table, parent, false)
        return ListViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates a ListViewHolder, so this cast holds.
        val viewHolder = holder as ListViewHolder
        val tables = tablesList[position]
        viewHolder.table.text = tables.name
        viewHolder.ticketID.text = tables.id
        viewHolder.editButton.setColorFilter(ContextCompat.getColor(context, R.color.editTextColor))
        // The edit button is tinted but stays hidden in this list.
        viewHolder.editButton.visibility = View.GONE
        viewHolder.waiterPlus.setOnClickListener {
            // A Realm instance is opened for each tap and closed at the end, so the table must be
            // copied out with copyFromRealm; a managed object would be invalid after close.
            val realm = Realm.getDefaultInstance()
            val mTables = realm.where(Tables::class.java).equalTo("_id", tables._id).findFirst()
            // The dialogShowing flag blocks a second dialog from repeated taps; this adapter only
            // ever sets it to true.
            if (mTables != null && !FinedineApplication.dialogShowing) {
                val waiterTicketDialog = NewWaiterTicketDialog()
                NewWaiterTicketDialog.selectedTable = realm.copyFromRealm(mTables)
                waiterTicketDialog.show(supportFragmentManager, "NewWaiterTicketDialog")
                FinedineApplication.dialogShowing = true
            }
            realm.close()
        }

        // A null orders list counts as zero, so the badge stays hidden.
        if ((tables.orders?.size ?: 0) > 0) {
            val shape = GradientDrawable()
            shape.setColor(ContextCompat.getColor(context, R.color.colorAccent))
            shape.cornerRadius = 25f
            viewHolder.activeText.background = shape
            viewHolder.activeText.visibility = View.VISIBLE
        } else {
            viewHolder.activeText.visibility = View.GONE
        }


        var popupdrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.popupbackground, null)
        popupdrawable = DrawableCompat.wrap(popupdrawable!!)
        // As an ARGB int, -0x1 is opaque white, so each row's popup background is tinted white.
        DrawableCompat.setTint(popupdrawable!!, -0x1)
        viewHolder.backgroundColor.background = popupdrawable

        // The guest count and waiter name are hidden on every row.
        viewHolder.person.visibility = View.GONE
        viewHolder.waiterName.visibility = View.GONE

    }

    override fun getItemCount(): Int {
        return tablesList.size
    }

    /**
     * Refills tablesList from WaiterActivity.recycleTableItemsList, lowercased with the default
     * locale. A table stays if its id or its name contains the query, e.g. "12" keeps id "T12" or
     * name "Patio 12". An empty query keeps all tables, and a null id or name throws.
     */
    fun filter(charText: String) {
        var charText = charText
        charText = charText.lowercase(Locale.getDefault())
        tablesList.clear()
        if (charText.isEmpty()) {
            tablesList.addAll(WaiterActivity.recycleTableItemsList)
        } else {
            for (listByTables in WaiterActivity.recycleTableItemsList) {
                if (listByTables.id!!.lowercase(Locale.getDefault()).contains(charText) || listByTables.name!!.lowercase(Locale.getDefault()).contains(charText)) {
                    tablesList.add(listByTables)
                }
            }
        }
        notifyDataSetChanged()
    }


    /**
     * Looks up every row view once per holder, so onBindViewHolder only sets values.
     */
    class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var activeText: TextView = itemView.findViewById(R.id.activeText)
        internal var table: TextView = itemView.findViewById(R.id.tableName)
        internal var editButton: ImageView = itemView.findViewById(R.id.editButton)
        internal var person: TextView = itemView.findViewById(R.id.guestCountText)
        internal var waiterName: TextView = itemView.findViewById(R.id.waiterName)
        internal var ticketID: TextView = itemView.findViewById(R.id.ticketID)
        internal var backgroundColor: ConstraintLayout = itemView.findViewById(R.id.backgroundColor)
        internal var editTicketView: View = itemView.findViewById(R.id.editTicketView)
        internal var cardView: CardView = itemView.findViewById(R.id.cardView2)
        internal var waiterPlus: ImageView = itemView.findViewById(R.id.waiterplus)
    }

}
