/*
 * Plays a looping animation of two cards that land on the reader side by side, one slides away,
 * and both fade out. Each cycle is built from scratch by animateCollision. When a cycle ends, its
 * end listener clears every view except the reader picture and builds the next cycle. mAnimatorSet
 * always holds the cycle now running, so stopAnimation can only work once startAnimation has run
 * at least once.
 */
package com.fenvevo.merchant.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.CheckoutAnimUtils;
import com.fenvevo.merchant.util.FeatureUtils;
import com.fenvevo.merchant.util.ViewUtils;

import java.util.List;

/**
 * More than one card was presented at once: two cards come in over the reader together, then one
 * of them is taken away, over and over until stopAnimation. Options are not used.
 */
public class CardCollisionAnimationController extends CheckoutAnimationController {
    /**
     * Replaced on every cycle, so stopAnimation always cancels the current set rather than a
     * finished one.
     */
    private AnimatorSet mAnimatorSet;

    public CardCollisionAnimationController(Context context, ViewGroup viewGroup, View baseImageView) {
        super(context, viewGroup, baseImageView);
    }

    @Override
    public void startAnimation(List<String> options) {
        animateCollision();
    }

    @Override
    public void stopAnimation() {
        // The restart lives in the end listener and cancel fires onAnimationEnd, so the listener
        // must be detached first or the loop would start again.
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
    }

    private void animateCollision() {
        // The feature switch only chooses which card drawable both cards use.
        int imageRes = FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0") ?
                R.drawable.sumup_card_blue_front :
                R.drawable.vector_card_nfc_legacy;
        // Both cards start invisible at the tap height. The second sits further right (0.34
        // against 0.22 of the width) and is tilted less (-20 against -30 degrees).
        ImageView firstCard = addCard(imageRes, 0.22f, -30);
        ImageView secondCard = addCard(imageRes, 0.34f, -20);

        AnimatorSet cardsIn = new AnimatorSet();
        cardsIn.setDuration(500);
        cardsIn.playTogether(CheckoutAnimUtils.fadeIn(firstCard), CheckoutAnimUtils.fadeIn(secondCard));

        // Only the second card moves. It slides to 0.7 of the container width, so 700 px on a 1000
        // px wide container.
        ObjectAnimator takeAway = ObjectAnimator.ofFloat(secondCard, View.TRANSLATION_X,
                ViewUtils.getPercentOfWidth(mViewGroup, 0.7f)).setDuration(600);
        takeAway.setStartDelay(700);

        AnimatorSet cardsOut = new AnimatorSet();
        // One cycle takes about 500 + 700 + 600 + 600 + 400 = 2800 ms: fade in, pause, slide,
        // pause, fade out.
        cardsOut.setDuration(400);
        cardsOut.setStartDelay(600);
        cardsOut.playTogether(CheckoutAnimUtils.fadeOut(firstCard), CheckoutAnimUtils.fadeOut(secondCard));

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(cardsIn, takeAway, cardsOut);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the views before the rebuild stops cards from piling up, since every
                // cycle adds two new image views.
                removeViews();
                animateCollision();
            }
        });
        mAnimatorSet.start();
    }

    private ImageView addCard(int imageRes, float positionX, float rotation) {
        // The card size is 0.1 above the shared card size, so 0.45 of the width with the default
        // 0.35.
        ImageView cardView = addImageView(imageRes, mCardSize + 0.1f);
        // This keeps each card drawn above the reader picture and any earlier child.
        cardView.bringToFront();
        cardView.setAlpha(0f);
        cardView.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, positionX));
        cardView.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, mTapCardPositionY));
        cardView.setRotation(rotation);
        return cardView;
    }
}
