/*
 * Converts fractions of a container's size into pixels for placing and sizing views. Before the
 * container is laid out its width and height are 0, so every result is 0.
 */
package com.fenvevo.merchant.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sizes and positions given as fractions of the container.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Makes the (square) image as wide as the given fraction of its parent's width.
     */
    public static void resizeImageView(ImageView imageView, float fractionOfParentWidth) {
        // The image must already have a parent, so its layout params exist. The size follows that
        // parent's current width.
        View parent = (View) imageView.getParent();
        // For a 1000 px wide parent and a fraction of 0.45, both sides become 450 px.
        int size = Math.round(parent.getWidth() * fractionOfParentWidth);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = size;
        params.height = size;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public static float getPercentOfWidth(ViewGroup viewGroup, float fraction) {
        return viewGroup.getWidth() * fraction;
    }

    public static float getPercentOfHeight(ViewGroup viewGroup, float fraction) {
        return viewGroup.getHeight() * fraction;
    }
}
