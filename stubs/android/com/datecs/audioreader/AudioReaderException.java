// Stand-in for the Datecs audio-jack card reader SDK (com.datecs.audioreader): error with a reader status code.
package com.datecs.audioreader;

public class AudioReaderException extends Exception {

    private final int mStatusCode;

    public AudioReaderException(int statusCode) {
        super("Audio reader status " + statusCode);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
