/*
 * Supplies pager pages by creating an IntroFragment for each string in items and handing it its
 * text and position; the page count equals the list size.
 */
package com.alvelor.finedine.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alvelor.finedine.fragments.IntroFragment

class IntroPageAdapter ( private val items : kotlin.collections.ArrayList<String>, fm: FragmentManager ) : FragmentPagerAdapter(fm ) {

    override fun getItem(position: Int): Fragment {
        var fragment= IntroFragment()
        fragment.text = items.get(position)
        fragment.position = position
        return fragment
    }


    override fun getCount(): Int = items.size

}
