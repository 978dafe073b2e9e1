// Stand-in for Skeleton (com.ethanhua.skeleton), not served by any registry here: a list row
// showing a placeholder layout under a running shimmer.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ShimmerViewHolder extends RecyclerView.ViewHolder {

    public ShimmerViewHolder(LayoutInflater inflater, ViewGroup parent, int innerViewResId) {
        super(wrap(inflater.inflate(innerViewResId, parent, false)));
        ((ShimmerLayout) itemView).startShimmerAnimation();
    }

    // The shimmer takes the placeholder's size and holds it as its only child.
    static ShimmerLayout wrap(View content) {
        ShimmerLayout shimmer = new ShimmerLayout(content.getContext());
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params != null) {
            shimmer.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
        }
        shimmer.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return shimmer;
    }
}
