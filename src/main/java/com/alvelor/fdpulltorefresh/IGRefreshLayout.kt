package com.alvelor.fdpulltorefresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.alvelor.fdpulltorefresh.progress_bar.CircleProgressBar

/**
 * Pull-to-refresh container: pulling its content down past a threshold while the content is at
 * its top shows the progress bar and calls the refresh listener. The bar stays until
 * isRefreshing is set to false.
 */
class IGRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var bar: CircleProgressBar? = null
    private var listener: (() -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val threshold = 64 * resources.displayMetrics.density
    private var startY = 0f
    private var dragging = false

    var isRefreshing: Boolean = false
        set(value) {
            field = value
            if (!value) {
                bar?.visibility = View.GONE
                bar?.translationY = 0f
            } else {
                bar?.visibility = View.VISIBLE
                bar?.translationY = threshold
            }
        }

    fun setCustomBar(bar: CircleProgressBar) {
        this.bar?.let { removeView(it) }
        this.bar = bar
        bar.visibility = View.GONE
        addView(bar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.TOP))
    }

    fun setRefreshListener(listener: () -> Unit) {
        this.listener = listener
    }

    private fun content(): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== bar }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isRefreshing || content()?.canScrollVertically(-1) == true) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (ev.y - startY > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(event)
        val pulled = (event.y - startY).coerceAtLeast(0f)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                bar?.visibility = View.VISIBLE
                bar?.translationY = pulled.coerceAtMost(threshold * 1.5f) / 1.5f
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (pulled >= threshold && event.actionMasked == MotionEvent.ACTION_UP) {
                    isRefreshing = true
                    listener?.invoke()
                } else {
                    isRefreshing = false
                }
            }
        }
        return true
    }
}
