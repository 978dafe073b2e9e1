/*
 * Answers whether a headset plug with a microphone is present by reading the last sticky
 * headset-plug broadcast, with no receiver kept registered.
 */
package com.fenvevo.readerlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells whether a four-pole (TRRS, with microphone) plug is in the audio jack, from the sticky
 * headset-plug broadcast.
 */
public class AudioPlugStateManager {

    private final Context mContext;

    public AudioPlugStateManager(Context context) {
        // The application context avoids holding on to an activity.
        mContext = context.getApplicationContext();
    }

    public boolean isTrrsConnected() {
        Intent intent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // Missing extras read as 0, so a broadcast without them counts as not connected.
        return intent != null
                && intent.getIntExtra("state", 0) == 1
                && intent.getIntExtra("microphone", 0) == 1;
    }
}
