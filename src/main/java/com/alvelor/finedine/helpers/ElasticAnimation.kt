/*
 * Builder-style press animation: the setters change the shrink scales, the per-phase duration and
 * the finish callback, and return the same object for chaining. doAction then plays a shrink phase
 * and a restore phase on the view's scale properties, and calls the callback when both are over.
 */
package com.alvelor.finedine.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * Press effect: the view shrinks to the given scale and springs back, then the finish listener
 * runs.
 */
class ElasticAnimation(private val view: View) {
    private var scaleX = 0.9f
    private var scaleY = 0.9f
    /**
     * This is the length of each phase in milliseconds, so the whole effect takes twice this: 100
     * ms down plus 100 ms up by default.
     */
    private var duration = 100L
    private var onFinish: (() -> Unit)? = null

    fun setScaleX(scaleX: Float): ElasticAnimation {
        this.scaleX = scaleX
        return this
    }

    fun setScaleY(scaleY: Float): ElasticAnimation {
        this.scaleY = scaleY
        return this
    }

    fun setDuration(duration: Int): ElasticAnimation {
        this.duration = duration.toLong()
        return this
    }

    fun setOnFinishListener(onFinish: () -> Unit): ElasticAnimation {
        this.onFinish = onFinish
        return this
    }

    /**
     * Each call builds fresh animators from the current settings, so a setter called after
     * doAction affects only later calls.
     */
    fun doAction() {
        val down = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, scaleX),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, scaleY)
            )
            // The qualified name is needed because inside apply a bare duration would mean the
            // AnimatorSet's own property.
            duration = this@ElasticAnimation.duration
        }
        val up = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, scaleX, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleY, 1f)
            )
            duration = this@ElasticAnimation.duration
        }
        AnimatorSet().apply {
            playSequentially(down, up)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onFinish?.invoke()
                }
            })
            start()
        }
    }
}
