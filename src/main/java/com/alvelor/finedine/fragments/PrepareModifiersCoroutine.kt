/*
 * Builds the modifier views for the detail fragment's item. With no option sets, it prepares one
 * empty, hidden modifiers layout; otherwise it makes one themed layout for each option set that
 * has a modifier group with a modifier list. The data work runs on the calling coroutine and
 * copies each group's modifiers into fragment.modifiersMap and, when it exists, optionsMap, keyed
 * by option set. Inflating views, wiring adapters and adding them to modifiersContainer are posted
 * to the UI thread and skipped if the fragment is no longer added. Each posted block ends by
 * calling enableOrDisableAddToCart.
 */
package com.alvelor.finedine.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.alvelor.finedine.adapters.ItemDetailModifiersRecyclerViewAdapter
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Modifiers
import com.alvelor.finedine.models.OptionSet

import java.util.ArrayList

/**
 * Returns true in both branches, possibly before the posted UI blocks have run.
 */
internal suspend fun prepareModifiersCoroutine(fragment: ItemDetailFragment): Boolean {
    val inflater = LayoutInflater.from(fragment.requireContext())
    // A null list and an empty list take the same path.
    if (fragment.item.optionSets == null || fragment.item.optionSets!!.size == 0) {
        // no option sets: build an empty modifiers layout and keep it hidden
        val modifiersList = ArrayList<Modifiers>()
        // The adapter gets an empty list and a new OptionSet, so it has nothing to show.
        val adapter = ItemDetailModifiersRecyclerViewAdapter(
            modifiersList,
            fragment.requireContext(),
            fragment.fragment,
            OptionSet()
        )
        fragment.requireActivity().runOnUiThread {
            // Skips the work if the fragment was detached before the block ran, because
            // requireContext would throw.
            if (fragment.isAdded) {
                run {
                    // Inflated without a parent and stored on the fragment; it is not added to any
                    // container here.
                    fragment.modifiersLayout =
                        inflater.inflate(R.layout.modifierslayout, null as ViewGroup?)
                    // Uses three columns, though the list is empty and hidden.
                    fragment.modifiersLayout?.findViewById<RecyclerView>(R.id.modifiersRecyclerView)
                        ?.layoutManager =
                        GridLayoutManager(fragment.requireContext(), 3)
                    fragment.modifiersLayout?.findViewById<RecyclerView>(R.id.modifiersRecyclerView)
                        ?.adapter =
                        adapter
                    fragment.modifiersLayout?.findViewById<RecyclerView>(R.id.modifiersRecyclerView)
                        ?.hasFixedSize()
                    fragment.modifiersLayout?.findViewById<RecyclerView>(R.id.modifiersRecyclerView)
                        ?.setVisibility(View.GONE)
                    // Hides both the list and the whole layout.
                    fragment.modifiersLayout?.setVisibility(View.GONE)
                    // Called last, after modifiersLayout has been assigned.
                    fragment.enableOrDisableAddToCart()
                }
            }
        }
        return true
    } else {
        if (fragment.item.optionSets != null) {
            // Option sets with no modifier group, or whose group has no modifier list, are skipped
            // and get no view.
            for (optionSet in fragment.item.optionSets!!) {
                val modifierDetail = optionSet.modifierGroupObject
                if (modifierDetail != null) {
                    // The group name and id must be non-null, or !! throws and stops the whole
                    // loop.
                    val modifierName = modifierDetail.name!!.get(fragment.code)
                    val modifierId = modifierDetail.id!!
                    val modifiers = modifierDetail.modifiers
                    if (modifiers != null) {
                        // Copied into a new list, so adding to or removing from the stored list
                        // does not touch the group's own collection.
                        val modifiersList = ArrayList<Modifiers>()
                        for (modifier in modifiers) {
                            modifiersList.add(modifier)
                        }
                        // The same list instance goes into both maps and the adapter, so a change
                        // made through one is seen by the others. If an option set appears twice,
                        // its later entry overwrites the earlier one.
                        fragment.modifiersMap[optionSet] = modifiersList
                        // optionsMap is nullable and is only written to when it already exists.
                        if (fragment.optionsMap != null) {
                            fragment.optionsMap!![optionSet] = modifiersList
                        }
                        val adapter = ItemDetailModifiersRecyclerViewAdapter(
                            modifiersList,
                            fragment.requireContext(),
                            fragment.fragment,
                            optionSet
                        )
                        // Each option set queues its own block, so the views reach the container
                        // in loop order.
                        fragment.requireActivity().runOnUiThread {

                            if (fragment.isAdded) {

                                run {
                                    // Inflated without a parent and attached below through
                                    // modifiersContainer.
                                    val currentModifiersView =
                                        inflater.inflate(R.layout.modifierslayout, null)
                                    currentModifiersView.findViewById<TextView>(R.id.modifiersName)
                                        .text = modifierName
                                    // Stores the group id on the title view's tag.
                                    currentModifiersView.findViewById<TextView>(R.id.modifiersName)
                                        .tag = modifierId
                                    // The code below uses the view this returns, which may not be
                                    // the inflated one.
                                    val themeView = fragment.configureModifierLayoutTheme(
                                        currentModifiersView,
                                        optionSet
                                    )
                                    // With a shop typeface, the title gets one space on each side,
                                    // so "Sauces" becomes " Sauces ".
                                    if (ShopManager.shopFontTypeface != null) {
                                        themeView.findViewById<TextView>(R.id.modifiersName).text =
                                            " " + themeView.findViewById<TextView>(R.id.modifiersName).text + " "
                                    }
                                    // Uses a single column, unlike the three columns in the empty
                                    // layout.
                                    themeView.findViewById<RecyclerView>(R.id.modifiersRecyclerView).layoutManager =
                                        GridLayoutManager(fragment.requireContext(), 1)
                                    themeView.findViewById<RecyclerView>(R.id.modifiersRecyclerView).adapter =
                                        adapter
                                    // The view is kept in modifiersLayouts as well as added to the
                                    // container. modifiersContainer must exist in the fragment's
                                    // view, or !! throws.
                                    fragment.modifiersLayouts.add(themeView)
                                    (fragment.view?.findViewById<LinearLayout>(R.id.modifiersContainer))!!
                                        .addView(themeView)
                                    // Checked again after each group's view is added.
                                    fragment.enableOrDisableAddToCart()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // By the time this runs, the loop has only queued the UI blocks.
    return true
}
