package com.alvelor.fdpulltorefresh.progress_bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The spinning ring shown by IGRefreshLayout: an arc that turns while the view is shown.
 */
class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var sizePx = dp(40)
    private var angle = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.GRAY
        strokeWidth = dp(3).toFloat()
    }
    private val oval = RectF()

    /** Size of the ring in dp. */
    fun setSize(size: Int) {
        sizePx = dp(size)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(sizePx, sizePx)
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        oval.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(oval, angle, 270f, false, paint)
        if (visibility == VISIBLE) {
            angle = (angle + 10f) % 360f
            postInvalidateDelayed(16)
        }
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
