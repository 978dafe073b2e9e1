// Stand-in for FragmentAnimations' MoveAnimation (com.labo.kaji.fragmentanimations), not served by
// any registry here: a fragment view slides in or out sideways.
package com.labo.kaji.fragmentanimations;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class MoveAnimation extends TranslateAnimation {

    public static final int RIGHT = 2;
    public static final int LEFT = 4;

    private MoveAnimation(float fromX, float toX) {
        super(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
    }

    // The view moves towards `direction`: entering, it comes in from the opposite side; leaving,
    // it goes out on that side.
    public static MoveAnimation create(int direction, boolean enter, long duration) {
        // Every direction but LEFT slides rightwards here, while the library also moves vertically
        // for UP and DOWN.
        float dx = direction == LEFT ? -1 : 1;
        MoveAnimation animation = enter ? new MoveAnimation(-dx, 0) : new MoveAnimation(0, dx);
        animation.setDuration(duration);
        return animation;
    }
}
