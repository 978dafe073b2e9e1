/*
 * Shows the order items of a waiter's ticket as rows with name, quantity, image, price and a stack
 * of detail rows for the price definition, modifiers and notes. Each row also carries increase,
 * decrease and delete controls. These controls never change the list here; they build update or
 * delete payloads and pass them to the hosting WaiterDetailActivity, so context must be that
 * activity. Language, shop id, demo and preview flags, theme colours and price formatting all come
 * from the shared ShopManager state.
 */
package com.alvelor.finedine.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.WaiterDetailActivity
import com.alvelor.finedine.databinding.ItemWaiterBinding
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.OrderItem
import com.alvelor.finedine.models.OrderItemDeletePayload
import com.alvelor.finedine.models.OrderItemUpdatePayload
import java.io.File

class ItemWaiterRecyclerViewAdapter(private val cartItems: ArrayList<OrderItem>,
                                       internal var context: Context,
                                       internal var newTicket: AppOrder) : RecyclerView.Adapter<ItemWaiterRecyclerViewAdapter.ViewHolder>() {
    /**
     * Overwritten by every onCreateViewHolder call; each ViewHolder keeps its own binding, which
     * shadows this field inside bind.
     */
    private lateinit var binding: ItemWaiterBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without a parent, so layout params declared on the row's root in XML are not
        // applied.
        binding = ItemWaiterBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cartItems[position], position )
    }


    override fun getItemCount(): Int {
        return cartItems.size
    }

   inner class ViewHolder(private val binding: ItemWaiterBinding): RecyclerView.ViewHolder(binding.root) {

        lateinit var item: OrderItem

        fun bind(item: OrderItem, position: Int) {
            this.item = item

            // defaultLanguage must be set; a missing translation shows an empty name.
            val description = item.itemName?.get(ShopManager.defaultLanguage!!) ?: ""

            binding.description.text = description!!.capitalize().trim()

            // quantity3 is written on every bind, so a recycled holder never keeps an older count.
            if( item.quantity != null && item.quantity!! > 1 ) {

                // For quantities above one the trimmed name is replaced by an untrimmed
                // capitalized one; e.g. quantity 3 shows "3", while a null quantity shows an empty
                // count.
                binding.description.text = description.toString()?.capitalize()
                binding.quantity3.text = item.quantity.toString()
            } else {
                binding.quantity3.text = item.quantity?.toString() ?: ""
            }

            if ( item.itemImage.isNullOrEmpty() ) {

                binding.itemImage.visibility = View.INVISIBLE
            } else {

                binding.itemImage.visibility = View.VISIBLE
                // A local copy is looked up as filesDir + "/sq-" + the name Utils derives from
                // itemImage; it is used only when it exists and the shop is neither in demo nor
                // preview mode, otherwise the remote imgix URL with the square parameters is
                // loaded.
                val filename = context.applicationContext.filesDir.path.toString() + "/sq-" + Utils.getImageName(item.itemImage!!)
                val file = File(filename)

                if (file.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                    binding.itemImage.setImageURI(Utils.getMediaUriFromFile(file), this)
                } else {
                    binding.itemImage.setImageURI(FinedineApplication.imgixURL + item.itemImage + "?" + FinedineApplication.squareImageParams, this)
                }
            }

            if ( item.totalPrice != null ) {
              // A server-supplied totalPrice wins over any computed price; with a null quantity
              // the price text becomes null.
              binding.price.text = item.quantity?.let { EntityPrice().apply{ value = item.totalPrice }.run { ShopManager.getPriceString( this ) } }
            }
            else {
            binding.price.text = item.quantity?.let {
                // Otherwise the price is (base price + every non-null modifier unitPrice) ×
                // quantity; e.g. base 8.0 with modifiers 1.5 and 0.5 gives 10.0, and quantity 2
                // shows 20.0.
                var price = item.itemPriceValue ?: 0.0

                item.modifiers?.forEach {

                    it.unitPrice?.let {

                        price += it
                    }
                }

                price *= it
                EntityPrice().apply {
                    value = price
                }.run {
                    ShopManager.getPriceString(this)
                }
            }
            }

            // The quantity is read when the click happens and must be non-null; the activity
            // receives quantity + 1 and the row changes only when the list is refreshed.
            binding.increase3.setOnClickListener {

                val orderItemUpdatePayload = OrderItemUpdatePayload().apply {

                    this.orderItem = item.id
                    this.quantity = item.quantity!! +1
                    this.shop = ShopManager.shop?.id
                }
                (context as WaiterDetailActivity).orderItemUpdate(orderItemUpdatePayload)
            }

            // A dimmed decrease button at quantity 1 matches the click guard below, which sends
            // nothing at 1; removing the last unit goes through the delete icon.
            if ( item.quantity != null && item.quantity == 1 ) {

                binding.decrease3.alpha = 0.5f
            }
            else {

                binding.decrease3.alpha = 1.0f
            }

            binding.decrease3.setOnClickListener {
                
                if( item.quantity!! > 1 ) {

                    val orderItemUpdatePayload = OrderItemUpdatePayload().apply {

                        this.orderItem = item.id
                        this.quantity = item.quantity!! -1
                        this.shop = ShopManager.shop?.id
                    }

                    (context as WaiterDetailActivity).orderItemUpdate(orderItemUpdatePayload)
                }
            }

           // Child rows are cleared from detailsLayer first, so a recycled holder shows only this
           // item's rows.
           binding.detailsLayer.removeAllViews()
           // A price-definition row is added only when its default-language text exists and is not
           // empty.
           item.itemPriceDefinition?.let {

                var description2 = it.get(ShopManager.defaultLanguage!!)

                if (description2 != null ) {

                    if (description2.isNotEmpty())
                    addChildView(description2!!,"",null)
                }
            }

            if (!item.modifiers.isNullOrEmpty())
                item.modifiers?.forEach {

                    // Each modifier with a default-language name gets a row priced by its
                    // unitPrice; an empty name still produces a row.
                    var description2 = it.modifierName?.get(ShopManager.defaultLanguage!!)

                    if (description2 != null ) {

                        addChildView(description2!!, "", EntityPrice().apply{ value = it.unitPrice})
                    }
                }

            // Notes are added last, so detail rows appear in the order price definition,
            // modifiers, notes.
            var description2 = item.notes

            if (description2 != null ) {

                if (description2.isNotEmpty())
                addChildView(description2!!,"",null)
            }

                // Alpha, control visibility and price margins are reset on every bind, so a
                // recycled holder never keeps another item's state; setMargins takes pixels.
                binding.root.alpha = 1.0f
                binding.increase3.visibility = View.VISIBLE
                binding.quantity3.visibility = View.VISIBLE
                binding.decrease3.visibility = View.VISIBLE
                binding.deleteIcon.visibility = View.VISIBLE
                (binding.price.layoutParams as ConstraintLayout.LayoutParams).setMargins(15, 8, 15, 8)

                binding.deleteIcon.setOnClickListener {

                    val orderItemDeletePayload = OrderItemDeletePayload().apply {

                        this.orderItem = item.id
                        this.shop = ShopManager.shop?.id
                    }

                    (context as WaiterDetailActivity).orderItemDelete(orderItemDeletePayload)
                }

            // Unsent items get a white rounded background with a 1 px accent stroke, sent ones
            // none; isSent must be non-null here.
            val shape = GradientDrawable()
            shape.setColor(ContextCompat.getColor(context, R.color.white))
            shape.setStroke(1, ContextCompat.getColor(context, R.color.colorAccent))
            shape.cornerRadius = 10f

            if (!item.isSent!!)
                binding.root.background = shape
            else
                binding.root.background = null

            // Applies the binding at once so the row is laid out with this item's data before it
            // is drawn.
            binding.executePendingBindings()
        }

        /**
         * Inflates one detail row into detailsLayer: text1 and text2 are capitalized, and text3
         * sets the price column.
         */
        private fun addChildView( text1: String, text2: String, text3:EntityPrice?) {

            val view = LayoutInflater.from(context).inflate(R.layout.item_cartdetail, null)

            view.findViewById<TextView>(R.id.description).text = text1.capitalize()
            view.findViewById<TextView>(R.id.description2).text = text2.capitalize()

            text3?.let {

                it.value?.let{

                    // Negative prices are shown as formatted, positive ones get a "+ " prefix (1.5
                    // shows "+ " plus its formatted value), and zero or a null value leave the
                    // column empty.
                    if( it < 0.0 )
                        view.findViewById<TextView>(R.id.price).text = ShopManager.getModifiersPriceString(text3)
                    else if ( it > 0.0)
                        view.findViewById<TextView>(R.id.price).text = "+ " + ShopManager.getModifiersPriceString(text3)

                    else
                        view.findViewById<TextView>(R.id.price).text = ""

                } ?: run {

                    view.findViewById<TextView>(R.id.price).text = ""
                }
            }

            // Covers a null text3, which the block above skips, so the price column is always
            // written.
            text3 ?: run {

                view.findViewById<TextView>(R.id.price).text = ""
            }

            // A missing popupTextColor is skipped; a malformed one still makes Color.parseColor
            // throw an IllegalArgumentException.
            if (!ShopManager.themesOptions?.popupTextColor.isNullOrEmpty()) {

                view.findViewById<TextView>(R.id.description).setTextColor( Color.parseColor(ShopManager.themesOptions?.popupTextColor))
                view.findViewById<TextView>(R.id.description2).setTextColor( Color.parseColor(ShopManager.themesOptions?.popupTextColor))
                view.findViewById<TextView>(R.id.price).setTextColor( Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            }

            binding.detailsLayer.addView(view)
        }
    }
}
