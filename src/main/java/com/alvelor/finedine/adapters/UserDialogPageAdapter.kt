/*
 * Supplies the two pages of a user dialog pager: credentials entry first, then the QR view.
 */
package com.alvelor.finedine.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.alvelor.finedine.fragments.CredentialsFragment
import com.alvelor.finedine.fragments.QRFragment

class UserDialogPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 or 1 also returns a new QRFragment.
        return when (position) {
            0 -> CredentialsFragment()
            1 -> QRFragment()
            else -> {
                return QRFragment()
            }
        }
    }

    override fun getCount() : Int {
        return 2
    }

}
