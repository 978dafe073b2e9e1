/*
 * Plays a looping card demo over the given options, each one tap, dip or swipe. startAnimation
 * plays the first option. When that option's AnimatorSet ends, the shared listener advances a
 * wrap-around index, calls removeViews and builds the next option's set, so the sequence repeats
 * until stopped. Each animate call replaces mAnimatorSet. Each animateX method adds its views
 * through the base class and plays its animators together, ordering them with start delays.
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
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.CheckoutAnimUtils;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.FeatureUtils;
import com.fenvevo.merchant.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InsertCardAnimationController extends CheckoutAnimationController {
    /**
     * The set for the option now playing; replaced on every animate call, and the one
     * stopAnimation cancels.
     */
    private AnimatorSet mAnimatorSet;

    public InsertCardAnimationController(Context context, ViewGroup viewGroup, View baseImageView) {
        super(context, viewGroup, baseImageView);
    }

    @Override
    public void startAnimation(List<String> options) {
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            // Index of the option now playing, starting at 0; it lives in the listener, so it
            // carries over to each new set that reuses this listener.
            int mIndex;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cycle through the options
                mIndex = (mIndex + 1) % options.size();
                // With options tap, dip, swipe the index runs 0, 1, 2, 0; with a single option it
                // stays 0 and that option replays.
                String option = options.get(mIndex);
                // removeViews from the base class runs before the next option adds its own views.
                removeViews();
                animate(options.get(mIndex), this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        // An empty options list makes get(0) throw here; an option other than tap, dip or swipe
        // throws from animate.
        animate(options.get(0), listener);
    }

    public void animate(String option, Animator.AnimatorListener listener) {
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.addListener(listener);

        switch (option) {
            case CheckoutAnimationManager.OPTION_DIP:
                animateAirDip();
                break;
            case CheckoutAnimationManager.OPTION_TAP:
                animateTap();
                break;
            case CheckoutAnimationManager.OPTION_SWIPE:
                animateSwipe();
                break;
            default:
                throw new IllegalStateException("Option not implemented " + option);
        }
    }

    @Override
    public void stopAnimation() {
        // Listeners are removed first because cancelling an Android animator also reports its end,
        // which would otherwise move on to the next option.
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
    }

    public void animateTap() {
        ArrayList<Animator> animators = new ArrayList<>();
        int imageRes = FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0") ?
                R.drawable.sumup_card_blue_front :
                R.drawable.vector_card_nfc_legacy;

        // Passes mCardSize + 0.1f to the base class addImageView, where dip and swipe pass
        // mCardSize alone through getCardView.
        ImageView cardView = addImageView(imageRes, mCardSize + 0.1f);
        cardView.bringToFront();

        cardView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.28f));
        cardView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, mTapCardPositionY));
        cardView.setRotation(-25);
        // Tap timeline: the card fades in over 0 to 700 ms, scales from 1 to 0.8 between 400 and
        // 800 ms, and fades out from 2000 to 2400 ms, when the whole set ends and the listener
        // moves on.
        animators.add(CheckoutAnimUtils.fadeIn(cardView).setDuration(700));

        // set up the zoom in
        AnimatorSet tapAnimatorSet = new AnimatorSet();
        animators.add(tapAnimatorSet);
        tapAnimatorSet.setDuration(400);
        tapAnimatorSet.setStartDelay(400);
        tapAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        tapAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(cardView, View.SCALE_X, 1f, 0.8f),
                ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 1f, 0.8f)
        );

        // Add the LEDs
        for (int i = 0; i < 4; i++) {
            // Delays of 700, 850, 1000 and 1150 ms light the four LEDs in turn, at x values base,
            // base plus one, two and three mLedDistance.
            addLed(animators, mLedBasePositionX + (mLedDistance * i), mLedPositionY, 700 + (150 * i));
        }

        // Raised again because the LEDs were added to the container after the card and would
        // otherwise draw over it.
        cardView.bringToFront();
        ObjectAnimator animator = CheckoutAnimUtils.fadeOut(cardView);
        animators.add(animator);
        animator.setDuration(400);
        animator.setStartDelay(2000);
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    /**
     * Each LED fades in over 200 ms after the given delay, and fades out over 200 ms from 1800 ms
     * whatever the delay.
     */
    private void addLed(ArrayList<Animator> animators, float ledX, float ledY, int delay) {
        ImageView ledView = new AppCompatImageView(mContext);
        mViewGroup.addView(ledView);
        if (FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0")) {
            final Drawable vectorDrawable = DrawableUtils.getColoredVectorDrawable(mContext,
                    R.drawable.generic_vector_led, R.attr.colorPrimary);
            ledView.setImageDrawable(vectorDrawable);
        } else
            ledView.setImageResource(R.drawable.vector_circle_blue_legacy);

        ViewUtils.resizeImageView(ledView, 0.03f);
        // Starts at alpha 0 so the LED stays hidden during its start delay.
        ledView.setAlpha(0);
        ledView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, ledX));
        ledView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, ledY));
        ObjectAnimator animator = CheckoutAnimUtils.fadeIn(ledView).setDuration(200);
        animator.setStartDelay(delay);
        animators.add(animator);

        animator = CheckoutAnimUtils.fadeOut(ledView).setDuration(200);
        animator.setStartDelay(1800);
        animators.add(animator);
    }

    private void animateAirDip() {
        ArrayList<Animator> animators = new ArrayList<>();
        int imageRes = FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0") ?
                R.drawable.sumup_card_blue_front :
                R.drawable.vector_card_nfc_legacy;
        ImageView cardView = getCardView(imageRes);

        // ensure that we are below
        mBaseImageView.bringToFront();

        cardView.setRotation(mDipCardRotation);
        // The resting place is set with setX and setY; the single-value TRANSLATION_Y animator
        // then slides from that current translation to the target over 1200 ms, and the card fades
        // out from 1700 to 2100 ms.
        cardView.setX(ViewUtils.getPercentOfWidth(mViewGroup, mDipCardPositionX));
        cardView.setY(ViewUtils.getPercentOfHeight(mViewGroup, mDipCardPositionY));
        ObjectAnimator animator = ObjectAnimator.ofFloat(cardView, View.TRANSLATION_Y,
                ViewUtils.getPercentOfHeight(mViewGroup, mDipCardTranslationY)).setDuration(1200);
        animators.add(animator);
        animator.setInterpolator(new DecelerateInterpolator(2.0f));
        animator = CheckoutAnimUtils.fadeOut(cardView).setDuration(400);
        animators.add(animator);
        animator.setStartDelay(1700);
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    private void animateSwipe() {
        ArrayList<Animator> animators = new ArrayList<>();
        int imageRes = FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0") ?
                R.drawable.sumup_card_blue_back :
                R.drawable.vector_card_mag_legacy;
        ImageView cardView = getCardView(imageRes);

        // ensure that we are below
        mBaseImageView.bringToFront();

        // Swipe timeline: fade in over 0 to 400 ms, slide along X from 250 to 750 ms, fade out
        // from 1000 to 1400 ms, when the set ends.
        cardView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.05f));
        cardView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, mSwipeCardPositionY));
        animators.add(CheckoutAnimUtils.fadeIn(cardView).setDuration(400));

        // move the card and set the interpolator
        ObjectAnimator animator = ObjectAnimator.ofFloat(cardView, View.TRANSLATION_X,
                ViewUtils.getPercentOfWidth(mViewGroup, 0.4f)).setDuration(500);
        animators.add(animator);
        animator.setInterpolator(new DecelerateInterpolator(2.0f));
        animator.setStartDelay(250);

        // fade out the card
        animator = CheckoutAnimUtils.fadeOut(cardView).setDuration(400);
        animators.add(animator);
        animator.setStartDelay(1000);
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    private ImageView getCardView(int imageRes) {
        return addImageView(imageRes, mCardSize);
    }
}
