/*
 * Shows a scanning indicator: three staggered rings that grow and fade in a loop around a centered
 * Bluetooth icon. init must run first to supply the parent group and a main-looper Handler.
 * startScanAnimation adds the views and schedules each ring, and each ring restarts itself after
 * every cycle until stopScanAnimation clears the shared running flag.
 */
package com.fenvevo.merchant.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.util.DrawableUtils;
import com.fenvevo.merchant.util.ViewUtils;

import javax.inject.Inject;

public class BtScanAnimationController {
    Context mContext = CoreState.Instance().getContext();
    private ViewGroup mViewGroup;
    private Handler mHandler;
    private static final int NUM_OF_RINGS = 3;
    private static final int RING_EXPAND_DURATION = 2000;
    private boolean mIsScanRunning;

    @Inject
    public BtScanAnimationController() {
    }

    public void init(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
        mHandler = new Handler(mContext.getMainLooper());
    }

    public void startScanAnimation() {
        mIsScanRunning = true;
        Drawable ring = DrawableUtils.getColoredDrawable(mContext, R.drawable.generic_circle, R.attr.colorPrimary);

        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(mContext.getResources(), R.drawable.sumup_vector_bluetooth, null);
        // Delays use integer division, 2000 / 3 = 666, so the rings start at 0, 666 and 1332 ms,
        // spreading three pulses over one expand period.
        for (int i = 0; i < NUM_OF_RINGS; i++)
            startRingWithDelay(addCenteredImageView(ring, 0.6f), i * (RING_EXPAND_DURATION / 3));

        // This extra ring is never animated and stays at rest behind the pulses; the icon is added
        // last so it draws above all the rings.
        addCenteredImageView(ring, 0.6f);
        addCenteredImageView(vectorDrawableCompat, 0.15f);
    }

    private void startRingWithDelay(final View ring, int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                expandAndFade(ring);
            }
        }, delay);
    }

    // Grows the ring while fading it out, repeating as long as the scan runs
    private void expandAndFade(final View view) {
        final AnimatorSet animatorSet = new AnimatorSet();

        // The accelerate curve keeps the ring mostly visible early and drops alpha fast near the
        // end, while scale rises from 1 to 1.55 over the same 2000 ms.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, .8f, 0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(RING_EXPAND_DURATION);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(RING_EXPAND_DURATION);
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.55f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.55f));

        animatorSet.playTogether(fadeOut, set);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Stopping only clears the flag, so a ring in mid-cycle finishes that cycle, and a
                // ring whose delayed start is still pending runs one full cycle before halting.
                if(!mIsScanRunning) {
                    return;
                }
                // The restart is posted rather than called inline, so it runs after this end
                // callback returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        animatorSet.start();
                    }
                });
            }
        });
        animatorSet.start();
    }

    public void stopScanAnimation() {
        mIsScanRunning = false;
    }

    protected ImageView addCenteredImageView(Drawable drawable, float scale) {
        ImageView view = new AppCompatImageView(mContext);
        mViewGroup.addView(view);
        // The cast holds only when the group creates RelativeLayout params for its added children,
        // so init needs a RelativeLayout-style parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(params);
        view.setImageDrawable(drawable);
        ViewUtils.resizeImageView(view, scale);

        return view;
    }

}
