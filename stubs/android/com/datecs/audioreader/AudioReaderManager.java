// Stand-in for the Datecs audio-jack card-reader SDK (com.datecs.audioreader): opens the reader on the audio
// jack when the system reports a four-pole (TRRS) plug in it, and answers that there is none otherwise.
package com.datecs.audioreader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;

public class AudioReaderManager {

    public static AudioReader getReader(Context context) throws IOException {
        Intent plug = context.registerReceiver(null, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        if (plug == null || plug.getIntExtra("state", 0) != 1 || plug.getIntExtra("microphone", 0) != 1) {
            throw new IOException("No Datecs audio reader attached");
        }
        return new AudioReader();
    }
}
