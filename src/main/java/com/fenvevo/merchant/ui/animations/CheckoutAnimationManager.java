/*
 * Starts one checkout animation at a time from an Animation model and tears it down on request.
 * animate picks a CheckoutAnimationController subclass from the type string and hands it the
 * options. That controller is held until a stop completes, so a second animate before then throws.
 * stopAnimation asks the controller to stop, fades every child except the base reader view out and
 * the base view back to full opacity. When that fade ends, or at once if nothing needs fading,
 * notifyStopListeners clears the state and answers every queued listener.
 */
package com.fenvevo.merchant.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.serverdriven.model.Animation;
import com.fenvevo.merchant.util.CheckoutAnimUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckoutAnimationManager {
    /**
     * Type strings matched against Animation.getType() in animate; the OPTION_ constants are the
     * option strings the controllers switch on.
     */
    public static final String TYPE_PIN_ENTRY = "pin_entry";
    public static final String TYPE_CARD_INSERTION = "card_insertion";
    public static final String TYPE_PROCESSING = "processing";
    public static final String TYPE_DOUBLE_TAP = "double_tap";
    public static final String TYPE_CARD_COLLISION = "card_collision";
    public static final String OPTION_TAP = "tap";
    public static final String OPTION_DIP = "dip";
    public static final String OPTION_SWIPE = "swipe";

    /**
     * Set while a stop's fade is running and cleared by notifyStopListeners; a stop requested
     * meanwhile only queues its listener.
     */
    public boolean mIsStopping;

    private final Context mContext;
    private final ViewGroup mViewGroup;
    private final View mBaseReaderView;
    @Nullable
    private CheckoutAnimationController mCheckoutAnimationController;
    /**
     * Listeners queued by stopAnimation since the last notification; emptied at the end of each
     * notifyStopListeners.
     */
    private List<AnimationStopListener> mStopListeners = new ArrayList<>();


    public interface AnimationStopListener {
        void onStopComplete(boolean interrupted);
    }

    public CheckoutAnimationManager(Context context, ViewGroup viewGroup, View baseReaderView) {
        mViewGroup = viewGroup;
        mBaseReaderView = baseReaderView;
        mContext = context;
    }

    /**
     * Returns true once a controller is created and started, false for an unknown type, in which
     * case no controller is kept and isShowingAnimation stays false.
     */
    public boolean animate(Animation animation) {
        // The controller reference is cleared only in notifyStopListeners, so a stop must complete
        // before another animation can start.
        if (mCheckoutAnimationController != null) {
            throw new IllegalStateException("Can not start animation, animation already in progress");
        }

        switch (animation.getType()) {
            case TYPE_DOUBLE_TAP:
                mCheckoutAnimationController =
                        new DoubleTapAnimationController(mContext, mViewGroup, mBaseReaderView);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;
            case TYPE_PIN_ENTRY:
                mCheckoutAnimationController =
                        new PinEntryAnimationController(mContext, mViewGroup, mBaseReaderView);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;
            case TYPE_PROCESSING:
                mCheckoutAnimationController =
                        new ProcessingAnimationController(mContext, mViewGroup, mBaseReaderView);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;
            case TYPE_CARD_INSERTION:
                mCheckoutAnimationController =
                        new InsertCardAnimationController(mContext, mViewGroup, mBaseReaderView);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;
            case TYPE_CARD_COLLISION:
                mCheckoutAnimationController = new CardCollisionAnimationController(mContext, mViewGroup, mBaseReaderView);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;
            default:
                Log.e("Unknown animation " + animation.getType());
                return false;
        }
    }

    /**
     * The listener is queued even when a stop is already running, so it is answered when that
     * running fade ends rather than starting a second one.
     */
    public synchronized void stopAnimation(@Nullable AnimationStopListener stopListener) {
        if (stopListener != null) {
            mStopListeners.add(stopListener);
        }

        if (mIsStopping) {
            return;
        }
        mIsStopping = true;

        if (mCheckoutAnimationController != null) {
            mCheckoutAnimationController.stopAnimation();
        }

        List<Animator> animators = new ArrayList<>();

        // remove all but the base "reader" screen
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            View childView = mViewGroup.getChildAt(i);
            // Children are matched to the base view by id, so any child sharing its id is faded
            // back to full opacity instead of out.
            if (childView.getId() == mBaseReaderView.getId()) {
                if (childView.getAlpha() != 1f) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(childView, View.ALPHA, childView.getAlpha(), 1f);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animators.add(animator);
                }
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(childView, View.ALPHA, childView.getAlpha(), 0f);
                animator.setInterpolator(new DecelerateInterpolator());
                animators.add(animator);
                CheckoutAnimUtils.addRemoveViewListener(childView, animator);
            }
        }

        // Nothing to fade, e.g. only the base view left at alpha 1, so listeners are answered
        // synchronously within this call.
        if (animators.size() == 0) {
            notifyStopListeners();
        } else {
            AnimatorSet newSet = new AnimatorSet();
            newSet.playTogether(animators);
            newSet.start();
            newSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Runs once the longest of the parallel fades has ended.
                    notifyStopListeners();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    public void notifyStopListeners() {
        mCheckoutAnimationController = null;
        mIsStopping = false;

        // Moves the base view to the end of its parent's drawing order.
        mBaseReaderView.bringToFront();
        // the most recently added listener is told it was not interrupted, all others that it was
        for (int i = mStopListeners.size() - 1; i >= 0; i--) {
            // Calls run newest first: with A, B and C queued in that order, C gets false, then B
            // and A get true; a single listener always gets false.
            if (i == mStopListeners.size()-1) {
                mStopListeners.get(i).onStopComplete(false);
            } else {
                mStopListeners.get(i).onStopComplete(true);
            }
        }
        mStopListeners.clear();
    }

    public boolean isShowingAnimation() {
        return mCheckoutAnimationController != null;
    }
}
