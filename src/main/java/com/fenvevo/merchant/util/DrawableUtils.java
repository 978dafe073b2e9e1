/*
 * Loads a drawable, either through ContextCompat or as a compat vector. It then tints a mutated,
 * wrapped copy with the colour that a theme attribute resolves to. A missing drawable gives null.
 */
package com.fenvevo.merchant.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/**
 * Drawables tinted with a colour attribute of the current theme.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getColoredDrawable(Context context, int drawableRes, int colorAttr) {
        return tint(context, ContextCompat.getDrawable(context, drawableRes), colorAttr);
    }

    public static Drawable getColoredVectorDrawable(Context context, int drawableRes, int colorAttr) {
        // VectorDrawableCompat.create may return null when the resource can't be inflated, and
        // tint passes that null on.
        return tint(context, VectorDrawableCompat.create(context.getResources(), drawableRes, context.getTheme()), colorAttr);
    }

    /**
     * A colour the theme does not define leaves the drawable as it is.
     */
    private static Drawable tint(Context context, Drawable drawable, int colorAttr) {
        if (drawable == null) {
            return null;
        }
        // Mutating first keeps the tint from reaching other users of the same cached drawable
        // state. Wrapping makes DrawableCompat tinting work on older platforms.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(colorAttr, value, true)) {
            // resourceId is non-zero when the attribute points at a colour resource, which is then
            // loaded. Otherwise data holds the literal ARGB value.
            int color = value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
            DrawableCompat.setTint(wrapped, color);
        }
        return wrapped;
    }
}
