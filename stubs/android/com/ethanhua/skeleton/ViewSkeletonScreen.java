// Stand-in for Skeleton (com.ethanhua.skeleton), not served by any registry here: puts a
// placeholder layout under a shimmer in a view's place until hide().
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ViewSkeletonScreen implements SkeletonScreen {

    private final Builder builder;
    private ShimmerLayout placeholder;

    private ViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) builder.view.getParent();
        if (parent == null || placeholder != null) return;
        View content = LayoutInflater.from(builder.view.getContext()).inflate(builder.layoutResId, parent, false);
        ShimmerLayout shimmer = ShimmerViewHolder.wrap(content);
        // With no color() call the ShimmerLayout keeps its own default colour, while the library's
        // builder starts from a shimmer colour resource of its own.
        if (builder.colorResId != 0) {
            shimmer.setShimmerColor(ContextCompat.getColor(builder.view.getContext(), builder.colorResId));
        }
        shimmer.startShimmerAnimation();
        placeholder = shimmer;
        swap(parent, builder.view, placeholder);
    }

    @Override
    public void hide() {
        if (placeholder == null) return;
        placeholder.stopShimmerAnimation();
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        if (parent != null) swap(parent, placeholder, builder.view);
        placeholder = null;
    }

    // The new view takes the old one's slot and layout params.
    private static void swap(ViewGroup parent, View out, View in) {
        int index = parent.indexOfChild(out);
        ViewGroup.LayoutParams params = out.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(in, index, params);
    }

    public static class Builder {
        private final View view;
        private int layoutResId;
        private int colorResId;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder color(int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
