/*
 * Each instance creates its own AudioPlugStateManager in the constructor and gives subclasses
 * access to it through a protected final field.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.content.Context;

import com.fenvevo.readerlib.utils.AudioPlugStateManager;

/**
 * Base of the transports that use the audio jack.
 */
public abstract class AudioTransport {

    protected final AudioPlugStateManager mAudioPlugStateManager;

    public AudioTransport(Context context) {
        mAudioPlugStateManager = new AudioPlugStateManager(context);
    }
}
