// Stand-in for OverscrollableNestedScrollView (com.akscorp.overscrollablescrollview), not served by
// any registry here: pulling down past the top grows the header view by the pulled distance and
// zooms the scale view (1 + pull / scaleCoefficient); on release both spring back.
package com.akscorp.overscrollablescrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class OverscrollableNestedScrollView extends NestedScrollView {

    private float scaleCoefficient = 1000f;
    private View scaleView;
    private View headerView;
    private int headerHeight;
    private int headerParamHeight;
    private float startY = -1;
    private float pull;

    public OverscrollableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleCoefficient(float scaleCoefficient) {
        this.scaleCoefficient = scaleCoefficient;
    }

    public void setScaleView(View scaleView) {
        this.scaleView = scaleView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && scaleView != null) {
                    if (startY < 0) startY = ev.getY();
                    float dy = (ev.getY() - startY) / 2;
                    if (dy > 0) {
                        if (pull == 0 && headerView != null) {
                            headerHeight = headerView.getHeight();
                            headerParamHeight = headerView.getLayoutParams().height;
                        }
                        stretch(dy);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (pull > 0) {
                    ValueAnimator back = ValueAnimator.ofFloat(pull, 0);
                    back.setDuration(250);
                    back.addUpdateListener(a -> stretch((float) a.getAnimatedValue()));
                    back.start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void stretch(float dy) {
        pull = dy;
        float scale = 1 + dy / scaleCoefficient;
        scaleView.setPivotY(0);
        scaleView.setScaleX(scale);
        scaleView.setScaleY(scale);
        if (headerView != null && headerHeight > 0) {
            headerView.getLayoutParams().height = dy == 0 ? headerParamHeight : headerHeight + (int) dy;
            headerView.requestLayout();
        }
    }
}
