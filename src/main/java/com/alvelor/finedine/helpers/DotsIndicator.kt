/*
 * A horizontal row of tappable page markers tied to a ViewPager. setBitmapArray and setViewPager
 * both rebuild the row, so either may be called first. buildDots always ends by highlighting the
 * pager's current page, or the first marker when no pager is set.
 */
package com.alvelor.finedine.helpers

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.alvelor.finedine.R

/**
 * Page indicator made of small thumbnails of the pages; the current page's thumbnail is shown
 * fully opaque, the others faded. Tapping a thumbnail opens its page.
 */
class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var bitmaps: ArrayList<Bitmap> = ArrayList()
    private var viewPager: ViewPager? = null

    init {
        orientation = HORIZONTAL
    }

    fun setBitmapArray(bitmaps: ArrayList<Bitmap>) {
        this.bitmaps = bitmaps
        buildDots()
    }

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        // Keeps the highlight in step when the page changes, by swipe or by a marker tap.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        buildDots()
    }

    private fun buildDots() {
        removeAllViews()
        // Markers are 24 dp with 3 dp side margins, converted to pixels: at density 2.0 that is 48
        // px and 6 px.
        val size = (24 * resources.displayMetrics.density).toInt()
        val margin = (3 * resources.displayMetrics.density).toInt()
        // without thumbnails (the onboarding pager) each page gets a plain dot
        val count = if (bitmaps.isEmpty()) viewPager?.adapter?.count ?: 0 else bitmaps.size
        for (index in 0 until count) {
            val dot = ImageView(context)
            dot.scaleType = ImageView.ScaleType.CENTER_CROP
            if (bitmaps.isEmpty()) dot.setImageResource(R.drawable.filled_circle_default) else dot.setImageBitmap(bitmaps[index])
            // Each listener keeps its own index; with no pager set, the tap does nothing.
            dot.setOnClickListener { viewPager?.currentItem = index }
            addView(dot, LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
        }
        select(viewPager?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            // Only one marker is fully opaque; a position outside the row leaves all of them
            // faded.
            getChildAt(i).alpha = if (i == position) 1f else 0.4f
        }
    }
}
