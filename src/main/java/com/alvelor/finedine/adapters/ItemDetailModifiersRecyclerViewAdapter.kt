/*
 * Shows the options of one option set as rows with name, calories, price and a checkbox, and keeps
 * the shared map ItemActivity.selectedModifiers in step with taps on those rows.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the matching Modifiers entry to
 * ViewHolder.bind, which fills the texts and theme colours and installs a click listener. Each tap
 * builds a Modifier snapshot, adds it to or removes it from the list stored under optionSet, and
 * reports the price change through fragment.modifierPricesChanged, then calls
 * enableOrDisableAddToCart. A positive maximum caps that list and drops its oldest entry when
 * full, and a group whose minimum and maximum are both 1 draws its checkboxes as tinted background
 * drawables. Modifier and checkbox pairs let a tap in one row uncheck or repaint other rows, and
 * they are cleared when the adapter leaves its RecyclerView.
 */
package com.alvelor.finedine.adapters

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
import com.alvelor.finedine.databinding.ItemModifiersBinding
import com.alvelor.finedine.fragments.ItemDetailFragment
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.Modifier
import com.alvelor.finedine.models.Modifiers
import com.alvelor.finedine.models.OptionSet

/**
 * The selection this adapter edits lives outside it, in ItemActivity.selectedModifiers under this
 * optionSet, so it survives row recycling and rebinding; the fragment receives every price change.
 */
class ItemDetailModifiersRecyclerViewAdapter(
        private val modifiers: ArrayList<Modifiers>,
        internal var context: Context,
        var fragment: ItemDetailFragment,
        var optionSet: OptionSet
) : RecyclerView.Adapter<ItemDetailModifiersRecyclerViewAdapter.ViewHolder>() {
    /**
     * Pairs a snapshot of each bound option with the CheckBox showing it; only the snapshot's
     * modifier id and the CheckBox are read, to uncheck the row whose selection is evicted and to
     * repaint every row in a one-of-one group.
     */
    private val modifiersCheckBoxList = ArrayList<Pair<Modifier, CheckBox>>()

    /**
     * Holds the binding most recently inflated by onCreateViewHolder; inside ViewHolder the
     * holder's own binding shadows this field.
     */
    private lateinit var binding: ItemModifiersBinding
    private var count: Int = 0


    /**
     * Being inner, the holder reads the adapter's modifiers, optionSet, context, fragment and pair
     * list directly.
     */
    inner class ViewHolder(private val binding: ItemModifiersBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var item: Modifiers


        /**
         * Runs on every bind, recycled rows included, so it reinstalls the click listener and
         * takes the check state from the shared map rather than from the view's earlier state.
         */
        fun bind(item: Modifiers) {
            this.item = item

            binding.data = item

            //Modifier Name
            binding.description.text = item.name!![ShopManager.defaultLanguage!!]!!.capitalize()

            //calories
            if (item.calories != 0.0) {
                // A calories value of exactly 0.0 hides this line; any other value shows it, with
                // the unit string chosen by caloriesUnit: exactly "cal" picks R.string.calories,
                // anything else, a missing option included, picks R.string.kilocalories.
                binding.description2.visibility = View.VISIBLE
                var caloriesText: String

                if (ShopManager.shop?.options?.caloriesUnit.equals("cal")) {
                    // Whole numbers drop the decimal part: 120.0 prints as "120" before the unit,
                    // while 12.5 keeps "12.5".
                    caloriesText = if (Utils.isInteger(item.calories!!))
                        "${item.calories!!.toInt()} ${context.getString(R.string.calories)}"
                    else
                        "${item.calories} ${context.getString(R.string.calories)}"
                } else {
                    caloriesText = if (Utils.isInteger(item.calories!!))
                        "${item.calories!!.toInt()} ${context.getString(R.string.kilocalories)}"
                    else
                        "${item.calories} ${context.getString(R.string.kilocalories)}"
                }

                binding.description2.text = "(+" + caloriesText + ")"
            } else
                binding.description2.visibility = View.GONE

            //Modifier price
            val itemPrice = EntityPrice()
            // A missing price counts as 0.0, so the three branches cover every value: positive
            // gets a leading "+" on the shop's price string, zero leaves the label empty, and
            // negative uses getModifiersPriceString with no sign added here.
            itemPrice.value = item.pricePerUnit ?: 0.0
            if (itemPrice.value!! > 0)
                binding.price.text = "+" + ShopManager.getPriceString(itemPrice).capitalize()
            else if (itemPrice.value!! == 0.0)
                binding.price.text = ""
            else if (itemPrice.value!! < 0)
                binding.price.text = ShopManager.getModifiersPriceString(itemPrice).capitalize()


            // The listener sits on the whole row and flips the checkbox by hand, so the toggle
            // happens here and not through the checkbox's own click.
            binding.clickableView.setOnClickListener {
                // maximum is asserted non-null. A positive maximum caps the list and the branch
                // follows the new check state; zero or less means no cap and is handled in the
                // else branch.
                if (optionSet.maximum!! > 0) {
                    binding.modifierCheck.isChecked = !binding.modifierCheck.isChecked
                    val isChecked = binding.modifierCheck.isChecked

                    // Snapshot stored in the shared map: quantity is always 1, and unitPrice stays
                    // null when the option has no price.
                    val newModifier = Modifier()
                    newModifier.apply {
                        modifier = item.id
                        modifierName = item.name
                        modifierGroup = optionSet.modifierGroup
                        unitPrice = item.pricePerUnit
                        totalCalories = item.calories
                        quantity = 1
                    }
                    if (!isChecked) {

                        // Matched by modifier id rather than by object identity, so a snapshot
                        // created on an earlier tap is still found and its own stored price is
                        // subtracted.
                        val previousSelectedModifier = ItemActivity.selectedModifiers[optionSet]?.find { it.modifier == newModifier.modifier }

                        //deselect prev
                        if (previousSelectedModifier != null) {
                            ItemActivity.selectedModifiers[optionSet]?.remove(previousSelectedModifier)
                            fragment.modifierPricesChanged(previousSelectedModifier.unitPrice ?: 0.0, false)
                            fragment.enableOrDisableAddToCart()
                        }
                        // Has an effect only in a one-of-one group, because setCheckboxIcon does
                        // nothing otherwise.
                        setCheckboxIcon(R.drawable.inactivecheck)


                    } else {
                        if (ItemActivity.selectedModifiers[optionSet] != null) {
                            // contains relies on Modifier's equals; when an equal entry is already
                            // listed, the tap changes neither the map nor the price.
                            if (!ItemActivity.selectedModifiers[optionSet]!!.contains(newModifier)) {
                                // Room left: append and report the whole unit price as added, e.g.
                                // with maximum 3 and two chosen, a third tap is simply added.
                                if (ItemActivity.selectedModifiers[optionSet]!!.size < optionSet.maximum!!) {

                                    ItemActivity.selectedModifiers[optionSet]?.add(newModifier)
                                    setCheckboxIcon(R.drawable.activecheck)
                                    fragment.modifierPricesChanged(newModifier.unitPrice ?: 0.0, true)
                                    fragment.enableOrDisableAddToCart()
                                } else {
                                    // The list is full, so the oldest entry at index 0 makes way:
                                    // with maximum 2 and [A, B], tapping C unchecks A's stored
                                    // checkbox, removes A, appends C to give [B, C], subtracts A's
                                    // price and then adds C's.
                                    setCheckboxIcon(R.drawable.inactivecheck)
                                    // The pair list reaches the evicted entry's checkbox, which
                                    // may sit in another row; only rows with a stored pair are
                                    // unchecked.
                                    for (x in modifiersCheckBoxList) {
                                        if (x.first.modifier == ItemActivity.selectedModifiers[optionSet]?.first()?.modifier) {
                                            x.second.isChecked = false
                                        }
                                    }
                                    val removedModifier = ItemActivity.selectedModifiers[optionSet]?.removeAt(0)
                                    ItemActivity.selectedModifiers[optionSet]?.add(newModifier)
                                    // The dropped entry's price is taken off; the new one's is
                                    // added below.
                                    fragment.modifierPricesChanged(removedModifier?.unitPrice ?: 0.0, false)
                                    fragment.enableOrDisableAddToCart()
                                    // One-of-one group: every stored row gets the inactive
                                    // drawable, the list is cleared and refilled with only the new
                                    // entry, and this row gets the active icon; the new price is
                                    // reported only when non-null.
                                    if (optionSet.maximum != null && optionSet.maximum == 1 && optionSet.minimum != null && optionSet.minimum == 1) {
                                        val uncheckedDrawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(
                                            context.resources,
                                            R.drawable.inactivecheck,
                                            null
                                        )!!)
                                        DrawableCompat.setTint(uncheckedDrawable, Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor))
                                        for (x in modifiersCheckBoxList) {
                                            // A single drawable instance is shared as the
                                            // background of all these checkboxes.
                                            x.second.background = uncheckedDrawable
                                        }
                                        ItemActivity.selectedModifiers[optionSet]?.clear()
                                        setCheckboxIcon(R.drawable.activecheck)
                                        ItemActivity.selectedModifiers[optionSet]?.add(newModifier)
                                        newModifier.unitPrice?.let { fragment.modifierPricesChanged(it, true) }

                                        fragment.enableOrDisableAddToCart()
                                    } else fragment.modifierPricesChanged(newModifier.unitPrice ?: 0.0, true)
                                }
                            }
                        } else {
                            // No list exists yet under this optionSet, so this tap creates it; a
                            // zero or null price sends no price change here, unlike the capped add
                            // above.
                            setCheckboxIcon(R.drawable.activecheck)

                            // The first selection in a group creates that group's list; the price
                            // is reported only when it is not zero.
                            ItemActivity.selectedModifiers[optionSet] = ArrayList()
                            ItemActivity.selectedModifiers[optionSet]?.add(newModifier)
                            newModifier.unitPrice?.let { if (it != 0.0) {
                                fragment.modifierPricesChanged(it, true)
                            } }
                            fragment.enableOrDisableAddToCart()
                        }
                    }
                } else {
                    // In the uncapped branch the checkbox is flipped, but whether to add or remove
                    // is decided below by whether an entry with this id is already listed.
                    binding.modifierCheck.isChecked = !binding.modifierCheck.isChecked

                    val newModifier = Modifier()
                    newModifier.apply {
                        modifier = item.id
                        modifierName = item.name
                        modifierGroup = optionSet.modifierGroup
                        unitPrice = item.pricePerUnit
                        totalCalories = item.calories
                        quantity = 1
                    }
                    // The first selection creates the list; unlike the capped branch's first
                    // selection, a zero price is still reported.
                    if (ItemActivity.selectedModifiers[optionSet] == null) {
                        ItemActivity.selectedModifiers[optionSet] = ArrayList()
                        setCheckboxIcon(R.drawable.activecheck)

                        ItemActivity.selectedModifiers[optionSet]?.add(newModifier)
                        // Like the other branches, a missing price falls back to 0.0.
                        fragment.modifierPricesChanged(newModifier.unitPrice ?: 0.0, true)
                        fragment.enableOrDisableAddToCart()
                    } else {
                        // Yields the stored entry with the same modifier id, or null; finding one
                        // means this tap deselects it.
                        val previousSelectedModifier = if (ItemActivity.selectedModifiers[optionSet]!!.any { it.modifier == newModifier.modifier }) ItemActivity.selectedModifiers[optionSet]?.find { it.modifier == newModifier.modifier } else null
                        if (previousSelectedModifier != null) {
                            setCheckboxIcon(R.drawable.inactivecheck)

                            ItemActivity.selectedModifiers[optionSet]?.remove(previousSelectedModifier)
                            fragment.modifierPricesChanged(previousSelectedModifier.unitPrice ?: 0.0, false)
                            fragment.enableOrDisableAddToCart()
                        } else {
                            setCheckboxIcon(R.drawable.activecheck)
                            ItemActivity.selectedModifiers[optionSet]?.add(newModifier)
                            fragment.modifierPricesChanged(newModifier.unitPrice ?: 0.0, true)
                            fragment.enableOrDisableAddToCart()

                        }
                    }
                }

            }

            // The check state follows the current selections, and any stored pair for this
            // checkbox or this modifier is dropped, so each pair points to the view now showing it.
            binding.modifierCheck.isChecked = ItemActivity.selectedModifiers[optionSet]?.any { it.modifier == item.id } == true
            modifiersCheckBoxList.removeAll { it.second === binding.modifierCheck || it.first.modifier == item.id }
            // Adds the pair only while fewer pairs than modifiers are stored, so the list never
            // grows past the item count.
            if (modifiers.size > modifiersCheckBoxList.size) {
                // Built the same way as the click snapshot, but only its modifier id is ever read
                // back from the pair list.
                val newModifier = Modifier()
                newModifier.apply {
                    modifier = item.id
                    modifierName = item.name
                    modifierGroup = optionSet.modifierGroup
                    unitPrice = item.pricePerUnit
                    totalCalories = item.calories
                    quantity = 1
                }
                modifiersCheckBoxList.add(Pair(newModifier, binding.modifierCheck))
            }

            //set background color
            binding.backgroundColor.background.colorFilter = PorterDuffColorFilter(Color.parseColor(ShopManager.themesOptions?.itemDetailBackgroundColor), PorterDuff.Mode.MULTIPLY)
            // Both backgrounds are multiplied by theme colours parsed from strings;
            // Color.parseColor throws when a string is not a valid colour.
            binding.modifierCheck.background.colorFilter = PorterDuffColorFilter(Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor), PorterDuff.Mode.MULTIPLY)


            // ColorStateList takes the first state set matching the view, but all four colours are
            // the same theme colour, so the button tint stays the same in every state.
            val states = arrayOf(
                    intArrayOf(android.R.attr.state_enabled), // enabled
                    intArrayOf(-android.R.attr.state_enabled), // disabled
                    intArrayOf(-android.R.attr.state_checked), // unchecked
                    intArrayOf(android.R.attr.state_pressed)  // pressed
            )

            val colors = intArrayOf(
                    Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor),
                    Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor),
                    Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor),
                    Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor)
            )

            CompoundButtonCompat.setButtonTintList(binding.modifierCheck, ColorStateList(states, colors))
            binding.description.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            binding.description2.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            binding.price.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor))

            // iconSizeForScreens(15) yields a size pair: bigger type sizes the checkbox to their
            // sum and raises each body2 text size by 4, while the default mode uses smallSize and
            // plain body2.
            val (smallSize, bigSize) = Utils.iconSizeForScreens(15)
            when {
                ShopManager.biggerTypeOption -> {
                    Utils.makeViewsBigger(context, textViewList = arrayListOf(binding.description, binding.description2, binding.price), buttonList = arrayListOf(), imageViews = arrayListOf(binding.modifierCheck), defaultSizeForImages = arrayListOf(smallSize + bigSize), textDimensions = arrayListOf(context.resources.getDimension(R.dimen.body2) + 4f, context.resources.getDimension(R.dimen.body2) + 4f, context.resources.getDimension(R.dimen.body2) + 4f))
                }

                else -> {
                    Utils.makeViewsDefault(context, textViewList = arrayListOf(binding.description, binding.description2, binding.price), buttonList = arrayListOf(), imageViews = arrayListOf(binding.modifierCheck), defaultSizeForImages = arrayListOf(smallSize), textDimensions = arrayListOf(context.resources.getDimension(R.dimen.body2), context.resources.getDimension(R.dimen.body2), context.resources.getDimension(R.dimen.body2)), textDimensionsNames = arrayListOf("body2", "body2", "body2"))
                }
            }
            // The checkbox is shown only when OrderManager.showOrderButtons returns true; the
            // row's click listener stays installed either way.
            if (OrderManager.showOrderButtons(context))
                binding.modifierCheck.visibility = View.VISIBLE
            else
                binding.modifierCheck.visibility = View.GONE

            // One-of-one group: the button tint set above is replaced by a transparent one, so
            // only the background drawable from setCheckboxIcon shows, matching the current check
            // state.
            if (optionSet.maximum != null && optionSet.maximum == 1 && optionSet.minimum != null && optionSet.minimum == 1) {
                val states = arrayOf(
                        intArrayOf(android.R.attr.state_enabled), // enabled
                        intArrayOf(-android.R.attr.state_enabled), // disabled
                        intArrayOf(-android.R.attr.state_checked), // unchecked
                        intArrayOf(android.R.attr.state_pressed)  // pressed
                )

                val colors = intArrayOf(
                        ContextCompat.getColor(context, R.color.transperant),
                        ContextCompat.getColor(context, R.color.transperant),
                        ContextCompat.getColor(context, R.color.transperant),
                        ContextCompat.getColor(context, R.color.transperant)
                )

                CompoundButtonCompat.setButtonTintList(binding.modifierCheck, ColorStateList(states, colors))
                setCheckboxIcon(if (binding.modifierCheck.isChecked) R.drawable.activecheck else R.drawable.inactivecheck)

            }
            binding.lineBottom.setBackgroundColor(Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor))
            // Only the row bound at the last position hides its divider.
            if (adapterPosition == modifiers.size - 1) {
                binding.lineBottom.visibility = View.GONE
            }
            // Applies the pending data-binding changes for binding.data now, before the row is
            // drawn.
            binding.executePendingBindings()
        }

        /**
         * Does nothing unless the group's minimum and maximum are both 1; then it loads the given
         * drawable, tints it with the price text colour and sets it as this row's checkbox
         * background.
         */
        private fun setCheckboxIcon(resource: Int) {
            if (optionSet.maximum != null && optionSet.maximum == 1 && optionSet.minimum != null && optionSet.minimum == 1) {
                val checkedDrawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(
                        context.resources,
                        resource,
                        null
                )!!)
                DrawableCompat.setTint(checkedDrawable, Color.parseColor(ShopManager.themesOptions?.itemPriceTextColor))
                binding.modifierCheck.background = checkedDrawable
            }
        }
    }

    /**
     * Inflates the row without a parent and also stores the binding in the adapter's field before
     * wrapping it in a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = ItemModifiersBinding.inflate(inflater)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(modifiers[position])
    }

    override fun getItemCount(): Int {
        return modifiers.size
    }

    /**
     * Drops the stored checkbox references once the adapter leaves its RecyclerView, so old views
     * are not kept; rebinding fills the list again.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if(modifiersCheckBoxList.isNotEmpty())
            modifiersCheckBoxList.clear()
    }
}
