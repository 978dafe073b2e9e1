/*
 * Wakes a jack-connected reader by synthesizing a sine tone and playing it once, blocking the
 * calling thread for the tone's length.
 */
package com.fenvevo.readerlib.pinplus.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.fenvevo.android.logging.Log;

/**
 * Helpers for PIN+ readers on the audio jack.
 */
public class PinPlusUtils {

    private static final int SAMPLE_RATE_HZ = 44100;
    private static final int WAKE_UP_TONE_HZ = 2000;
    private static final int WAKE_UP_DURATION_MS = 500;

    /**
     * Plays a short full-scale carrier tone on the audio output; the reader wakes up when it sees
     * it on its input.
     *
     * @return true if the whole tone was played
     */
    public static boolean wakePinPlusAudio() {
        // 44100 * 500 / 1000 = 22050 samples, half a second of audio.
        int samples = SAMPLE_RATE_HZ * WAKE_UP_DURATION_MS / 1000;
        short[] tone = new short[samples];
        for (int i = 0; i < samples; i++) {
            // 2000 Hz at 44100 Hz is about 22 samples per cycle, scaled to the full 16-bit range.
            tone[i] = (short) (Math.sin(2 * Math.PI * WAKE_UP_TONE_HZ * i / SAMPLE_RATE_HZ) * Short.MAX_VALUE);
        }
        AudioTrack track = null;
        try {
            // Two bytes per 16-bit sample, 44100 bytes in all; static mode needs the whole tone in
            // this buffer before play.
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE_HZ, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, samples * 2, AudioTrack.MODE_STATIC);
            if (track.write(tone, 0, samples) != samples) {
                Log.w("Could not write the wake up tone");
                return false;
            }
            track.play();
            // play returns at once, so the thread sleeps for the tone's length before stopping it.
            SystemClock.sleep(WAKE_UP_DURATION_MS);
            track.stop();
            return true;
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.e("Error playing the wake up tone", e);
            return false;
        } finally {
            // Released on every path, including the early return and caught exceptions.
            if (track != null) {
                track.release();
            }
        }
    }
}
