/*
 * Builds the alpha animators that the checkout animations combine, plus a listener that detaches a
 * view from its parent when its animator ends.
 */
package com.fenvevo.merchant.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class CheckoutAnimUtils {

    private CheckoutAnimUtils() {
    }

    public static ObjectAnimator fadeIn(View view) {
        // This always starts from alpha 0, whatever the view's current alpha. The duration is left
        // to the caller or to an enclosing AnimatorSet.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
    }

    public static ObjectAnimator fadeOut(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
    }

    /**
     * Takes the view out of its parent once the animator ends (or is cancelled).
     */
    public static void addRemoveViewListener(final View view, Animator animator) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The parent check skips a view already removed, for example by removeViews, so an
                // end after detaching does nothing.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
    }
}
