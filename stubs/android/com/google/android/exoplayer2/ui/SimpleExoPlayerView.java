// Stand-in for ExoPlayer's old SimpleExoPlayerView (absent from the served ExoPlayer 2.14.2): the
// same view under its new name, PlayerView, which does all the work.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleExoPlayerView extends PlayerView {

    /**
     * Only this constructor exists here, while the library's view also has one- and three-argument
     * constructors.
     */
    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
