/*
 * Pages through a list of Entity items, creating a new ItemDetailFragment for each page and
 * setting its item, its page index and the shared currentPosition before returning it. The page
 * count follows items.size.
 */
package com.alvelor.finedine.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.alvelor.finedine.fragments.ItemDetailFragment
import com.alvelor.finedine.models.Entity

class ItemDetailPageAdapter(
    private var items: ArrayList<Entity>,
    private var currentPosition: Int,
    fm: FragmentManager
): FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Fragment {
        val fragment = ItemDetailFragment()
        fragment.item = items[position]
        fragment.itemPosition = position
        fragment.currentPosition = currentPosition
        return fragment
    }
}
