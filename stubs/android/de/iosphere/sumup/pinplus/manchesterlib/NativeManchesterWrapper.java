// Stand-in for the vendor's native PIN+ Manchester audio codec (de.iosphere manchesterlib). The native
// library is not available here, so start() fails cleanly as if no audio reader could be opened.
package de.iosphere.sumup.pinplus.manchesterlib;

import android.content.Context;

import java.io.IOException;

public class NativeManchesterWrapper {

    private static NativeManchesterWrapper sInstance;

    private NativeManchesterListener mDelegate;
    private int mSampleRateDivider;
    private boolean mUseOpenSL;
    private int mAudioSource;

    public static synchronized NativeManchesterWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new NativeManchesterWrapper();
        }
        return sInstance;
    }

    public void setDelegate(NativeManchesterListener delegate) {
        mDelegate = delegate;
    }

    public void setSampleRateDivider(int sampleRateDivider) {
        mSampleRateDivider = sampleRateDivider;
    }

    public void setUseOpenSL(boolean useOpenSL) {
        mUseOpenSL = useOpenSL;
    }

    public void setAudioSource(int audioSource) {
        mAudioSource = audioSource;
    }

    public void start(Context context) throws IOException {
        throw new IOException("Native Manchester codec not available");
    }

    public void send(byte[] data) {
        throw new IllegalStateException("Native Manchester codec not started");
    }

    public void release() {
        mDelegate = null;
    }
}
