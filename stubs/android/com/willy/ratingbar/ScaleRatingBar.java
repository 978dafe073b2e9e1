// Stand-in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar), not served by any registry
// here: a row of five stars; touching one rates 1 up to that star, the newly filled stars pop (scale)
// and the listener hears the new rating.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScaleRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(ScaleRatingBar ratingBar, float rating, boolean fromUser);
    }

    private Drawable filledDrawable;
    private Drawable emptyDrawable;
    private float rating;
    private OnRatingChangeListener listener;

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are ignored here: this bar always shows five stars and starts at rating
        // 0, while the library reads its star count, rating and step size from them.
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(star, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
