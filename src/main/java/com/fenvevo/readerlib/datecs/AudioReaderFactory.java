/*
 * Wraps the static AudioReaderManager lookup in an instance that keeps the context, so
 * AudioReaderWrapper gets a reader from an object handed to it. Each getReader call asks the
 * manager again.
 */
package com.fenvevo.readerlib.datecs;

import android.content.Context;

import com.datecs.audioreader.AudioReader;
import com.datecs.audioreader.AudioReaderManager;

import java.io.IOException;

/**
 * Opens the Datecs reader on the audio jack.
 */
public class AudioReaderFactory {

    private final Context mContext;

    public AudioReaderFactory(Context context) {
        mContext = context;
    }

    public AudioReader getReader() throws IOException {
        return AudioReaderManager.getReader(mContext);
    }
}
