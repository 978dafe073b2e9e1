// Stand-in for Tooltip (com.tooltip): the served 0.1.9 is built on the pre-AndroidX support library,
// which no registry serves. A text bubble with rounded corners in a PopupWindow beside its anchor
// view; a cancelable one closes on a tap on it or outside it.
package com.tooltip;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    private final PopupWindow popup;

    private Tooltip(Builder builder) {
        View anchor = builder.anchor;
        TextView text = new TextView(anchor.getContext());
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        if (builder.typeface != null) text.setTypeface(builder.typeface);
        text.setPadding(builder.padding, builder.padding, builder.padding, builder.padding);
        // The bubble is drawn without an arrow, while the library's tooltip can draw one pointing
        // at the anchor.
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(builder.backgroundColor);
        bubble.setCornerRadius(builder.cornerRadius);
        text.setBackground(bubble);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.cancelable);
        if (builder.cancelable) text.setOnClickListener(v -> dismiss());

        // Placed on the anchor's `gravity` side, centred on it, inside the screen.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = text.getMeasuredWidth();
        int h = text.getMeasuredHeight();
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        int x = at[0] + (anchor.getWidth() - w) / 2;
        int y = at[1] + (anchor.getHeight() - h) / 2;
        switch (builder.gravity) {
            case Gravity.TOP:
                y = at[1] - h;
                break;
            case Gravity.BOTTOM:
                y = at[1] + anchor.getHeight();
                break;
            case Gravity.START:
            case Gravity.LEFT:
                x = at[0] - w;
                break;
            default:
                x = at[0] + anchor.getWidth();
        }
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        x = Math.max(0, Math.min(x, screenWidth - w));
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, Math.max(0, y));
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final View anchor;
        private CharSequence text;
        private int gravity = Gravity.BOTTOM;
        private float cornerRadius;
        private int padding;
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;
        private boolean cancelable;
        private Typeface typeface;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Tooltip show() {
            return new Tooltip(this);
        }
    }
}
