// Stand-in for StateButton (com.deadline.statebutton), not served by any registry here: a button
// that draws its own normal, pressed and disabled ("unable") background, text and stroke colours,
// set by the setters.
package com.deadline.statebutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Arrays;

public class StateButton extends AppCompatButton {

    private static final int[][] STATES = {
            {-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}};

    // Index 0 normal, 1 pressed, 2 unable (disabled).
    private final GradientDrawable[] backgrounds = {
            new GradientDrawable(), new GradientDrawable(), new GradientDrawable()};
    private final int[] backgroundColors = new int[3];
    private final int[] textColors = new int[3];
    private final int[] strokeColors = new int[3];
    /**
     * No setter fills strokeWidths, so every stroke stays 0 wide and GradientDrawable draws none,
     * whatever the stroke colour setters pass; the library also has stroke width setters.
     */
    private final int[] strokeWidths = new int[3];

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        // The attrs go to AppCompatButton only, so state colours can be set just through the
        // setters; the library also reads its state colours, strokes and radius from XML
        // attributes.
        super(context, attrs);
        Arrays.fill(textColors, getCurrentTextColor());
        StateListDrawable background = new StateListDrawable();
        background.addState(STATES[0], backgrounds[2]);
        background.addState(STATES[1], backgrounds[1]);
        background.addState(STATES[2], backgrounds[0]);
        setBackground(background);
        apply();
    }

    private void apply() {
        for (int s = 0; s < 3; s++) {
            backgrounds[s].setColor(backgroundColors[s]);
            backgrounds[s].setStroke(strokeWidths[s], strokeColors[s]);
        }
        setTextColor(new ColorStateList(STATES, new int[]{textColors[2], textColors[1], textColors[0]}));
    }

    private void set(int[] colors, int state, int color) {
        colors[state] = color;
        apply();
    }

    public int getNormalBackgroundColor() {
        return backgroundColors[0];
    }

    public void setNormalBackgroundColor(int color) {
        set(backgroundColors, 0, color);
    }

    public int getPressedBackgroundColor() {
        return backgroundColors[1];
    }

    public void setPressedBackgroundColor(int color) {
        set(backgroundColors, 1, color);
    }

    public int getUnableBackgroundColor() {
        return backgroundColors[2];
    }

    public void setUnableBackgroundColor(int color) {
        set(backgroundColors, 2, color);
    }

    public int getNormalTextColor() {
        return textColors[0];
    }

    public void setNormalTextColor(int color) {
        set(textColors, 0, color);
    }

    public int getPressedTextColor() {
        return textColors[1];
    }

    public void setPressedTextColor(int color) {
        set(textColors, 1, color);
    }

    public void setNormalStrokeColor(int color) {
        set(strokeColors, 0, color);
    }

    public void setPressedStrokeColor(int color) {
        set(strokeColors, 1, color);
    }
}
