/*
 * Pulses the reader picture until stopped, scaling it up to 1.05 and back over 600 ms. The same
 * AnimatorSet is restarted from its own end listener, with a 400 ms start delay each time.
 * stopAnimation detaches the listener, cancels, and puts the scale back to 1.
 */
package com.fenvevo.merchant.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.List;

/**
 * Asks for the PIN on the reader: the other layers dim and the reader picture gently pulses until
 * stopAnimation. Options are not used.
 */
public class PinEntryAnimationController extends CheckoutAnimationController {
    /**
     * This set is built once and reused, with its end listener restarting it rather than building
     * a new one each cycle.
     */
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    public PinEntryAnimationController(Context context, ViewGroup viewGroup, View baseImageView) {
        super(context, viewGroup, baseImageView);
    }

    @Override
    public void startAnimation(List<String> options) {
        // Brings the reader picture above the other children so the pulse is drawn on top.
        mBaseImageView.bringToFront();
        AnimatorSet pulse = new AnimatorSet();
        pulse.setDuration(600);
        pulse.setInterpolator(new AccelerateDecelerateInterpolator());
        // Three keyframes, 1, 1.05 and 1, mean every pulse ends at normal size.
        pulse.playTogether(
                ObjectAnimator.ofFloat(mBaseImageView, View.SCALE_X, 1f, 1.05f, 1f),
                ObjectAnimator.ofFloat(mBaseImageView, View.SCALE_Y, 1f, 1.05f, 1f));
        mAnimatorSet.play(pulse);
        // The delay applies on every restart, so a pulse starts about every 1000 ms (400 ms
        // waiting and 600 ms pulsing).
        mAnimatorSet.setStartDelay(400);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimatorSet.start();
            }
        });
        mAnimatorSet.start();
    }

    @Override
    public void stopAnimation() {
        // Listeners go before cancel, since cancel ends the set and the end listener restarts it.
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
        // Cancel can leave the picture mid-pulse, say at 1.03, so the scale is reset by hand.
        mBaseImageView.setScaleX(1f);
        mBaseImageView.setScaleY(1f);
    }
}
