/*
 * ViewPager whose touch handling catches IllegalArgumentException from the base class and treats
 * the event as unhandled instead of crashing.
 */
package com.alvelor.finedine.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that ignores the "pointerIndex out of range" errors the platform throws on some
 * multi-touch gestures (e.g. pinching a photo page).
 */
class ViewPagerFixed @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false reports the event as not consumed.
            return false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false means the pager does not intercept, so the event goes on to the
            // child page.
            return false
        }
    }
}
