/*
 * Holds the container, the reader picture and the layout fractions that subclasses use to place
 * cards and LEDs, plus helpers to add and clear image views. Subclasses build their animators in
 * startAnimation and stop them in stopAnimation. Views they add go into mViewGroup and are cleared
 * by removeViews, which keeps only the reader picture.
 */
package com.fenvevo.merchant.ui.animations;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvevo.merchant.util.ViewUtils;

import java.util.List;

/**
 * Base of the checkout animations drawn over the reader picture (mBaseImageView) in mViewGroup.
 * Positions are fractions of the container's width or height, measured from its top-left
 * corner; sizes are fractions of its width.
 */
public abstract class CheckoutAnimationController {
    protected final Context mContext;
    protected final ViewGroup mViewGroup;
    protected final View mBaseImageView;

    // card size and where the card is shown for each gesture
    protected float mCardSize = 0.35f;
    protected float mTapCardPositionY = 0.05f;
    protected float mDipCardRotation = 180f;
    protected float mDipCardPositionX = 0.325f;
    protected float mDipCardPositionY = 0.9f;
    protected float mDipCardTranslationY = 0.55f;
    protected float mSwipeCardPositionY = 0.6f;

    // the reader's four status LEDs, left to right
    protected float mLedBasePositionX = 0.41f;
    protected float mLedDistance = 0.05f;
    protected float mLedPositionY = 0.33f;

    public CheckoutAnimationController(Context context, ViewGroup viewGroup, View baseImageView) {
        mContext = context;
        mViewGroup = viewGroup;
        mBaseImageView = baseImageView;
    }

    public abstract void startAnimation(List<String> options);

    /**
     * Cancels the running animators; the views are left for the manager to fade out.
     */
    public abstract void stopAnimation();

    protected ImageView addImageView(int drawableRes, float size) {
        ImageView imageView = new AppCompatImageView(mContext);
        // The view is added before resizing because resizeImageView takes its size from the
        // image's parent. The result is square, with its side a fraction of the container width.
        mViewGroup.addView(imageView);
        imageView.setImageResource(drawableRes);
        ViewUtils.resizeImageView(imageView, size);
        return imageView;
    }

    /**
     * Removes every view but the reader picture (matched by id, as the manager does).
     */
    protected void removeViews() {
        // Walks the children from the end so that removing one doesn't shift the indices still to
        // be visited.
        for (int i = mViewGroup.getChildCount() - 1; i >= 0; i--) {
            // Children are compared by id, not by reference, so any other child sharing the reader
            // picture's id also stays.
            if (mViewGroup.getChildAt(i).getId() != mBaseImageView.getId()) {
                mViewGroup.removeViewAt(i);
            }
        }
    }
}
