// Stand-in for FadingEdgeLayout (com.bosphere.fadingedgelayout), not served by any registry here:
// a FrameLayout whose chosen edges fade its content out to transparent over the given sizes (px).
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FadingEdgeLayout extends FrameLayout {

    // Order: top, left, bottom, right.
    private final boolean[] edges = new boolean[4];
    private final int[] sizes = new int[4];
    private final Paint paint = new Paint();

    /**
     * The attributes are ignored here, so fading set in layout XML has no effect. The library
     * reads its edge and size attributes from them.
     */
    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setFadeEdges(boolean top, boolean left, boolean bottom, boolean right) {
        edges[0] = top;
        edges[1] = left;
        edges[2] = bottom;
        edges[3] = right;
        invalidate();
    }

    public void setFadeSizes(int top, int left, int bottom, int right) {
        sizes[0] = top;
        sizes[1] = left;
        sizes[2] = bottom;
        sizes[3] = right;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        boolean fading = false;
        for (int i = 0; i < 4; i++) fading |= edges[i] && sizes[i] > 0;
        if (!fading || w == 0 || h == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        // Each strip keeps the content's alpha from 0 at the edge up to full at `size` inside.
        if (edges[0]) mask(canvas, 0, 0, w, sizes[0], 0, 0, 0, sizes[0]);
        if (edges[1]) mask(canvas, 0, 0, sizes[1], h, 0, 0, sizes[1], 0);
        if (edges[2]) mask(canvas, 0, h - sizes[2], w, h, 0, h, 0, h - sizes[2]);
        if (edges[3]) mask(canvas, w - sizes[3], 0, w, h, w, 0, w - sizes[3], 0);
        canvas.restoreToCount(layer);
    }

    private void mask(Canvas canvas, float l, float t, float r, float b, float x0, float y0, float x1, float y1) {
        paint.setShader(new LinearGradient(x0, y0, x1, y1, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(l, t, r, b, paint);
    }
}
