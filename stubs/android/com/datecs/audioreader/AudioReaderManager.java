// Stand-in for the Datecs audio-jack card reader SDK (com.datecs.audioreader). No Datecs reader is
// attached here, so getReader answers that there is none.
package com.datecs.audioreader;

import android.content.Context;

import java.io.IOException;

public class AudioReaderManager {

    public static AudioReader getReader(Context context) throws IOException {
        throw new IOException("No Datecs audio reader attached");
    }
}
