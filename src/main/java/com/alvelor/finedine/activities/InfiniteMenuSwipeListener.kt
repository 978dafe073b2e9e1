/*
 * Maps vertical swipes on the infinite menu to its expand and collapse animations, which only run
 * while the activity's currentScrollPosition is 0; both directions also empty and hide the
 * language popup layout and its card.
 */
package com.alvelor.finedine.activities

import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.alvelor.finedine.R
import com.alvelor.finedine.helpers.OnSwipeTouchListener

class InfiniteMenuSwipeListener(private val activity: InfiniteMenuActivity) :
    OnSwipeTouchListener(activity) {

    override fun onSwipeTop() {

        // Expanding only at position 0 means a swipe up from anywhere else just closes the popup.
        if (activity.currentScrollPosition == 0) {
            activity.expandAnimation()
        }

        activity.findViewById<LinearLayout>(R.id.languagePopupLayout).removeAllViewsInLayout()
        activity.findViewById<LinearLayout>(R.id.languagePopupLayout).visibility = View.GONE
        activity.findViewById<CardView>(R.id.languagePopupCardView).visibility = View.GONE
    }

    override fun onSwipeBottom() {
        if (activity.currentScrollPosition == 0) {
            activity.collapseAnimation()
        }

        activity.findViewById<LinearLayout>(R.id.languagePopupLayout).removeAllViewsInLayout()
        activity.findViewById<LinearLayout>(R.id.languagePopupLayout).visibility = View.GONE
        activity.findViewById<CardView>(R.id.languagePopupCardView).visibility = View.GONE
    }
}
