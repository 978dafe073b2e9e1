// Stand-in for Skeleton (com.ethanhua.skeleton), not served by any registry here: shows `count`
// rows of a placeholder layout in a RecyclerView, then puts the given adapter back on hide().
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final Builder builder;
    // While frozen, the list takes no touches, so the placeholders can't be scrolled or tapped.
    private final RecyclerView.OnItemTouchListener freeze = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }
    };

    private RecyclerViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        builder.recyclerView.setAdapter(new PlaceholderAdapter(builder));
        // Freezing here means intercepting every touch, while the library freezes the layout
        // itself with setLayoutFrozen, which also stops scrolling started from code.
        if (builder.frozen) builder.recyclerView.addOnItemTouchListener(freeze);
    }

    @Override
    public void hide() {
        builder.recyclerView.removeOnItemTouchListener(freeze);
        builder.recyclerView.setAdapter(builder.adapter);
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Builder builder;

        PlaceholderAdapter(Builder builder) {
            this.builder = builder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (!builder.shimmer) {
                return new RecyclerView.ViewHolder(inflater.inflate(builder.layoutResId, parent, false)) {
                };
            }
            return new ShimmerViewHolder(inflater, parent, builder.layoutResId);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return builder.count;
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int layoutResId;
        private int count = 10;
        private boolean shimmer = true;
        private boolean frozen = true;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.adapter = recyclerView.getAdapter();
        }

        // The adapter put back on hide(); by default the one the list had when bound.
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder load(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
