/*
 * Plays a looping animation of one card that fades in at the tap position, shrinks and grows back
 * twice as two taps, then fades out. Each cycle is built by animateDoubleTap, and its end listener
 * clears all views but the reader picture before building the next one. mAnimatorSet holds the
 * running cycle, so stopAnimation only works after startAnimation, and it detaches the listener
 * before cancelling so the loop ends.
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
import android.widget.ImageView;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.CheckoutAnimUtils;
import com.fenvevo.merchant.util.FeatureUtils;
import com.fenvevo.merchant.util.ViewUtils;

import java.util.List;

/**
 * Asks for the card to be tapped a second time: the card comes in, taps the reader twice and
 * leaves, over and over until stopAnimation. Options are not used.
 */
public class DoubleTapAnimationController extends CheckoutAnimationController {
    /**
     * This holds a new set for each cycle, so it always refers to the cycle now playing.
     */
    private AnimatorSet mAnimatorSet;

    public DoubleTapAnimationController(Context context, ViewGroup viewGroup, View baseImageView) {
        super(context, viewGroup, baseImageView);
    }

    @Override
    public void startAnimation(List<String> options) {
        animateDoubleTap();
    }

    @Override
    public void stopAnimation() {
        // Cancelling triggers onAnimationEnd, which would rebuild the cycle unless the listener is
        // gone.
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
    }

    private void animateDoubleTap() {
        int imageRes = FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0") ?
                R.drawable.sumup_card_blue_front :
                R.drawable.vector_card_nfc_legacy;
        // The card is 0.1 above the shared card size, so 0.45 of the width by default, and fully
        // visible until the fade-in sets alpha from 0.
        ImageView cardView = addImageView(imageRes, mCardSize + 0.1f);
        cardView.bringToFront();
        // The card is placed at 0.28 of the width and the shared tap height, tilted -25 degrees.
        cardView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.28f));
        cardView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, mTapCardPositionY));
        cardView.setRotation(-25);

        mAnimatorSet = new AnimatorSet();
        // The timeline is a 500 ms fade-in, two taps of about 600 ms each and a 400 ms fade-out,
        // so about 2100 ms per cycle.
        mAnimatorSet.playSequentially(
                CheckoutAnimUtils.fadeIn(cardView).setDuration(500),
                tap(cardView),
                tap(cardView),
                CheckoutAnimUtils.fadeOut(cardView).setDuration(400));
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the views before the rebuild removes the previous card, since each
                // cycle adds a new one.
                removeViews();
                animateDoubleTap();
            }
        });
        mAnimatorSet.start();
    }

    /**
     * This builds fresh animators on every call, so the two taps in one sequence are separate
     * objects.
     */
    private AnimatorSet tap(View cardView) {
        AnimatorSet tap = new AnimatorSet();
        // The duration and interpolator of the outer set pass down to the shrink and grow halves,
        // so each half lasts 300 ms and a whole tap about 600 ms.
        tap.setDuration(300);
        tap.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet in = new AnimatorSet();
        // The card shrinks to 0.8 on both axes together, so it keeps its proportions while seeming
        // to press towards the reader.
        in.playTogether(
                ObjectAnimator.ofFloat(cardView, View.SCALE_X, 1f, 0.8f),
                ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 1f, 0.8f));
        AnimatorSet out = new AnimatorSet();
        out.playTogether(
                ObjectAnimator.ofFloat(cardView, View.SCALE_X, 0.8f, 1f),
                ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 0.8f, 1f));
        tap.playSequentially(in, out);
        return tap;
    }
}
