/*
 * Shows four LEDs that fade in and then pulse in a repeating wave until stopped. animate chooses
 * one drawable from the option and a feature flag, then adds four image views with it. It plays a
 * fade-in set together with mLoopSet inside mAnimatorSet. mLoopSet restarts itself from its own
 * end listener, so the wave repeats. stopAnimation strips the listeners from both sets before
 * cancelling, so the cancel cannot restart the loop.
 */
package com.fenvevo.merchant.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.CheckoutAnimUtils;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.FeatureUtils;
import com.fenvevo.merchant.util.ViewUtils;

import java.util.List;

public class ProcessingAnimationController extends CheckoutAnimationController {
    private final AnimatorSet mAnimatorSet = new AnimatorSet();
    /**
     * Holds the four bump animations; it is also a child of mAnimatorSet and restarts itself after
     * each pass.
     */
    private final AnimatorSet mLoopSet = new AnimatorSet();

    public ProcessingAnimationController(Context context, ViewGroup viewGroup, View baseImageView) {
        super(context, viewGroup, baseImageView);
    }

    @Override
    public void startAnimation(List<String> options) {
        // Only the first option is used; an empty list throws here.
        animate(options.get(0));
    }

    @Override
    public void stopAnimation() {
        mLoopSet.removeAllListeners();
        mLoopSet.cancel();
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
    }

    private void animate(String name) {
        final Drawable ledDrawable;
        switch (name) {
            // Swipe and dip share one drawable choice and tap has another; in each case a feature
            // flag picks between two drawable sources.
            case CheckoutAnimationManager.OPTION_SWIPE:
            case CheckoutAnimationManager.OPTION_DIP:
                if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
                    ledDrawable =
                            DrawableUtils.getColoredVectorDrawable(mContext,
                                    R.drawable.generic_vector_led, R.attr.sumupColorDisabledDark);
                } else {
                    ledDrawable =
                            VectorDrawableCompat.create(mContext.getResources(),
                                    R.drawable.vector_circle_grey_legacy, null);
                }
                break;
            case CheckoutAnimationManager.OPTION_TAP:
                ledDrawable =
                        FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0") ?
                                DrawableUtils.getColoredVectorDrawable(mContext,
                                        R.drawable.generic_vector_led, R.attr.colorPrimary) :
                                VectorDrawableCompat.create(mContext.getResources(),
                                        R.drawable.vector_circle_blue_legacy, null);
                break;
            default:
                throw new IllegalStateException("Unknown option" + name);
        }

        // add 4 LEDs
        ImageView ledView1 = addLed(ledDrawable, mLedBasePositionX, mLedPositionY);
        ImageView ledView2 = addLed(ledDrawable, mLedBasePositionX + mLedDistance, mLedPositionY);
        ImageView ledView3 = addLed(ledDrawable, mLedBasePositionX + mLedDistance * 2, mLedPositionY);
        ImageView ledView4 = addLed(ledDrawable, mLedBasePositionX + mLedDistance * 3, mLedPositionY);

        // fade in the items
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                CheckoutAnimUtils.fadeIn(ledView1).setDuration(400),
                CheckoutAnimUtils.fadeIn(ledView2).setDuration(400),
                CheckoutAnimUtils.fadeIn(ledView3).setDuration(400),
                CheckoutAnimUtils.fadeIn(ledView4).setDuration(400)
        );

        // bump the LEDs
        mLoopSet.playTogether(
                bump(ledView1, 0),
                bump(ledView2, 100),
                bump(ledView3, 200),
                bump(ledView4, 300)
        );

        // Delays of 0, 100, 200 and 300 ms make a wave; the last LED finishes at 300 + 400 = 700
        // ms, ending the pass, and this listener then starts the next one.
        mLoopSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLoopSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The fade-in and the first bump pass start together, since both are children played at
        // once.
        mAnimatorSet.playTogether(animatorSet, mLoopSet);
        mAnimatorSet.start();
    }

    /**
     * The view is added to the container before it is sized and placed; positions go through
     * ViewUtils.getPercentOfWidth and getPercentOfHeight.
     */
    private ImageView addLed(Drawable vectorDrawable, float x, float y) {
        ImageView imageView = new AppCompatImageView(mContext);
        mViewGroup.addView(imageView);
        imageView.setImageDrawable(vectorDrawable);
        ViewUtils.resizeImageView(imageView, 0.025f);
        imageView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, x));
        imageView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, y));

        return imageView;
    }

    /**
     * Builds one bump: scale 1 to 1.4 over 200 ms after the delay, then back to 1 over the next
     * 200 ms; e.g. delay 100 grows from 100 to 300 ms and shrinks from 300 to 500 ms.
     */
    private AnimatorSet bump(View view, int delay) {
        AnimatorSet animatorSet1 = new AnimatorSet();
        // Duration and interpolator set on the set apply to both child scale animators.
        animatorSet1.setDuration(200);
        animatorSet1.setStartDelay(delay);
        animatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.4f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.4f)
        );

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(200);
        animatorSet2.setStartDelay(delay + 200);
        animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet2.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1.4f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.4f, 1f)
        );

        AnimatorSet returnAnimatorSet = new AnimatorSet();
        returnAnimatorSet.playTogether(animatorSet1, animatorSet2);
        return returnAnimatorSet;
    }
}
