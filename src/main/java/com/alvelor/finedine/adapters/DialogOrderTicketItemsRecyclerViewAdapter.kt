package com.alvelor.finedine.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.databinding.ItemDialogorderticketBinding
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.OrderItem

/**
 * This is the class which has the adapter for the recyclerview used to show the items
 * of an order ticket.
 */
class DialogOrderTicketItemsRecyclerViewAdapter(private val itemTables: ArrayList<OrderItem>, internal var context: Context, internal var fragmentManager: FragmentManager): RecyclerView.Adapter<DialogOrderTicketItemsRecyclerViewAdapter.ViewHolder>() {

    /**
     * Holds only the most recently inflated binding; each ViewHolder keeps its own binding for
     * binding data.
     */
    private var binding: ItemDialogorderticketBinding? = null

    /**
     * This method is called every time a ViewHolder is created.
     * @param1 : Parent of the viewgroup.
     * @param1 : ViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding =
            ItemDialogorderticketBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding!!)
    }


    /**
     * In this method we are binding the order item at the given position to
     * matching fields.
     * @param1 : holder , ViewHolder class
     * @param1 : position, position of the viewholder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val  item= itemTables[position]
        holder.bind(item)
    }

    /**
     * @return the number of order items in the list.
     */
    override fun getItemCount(): Int {
        return itemTables.size
    }

    /**
     * Inner class so bind can read the adapter's context for dimension lookups.
     */
    inner class ViewHolder(private val binding: ItemDialogorderticketBinding): RecyclerView.ViewHolder(binding.root) {
        lateinit var item: OrderItem

        fun bind(item :OrderItem) {

            this.item = item
            binding.data = item
            // Throws when the default language is null; a missing name shows empty, and a null
            // itemName map yields null text.
            binding.textView52.text = item.itemName?.let { (it.get(ShopManager.defaultLanguage!!) ?: "").capitalize() }


            // Bigger type enlarges the name text to the button dimension plus 4; otherwise it is
            // reset to the plain button dimension, so recycled rows never keep the other size.
            if(ShopManager.biggerTypeOption == true){
                Utils.makeViewsBigger(context, arrayListOf(binding.textView52), arrayListOf(), arrayListOf(),
                    arrayListOf(), arrayListOf(context.resources.getDimension(R.dimen.button) + 4f))
            }else{
                Utils.makeViewsDefault(context, arrayListOf(binding.textView52), arrayListOf(), arrayListOf(),
                    arrayListOf(), arrayListOf(context.resources.getDimension(R.dimen.button)), arrayListOf("notchange"))
            }
            // Applies the data binding immediately so the row has its final contents before
            // RecyclerView measures it.
            binding.executePendingBindings()
        }

    }
}
