/*
 * Fills the recommended-items grid on an item detail screen from the item's list of recommended
 * ids. The extension function does the data work on the calling thread. It resolves the ids to
 * stored entities through Realm and builds an adapter. It then passes the result to one of three
 * private helpers, posted with runOnUiThread, which set the layout manager, adapter and visibility
 * of the recommendations title and RecyclerView.
 */
package com.alvelor.finedine.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.R
import com.alvelor.finedine.adapters.RecommendedItemsRecyclerViewAdapter
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Entity
import io.realm.Realm

/**
 * Always returns true. It either sets up an empty, hidden grid, or loads the recommended entities
 * and leaves visibility to the update helper.
 */
fun ItemDetailFragment.prepareRecommendedItems(): Boolean {

    // Nothing is loaded when the id list is null or empty, or when OrderManager.showOrderButtons
    // reports true for this context; the section is prepared but kept hidden.
    if (item.recommendedItems == null || item.recommendedItems!!.size == 0 || OrderManager.showOrderButtons(requireContext())) {
        //no recommendations to show
        val adapter = RecommendedItemsRecyclerViewAdapter(requireContext(), requireActivity(), item, ArrayList(), null)

        requireActivity().runOnUiThread {
            setUpRecommendedItemsView(this@prepareRecommendedItems, adapter)
        }

        return true
    }

    val realm = Realm.getDefaultInstance()

    val recommendedItemsToUse = realm.where(Entity::class.java).`in`("id",
            item.recommendedItems!!.toTypedArray()).findAll()

    if (recommendedItemsToUse != null) {

        // copyFromRealm yields detached copies, so the list stays readable after realm.close()
        // below, which may run before the posted UI block does.
        val ri = ArrayList(realm.copyFromRealm(recommendedItemsToUse))

        val adapter = RecommendedItemsRecyclerViewAdapter(requireContext(), requireActivity(), item, ri, null)

        requireActivity().runOnUiThread {
            updateRecommendedItemsView(this@prepareRecommendedItems, ri, adapter)
        }

    } else {
        requireActivity().runOnUiThread {
           hideRecommendedItemsView(this@prepareRecommendedItems)
        }
    }

    realm.close()
    return true
}

private fun setUpRecommendedItemsView(fragment: ItemDetailFragment, adapter: RecommendedItemsRecyclerViewAdapter) {

    // requireContext throws once the fragment is detached, and a posted block may run after that,
    // so nothing is touched unless the fragment is added.
    if (fragment.isAdded) {
        fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.apply {
            // The grid always has three columns.
            layoutManager = GridLayoutManager(fragment.requireContext(), 3)
        }

        fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.adapter = adapter
        fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.hasFixedSize()
        fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.visibility = View.GONE
        fragment.view?.findViewById<TextView>(R.id.recommendationsText)?.visibility = View.GONE
    }
}

private fun updateRecommendedItemsView(fragment: ItemDetailFragment, ri: ArrayList<Entity>, adapter: RecommendedItemsRecyclerViewAdapter) {

    if (fragment.isAdded) {

        fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.apply {
            layoutManager = GridLayoutManager(fragment.requireContext(), 3)
        }

        // The query drops ids with no stored entity. With ids a and b and only a stored, ri holds
        // one entity and the section is shown; with none stored it stays hidden.
        if (ri.size != 0) {
            // When a shop typeface is set, the title gets one space added on each side of its
            // current text.
            if (ShopManager.shopFontTypeface != null) {
                fragment.view?.findViewById<TextView>(R.id.recommendationsText)!!.text = " ${fragment.view?.findViewById<TextView>(R.id.recommendationsText)!!.text} "
            }

            fragment.view?.findViewById<TextView>(R.id.recommendationsText)!!.visibility = View.VISIBLE
            fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.visibility = View.VISIBLE
            fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.adapter = adapter
            fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.hasFixedSize()
        }
        else {
            fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.adapter = adapter
            fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.hasFixedSize()
            fragment.view?.findViewById<TextView>(R.id.recommendationsText)?.visibility = View.GONE
            fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.visibility = View.GONE
        }
    }
}

/**
 * Does not check isAdded; if the fragment has no view, both lookups do nothing.
 */
private fun hideRecommendedItemsView(fragment: ItemDetailFragment) {
    fragment.view?.findViewById<TextView>(R.id.recommendationsText)?.visibility = View.GONE
    fragment.view?.findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView)?.visibility = View.GONE
}
