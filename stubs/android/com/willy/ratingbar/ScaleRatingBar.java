// Stand-in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar), not served by any registry
// here: a row of stars; touching one rates 1 up to that star, the newly filled stars pop (scale) and
// the listener hears the new rating. XML attrs (stubs/android-res/values/attrs.xml): srb_numStars,
// srb_starWidth, srb_starHeight, srb_starPadding.
package com.willy.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Arrays;

public class ScaleRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(ScaleRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final String[] ATTRS = {"srb_numStars", "srb_starWidth", "srb_starHeight", "srb_starPadding"};

    private Drawable filledDrawable;
    private Drawable emptyDrawable;
    private float rating;
    private OnRatingChangeListener listener;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int[] values = {5, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0};
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        // The stand-in has no R of its own: the attrs are found by name, and obtainStyledAttributes
        // needs their ids in ascending order.
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        if (attrs != null && sorted[0] != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, sorted);
            values[0] = a.getInt(Arrays.binarySearch(sorted, ids[0]), values[0]);
            for (int i = 1; i < 4; i++) {
                values[i] = a.getDimensionPixelSize(Arrays.binarySearch(sorted, ids[i]), values[i]);
            }
            a.recycle();
        }
        for (int i = 0; i < values[0]; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            star.setPadding(values[3], values[3], values[3], values[3]);
            addView(star, new LayoutParams(values[1], values[2]));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setFilledDrawable(Drawable drawable) {
        filledDrawable = drawable;
        showRating(rating);
    }

    public void setEmptyDrawable(Drawable drawable) {
        emptyDrawable = drawable;
        showRating(rating);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                if (event.getX() < getChildAt(i).getRight() || i == getChildCount() - 1) {
                    float old = rating;
                    rating = i + 1;
                    showRating(old);
                    if (listener != null && old != rating) listener.onRatingChange(this, rating, true);
                    break;
                }
            }
        }
        return true;
    }

    // Each star gets its own copy of the drawable; stars filled since `old` pop in.
    private void showRating(float old) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            Drawable d = i < rating ? filledDrawable : emptyDrawable;
            Drawable.ConstantState state = d == null ? null : d.getConstantState();
            star.setImageDrawable(state == null ? d : state.newDrawable(getResources()).mutate());
            if (i < rating && i >= old) {
                Animation pop = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                pop.setDuration(150L + 50L * (i - (int) old));
                star.startAnimation(pop);
            }
        }
    }
}
