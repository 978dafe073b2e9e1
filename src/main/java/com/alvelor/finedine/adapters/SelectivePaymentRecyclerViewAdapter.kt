/*
 * Shows the order's items as rows the user can tick for a selective payment, with a quantity
 * stepper and detail rows for each item. Each bind reads the row's tick from checkedPositions,
 * sizes the text and icons according to ShopManager.biggerTypeOption, and applies the theme
 * colours from ShopManager.themesOptions. Changing a quantity writes it to both the adapter's own
 * item and the matching entry in OrderManager.ticket, then rebinds every row. The item's price
 * line and each modifier's line are rebuilt as child rows inside detailsLayer each time a row is
 * bound.
 */
package com.alvelor.finedine.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.OrderItem

/**
 * The items list is the data shown; getItemCount and every bind read it by position.
 */
class SelectivePaymentRecyclerViewAdapter (context: Context, private val items: ArrayList<OrderItem>) : RecyclerView.Adapter<SelectivePaymentRecyclerViewAdapter.SectionViewHolder>() {

    internal var context: Context = context
    /**
     * Positions of the rows the user has ticked, so each row keeps its own check mark across rebinds.
     */
    private val checkedPositions = HashSet<Int>()

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    inner class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var checkBox: ImageView = view.findViewById(R.id.checkbox)
        internal var backgroundView: ConstraintLayout = view.findViewById(R.id.backgroundView)
        internal var title: TextView = view.findViewById(R.id.description)

        internal var decrease: ImageView = view.findViewById(R.id.decrease3)
        internal var increase: ImageView = view.findViewById(R.id.increase3)
        internal var quantity: TextView = view.findViewById(R.id.quantity3)

        internal var price: TextView = view.findViewById(R.id.price)

        internal var detailsLayer: LinearLayout = view.findViewById(R.id.detailsLayer)
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        // create a new view
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.selectiveitem_layout, parent, false)

        return SectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        val item = items[position]

        // Throws if the shop's default language is not set; a missing name shows empty.
        holder.title.text = (item.itemName?.get(ShopManager.defaultLanguage!!) ?: "").capitalize().trim()

        if (ShopManager.biggerTypeOption) {
            // In bigger mode the title size is the title5 dimension plus 4 pixels, and the shop
            // typeface is used when one exists.
            Utils.makeViewsBigger(context, arrayListOf(holder.title), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(context.resources.getDimension(R.dimen.title5) + 4f))

            if (ShopManager.shopFontTypeface != null) {
                holder.title.typeface = ShopManager.shopFontTypeface
            }
        }
        else {
            // The trailing "title5" is handed to Utils.makeViewsDefault alongside the default
            // title5 size.
            Utils.makeViewsDefault(context, arrayListOf(holder.title), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(context.resources.getDimension(R.dimen.title5)), arrayListOf("title5"))
        }

        // The listener captures the position at bind time and toggles it in checkedPositions,
        // swapping the icon right away without waiting for a rebind.
        holder.itemView.setOnClickListener {
            if (checkedPositions.contains(position)) {
                setCheckboxIcon(holder, R.drawable.inactivecheck)

                checkedPositions.remove(position)
            }
            else {
                setCheckboxIcon(holder, R.drawable.activecheck)

                checkedPositions.add(position)
            }
        }

        // Each bind sets the icon from this row's stored selection, so a rebind keeps the check mark.
        setCheckboxIcon(holder, if (checkedPositions.contains(position)) R.drawable.activecheck else R.drawable.inactivecheck)

        holder.quantity.text = item.quantity.toString()

        holder.increase.setOnClickListener {
            // Adds one to the adapter's own item before the ticket copy is updated, so both end up
            // with the same count.
            item.quantity = item.quantity!! + 1
            val ticketItems = OrderManager.ticket?.items

            if (ticketItems != null) {
                // Finds the equal entry in the ticket's items with indexOf and gives it the new
                // quantity, keeping the ticket in step with this list.
                ticketItems[ticketItems.indexOf(items[position])].quantity = item.quantity

                // Rebinds every row; each row's check mark is restored from checkedPositions.
                this.notifyDataSetChanged()
            }

            // The decrease icon is dimmed to 0.5 alpha at a quantity of 1 to show the floor, so
            // stepping from 1 to 2 restores full alpha.
            if (item.quantity != null && item.quantity == 1) {
                holder.decrease.alpha = 0.5f
            }
            else {
                holder.decrease.alpha = 1.0f
            }
        }

        // Sets the same dimming on bind, so a freshly bound row shows the floor before any tap.
        if (item.quantity != null && item.quantity == 1) {
            holder.decrease.alpha = 0.5f
        }
        else {
            holder.decrease.alpha = 1.0f
        }

        holder.decrease.setOnClickListener {
            // One is the lowest quantity: at 2 a tap drops it to 1 and dims the icon, while at 1
            // the tap does nothing.
            if (item.quantity!! > 1) {
                item.quantity = item.quantity!! - 1
                val ticketItems = OrderManager.ticket?.items

                if (ticketItems != null) {
                    ticketItems[ticketItems.indexOf(items[position])].quantity = item.quantity

                    this.notifyDataSetChanged()
                }

                if (item.quantity != null && item.quantity == 1) {
                    holder.decrease.alpha = 0.5f
                }
                else {
                    holder.decrease.alpha = 1.0f
                }
            }
        }

        // Both stepper icons take the first value of the pair in default mode; bigger mode gives
        // them the sum of both values.
        val (increaseIcon, decreaseIcon) = Utils.iconSizeForScreens(12)

        if (ShopManager.biggerTypeOption) {
            // Title, price and quantity all use the title4 dimension plus 4 pixels here; this
            // second call overrides the title5 sizing applied above.
            Utils.makeViewsBigger(context, arrayListOf(holder.title, holder.price, holder.quantity), arrayListOf(), arrayListOf(holder.increase, holder.decrease), arrayListOf(increaseIcon + decreaseIcon, increaseIcon + decreaseIcon), arrayListOf(context.resources.getDimension(R.dimen.title4) + 4f, context.resources.getDimension(R.dimen.title4) + 4f, context.resources.getDimension(R.dimen.title4) + 4f))
        }
        else {
            Utils.makeViewsDefault(context, arrayListOf(holder.title, holder.price, holder.quantity), arrayListOf(), arrayListOf(holder.increase, holder.decrease), arrayListOf(increaseIcon, increaseIcon), arrayListOf(context.resources.getDimension(R.dimen.title4), context.resources.getDimension(R.dimen.title4), context.resources.getDimension(R.dimen.title4)), arrayListOf("nochange", "nochange", "nochange"))
        }

        // Rebinding must not stack detail rows on top of the previous ones
        holder.detailsLayer.removeAllViews()

        val itemPrice = item.itemPrice

        // A non-empty item price becomes the first detail row, and its price column stays blank
        // because no EntityPrice is passed.
        if (itemPrice != null && itemPrice.isNotEmpty()) {
            addChildView(holder, itemPrice, "", null)
        }

        val modifiers = item.modifiers

        if (modifiers != null && modifiers.isNotEmpty()) {
            modifiers.forEach {
                // Each modifier's unitPrice is wrapped in an EntityPrice so addChildView can
                // format it with ShopManager.getModifiersPriceString.
                val price = EntityPrice()
                price.value = it.unitPrice

                // Like the title, this needs ShopManager.defaultLanguage to be set; a missing
                // modifier name gives an empty description.
                addChildView(holder, it.modifierName?.get(ShopManager.defaultLanguage!!) ?: "", "", price)
            }
        }

        // With no theme options the row keeps the colours and background from its layout.
        if (ShopManager.themesOptions != null) {
            // Looks up the colour only when it is set and non-empty.
            if (!ShopManager.themesOptions?.popupTextColor.isNullOrEmpty()) {
                holder.title.setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
                holder.price.setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            }

            // The quantity text, both stepper icons and the checkbox all take the button
            // background colour.
            holder.quantity.setTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

            holder.increase.setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
            holder.decrease.setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

            holder.checkBox.setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

            // The bottombarbackground drawable, tinted with popupBackgroundColor, becomes the row
            // background.
            var drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.bottombarbackground, null)!!
            drawable = DrawableCompat.wrap(drawable)

            DrawableCompat.setTint(drawable, Color.parseColor(ShopManager.themesOptions!!.popupBackgroundColor))

            holder.backgroundView.background = drawable
        }
    }

    /**
     * Both the click listener and every bind use this, so the checkbox looks the same whichever
     * path set it.
     */
    private fun setCheckboxIcon(holder: SectionViewHolder, resource: Int) {
        // Tints with popupButtonBackgroundColor only when that colour is set.
        var drawable = ResourcesCompat.getDrawable(context.resources, resource, null)!!
        drawable = DrawableCompat.wrap(drawable)

        val tint = ShopManager.themesOptions?.popupButtonBackgroundColor
        if (tint != null) {
            DrawableCompat.setTint(drawable, Color.parseColor(tint))
        }

        holder.checkBox.background = drawable
    }

    /**
     * Adds one row to detailsLayer: text1 is the description, text2 the second description and
     * text3 an optional price.
     */
    private fun addChildView(holder: SectionViewHolder, text1: String, text2: String, text3: EntityPrice?) {
        val layoutInflater = LayoutInflater.from(this.context)
        // Inflated with no parent; the row is attached to detailsLayer only at the end of this
        // method.
        val rowView = layoutInflater.inflate(R.layout.item_cartdetail, null)

        val tvDescription = rowView.findViewById<TextView>(R.id.description)
        tvDescription.text = text1.capitalize()

        val tvDescription2 = rowView.findViewById<TextView>(R.id.description2)
        tvDescription2.text = text2.capitalize()

        if (text3 != null) {
            // A present price is chosen by sign: -1.5 shows the formatted value as is, 2.0 shows
            // "+ " before it, and 0.0 or null leaves the price empty.
            if (text3.value == null)  {
                rowView.findViewById<TextView>(R.id.price).text = ""
            }
            else if (text3.value!! < .0)  {
                rowView.findViewById<TextView>(R.id.price).text = ShopManager.getModifiersPriceString(text3)
            }
            else if (text3.value!! > .0) {
                rowView.findViewById<TextView>(R.id.price).text = "+ ${ShopManager.getModifiersPriceString(text3)}"
            }
            else {
                rowView.findViewById<TextView>(R.id.price).text = ""
            }
        }

        // Without a price object the price column is cleared, which is the case for the item price
        // row.
        if (text3 == null)  {
            rowView.findViewById<TextView>(R.id.price).text = ""
        }

        // Child rows use the popup text colour only when it is set and non-empty, like the row
        // title.
        if (!ShopManager.themesOptions?.popupTextColor.isNullOrEmpty()) {
            rowView.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            rowView.findViewById<TextView>(R.id.description2).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            rowView.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        }

        holder.detailsLayer.addView(rowView)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = items.size
}
