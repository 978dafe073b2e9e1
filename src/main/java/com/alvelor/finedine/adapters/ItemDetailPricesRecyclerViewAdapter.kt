/*
 * Shows one menu item's price options as rows. Each row has a description, a calorie difference
 * from the first price, a formatted price and a checkbox that acts like a radio button.
 * onCreateViewHolder inflates a binding per row, and bind fills it from the EntityPrice and
 * ShopManager's theme colors and size option, then records the row's checkbox in a list shared by
 * all holders. Tapping a row runs priceItemClicked, which clears every recorded checkbox, marks
 * the tapped one, and reports the price value to the fragment; the click handler then stores the
 * price in ItemActivity.selectedPrice.
 */
package com.alvelor.finedine.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.ItemActivity
import com.alvelor.finedine.databinding.ItemMultiplepriceBinding
import com.alvelor.finedine.fragments.ItemDetailFragment
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.EntityPrice
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ItemDetailPricesRecyclerViewAdapter(
    private val pricesList: ArrayList<EntityPrice>,
    internal var context: Context,
    var fragment: ItemDetailFragment
) :
    RecyclerView.Adapter<ItemDetailPricesRecyclerViewAdapter.ViewHolder>() {

    /**
     * Reassigned on every inflation. Each ViewHolder keeps the binding passed to its constructor,
     * which shadows this field inside the holder.
     */
    private lateinit var binding: ItemMultiplepriceBinding
    /**
     * Checkboxes gathered from bound rows so a click can reset them all. The check in bind stops
     * it growing past pricesList.size entries.
     */
    private val checkBoxList = ArrayList<CheckBox>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflated without a parent view group, and a fresh binding is made for each holder.
        binding = ItemMultiplepriceBinding.inflate(layoutInflater)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = pricesList[position]
        // The position is passed on so bind can check the first row by default.
        holder.bind(item, position)
    }


    override fun getItemCount(): Int {
        return pricesList.size
    }

    /**
     * An inner class, so bind and priceItemClicked read the adapter's pricesList, checkBoxList,
     * context and fragment directly.
     */
    inner class ViewHolder(private val binding: ItemMultiplepriceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Price shown by this holder, set in bind()
        lateinit var item: EntityPrice

        @SuppressLint("NotifyDataSetChanged", "SetTextI18n", "ClickableViewAccessibility")
        fun bind(item: EntityPrice, position: Int) {
            this.item = item
            binding.data = item

            // The text is looked up by ShopManager.defaultLanguage, which must be non-null or !!
            // throws. If the map lacks that language, the text is set to null.
            binding.description.text =
                item.definition?.get(ShopManager.defaultLanguage!!)?.capitalize()
            var diffCaloriesText = ""

            // Only the exact unit "cal" uses the calories string; any other value, null included,
            // uses kilocalories. Every price is compared against pricesList[0], so all entries and
            // the first must have calories or !! throws.
            if (ShopManager.shop?.options?.caloriesUnit == "cal") {
                // When Utils.isInteger accepts the difference, it is printed as a whole number.
                // For example, 450.0 - 300.0 gives "150 " plus the unit string. Otherwise %s
                // prints the fraction, so a difference of 2.5 gives "2.5 " plus the unit.
                diffCaloriesText = if (Utils.isInteger(item.calories!! - pricesList[0].calories!!)) {
                    "${(item.calories!! - pricesList[0].calories!!).toInt()} ${
                        context.getString(R.string.calories)
                    }"
                } else {
                    String.format(
                        "%s ",
                        item.calories!! - pricesList[0].calories!!
                    ) + context.getString(R.string.calories)
                }
            } else {
                diffCaloriesText =
                    if (Utils.isInteger(item.calories!! - pricesList[0].calories!!)) {
                        "${(item.calories!! - pricesList[0].calories!!).toInt()} ${
                            context.getString(R.string.kilocalories)
                        }"
                    } else {
                        String.format(
                            "%s ",
                            item.calories!! - pricesList[0].calories!!
                        ) + context.getString(R.string.kilocalories)
                    }
            }
            // The sign picks the wrapping. A positive difference gets "(+150 …)". A negative one
            // already carries its minus from the number, giving "(-150 …)". Zero hides the line,
            // which is always the case for the first row.
            if (item.calories!! - pricesList[0].calories!! > 0) {
                binding.description2.text = "(+${
                    diffCaloriesText
                })"
                binding.description2.visibility = View.VISIBLE
            } else if (item.calories!! - pricesList[0].calories!! < 0) {
                binding.description2.text = "(${
                    diffCaloriesText
                })"
                binding.description2.visibility = View.VISIBLE
            } else {
                binding.description2.visibility = View.GONE
            }

            binding.price.text = ShopManager.getPriceString(item)

            // The first row starts checked with the active drawable and every other row starts
            // unchecked with the inactive one. Both drawables are tinted with the theme's price
            // text color.
            if (position == 0) {
                binding.checkbox.isChecked = true
                val unwrappedDrawable = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.activecheck,
                    null
                )
                val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)

                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor))
                binding.checkbox.background = wrappedDrawable
            } else {
                binding.checkbox.isChecked = false
                val unwrappedDrawable = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.inactivecheck,
                    null
                )
                val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor))
                binding.checkbox.background = wrappedDrawable
            }


            // priceItemClicked runs first, and selectedPrice is set afterwards on every tap, even
            // when the tap unchecks the box.
            binding.rootLayer.setOnClickListener {
                priceItemClicked(item)
                ItemActivity.selectedPrice = item
            }

            // Adds this row's checkbox only while fewer have been recorded than there are prices.
            // With 3 prices, the first three binds add one each and any later rebind adds nothing.
            if (pricesList.size > checkBoxList.size) {
                checkBoxList.add(binding.checkbox)
            }

            // MULTIPLY blends the theme background color into the row's background drawable.
            val backgroundColor =
                PorterDuffColorFilter(Color.parseColor(ShopManager.themesOptions?.itemDetailBackgroundColor), PorterDuff.Mode.MULTIPLY)
            binding.backgroundColor.background.colorFilter = backgroundColor
            binding.description.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            binding.description2.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            binding.price.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor))

            // The pair gives the icon size first and its margin second. The larger layout widens
            // the checkbox by the margin and adds 4 to each body2 text size; the default layout
            // also passes style names.
            val sizes = Utils.iconSizeForScreens(15)
            val iconsSize: Int = sizes.first
            val iconsMargin: Int = sizes.second

            if (ShopManager.biggerTypeOption){
                Utils.makeViewsBigger(
                    context,
                    arrayListOf(
                        binding.description,binding.description2, binding.price
                    ),
                    arrayListOf(),
                    arrayListOf(
                        binding.checkbox
                    ),
                    arrayListOf(iconsSize + iconsMargin),
                    arrayListOf(context.resources.getDimension(R.dimen.body2) + 4,
                        context.resources.getDimension(R.dimen.body2) + 4,
                        context.resources.getDimension(R.dimen.body2) + 4)
                )
            } else {
                Utils.makeViewsDefault(
                    context,
                    arrayListOf(
                        binding.description,binding.description2,binding.price
                    ),
                    arrayListOf(),
                    arrayListOf(
                        binding.checkbox
                    ),
                    arrayListOf(iconsSize),
                    arrayListOf(context.resources.getDimension(R.dimen.body2),
                        context.resources.getDimension(R.dimen.body2),
                        context.resources.getDimension(R.dimen.body2)),
                    arrayListOf("body2","body2","body2")
                )
            }
            // Only the checkbox's visibility depends on this; the row's click listener stays
            // active either way.
            if (OrderManager.showOrderButtons(context)) {
                binding.checkbox.visibility = View.VISIBLE
            } else {
                binding.checkbox.visibility = View.GONE
            }
            // A ColorStateList uses the first state that matches, and every view is either enabled
            // or disabled, so the first two entries cover all cases.
            val states = arrayOf(
                intArrayOf(
                    android.R.attr.state_enabled
                ),  // enabled
                intArrayOf(
                    -android.R.attr.state_enabled
                ),  // disabled
                intArrayOf(
                    -android.R.attr.state_checked
                ),  // unchecked
                intArrayOf(
                    android.R.attr.state_pressed
                )  // pressed
            )
            // Every state maps to the same transparent color, which hides the checkbox's own
            // button glyph so only the background drawable shows the selection.
            val colors1 = intArrayOf(
                ContextCompat.getColor(context, R.color.transperant),
                ContextCompat.getColor(context, R.color.transperant),
                ContextCompat.getColor(context, R.color.transperant),
                ContextCompat.getColor(context, R.color.transperant)
            )

            val myList = ColorStateList(states, colors1)
            CompoundButtonCompat.setButtonTintList(binding.checkbox, myList)

            binding.lineBottom.setBackgroundColor(Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor))

            // Hides the separator line under the last price row.
            if (adapterPosition == pricesList.size - 1) {
                binding.lineBottom.visibility = View.GONE
            }

            // Applies the pending data-binding update to binding.data now rather than on the next
            // frame.
            binding.executePendingBindings()
        }

        @SuppressLint("SetTextI18n")
        private fun priceItemClicked(item: EntityPrice) {
            // Tapping an already checked row unchecks it and stops here, with no drawable change
            // and no call to the fragment.
            binding.checkbox.isChecked = !binding.checkbox.isChecked
            if (binding.checkbox.isChecked) {
                // Reset every other price checkbox to the inactive look
                checkBoxList.forEach {
                    // Every recorded checkbox, this one included, is cleared and given the
                    // inactive drawable, and this row is re-activated just after.
                    it.isChecked = false
                    val unwrappedDrawable = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.inactivecheck,
                        null
                    )
                    val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor)
                    )
                    it.background = wrappedDrawable
                }

                // Re-activates this row after the loop above has reset all recorded checkboxes.
                val unwrappedDrawable = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.activecheck,
                    null
                )
                val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
                DrawableCompat.setTint(
                    wrappedDrawable,
                    Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor)
                )
                binding.checkbox.background = wrappedDrawable
                binding.checkbox.isChecked = true

                try {
                    // If item.value is null, the !! throws. That exception, like any thrown by
                    // pricesChanged, is caught and sent to Crashlytics instead of crashing the
                    // tap.
                    fragment.pricesChanged(item.value!!, true)
                } catch (e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
