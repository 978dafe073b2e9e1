// Stand-in for the vendor's native PIN+ Manchester audio codec (de.iosphere manchesterlib). It carries the
// frames over the audio jack: start() opens the line when the system reports a four-pole (TRRS) plug in the
// jack, and fails as with no reader plugged in otherwise. Each frame sent goes to the PIN+ reader at the other
// end of the jack (PinPlusReader); its answers come back to the delegate on the codec's own thread. From its
// first start on it also watches the jack, and tells the reader when it is unplugged (state 0).
package de.iosphere.sumup.pinplus.manchesterlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeManchesterWrapper {

    private static NativeManchesterWrapper sInstance;

    private volatile NativeManchesterListener mDelegate;
    private int mSampleRateDivider;
    private boolean mUseOpenSL;
    private int mAudioSource;
    private ExecutorService mLine;
    private Context mJack;
    private final BroadcastReceiver mUnplugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("state", 0) == 0) {
                PinPlusReader.getInstance().unplugged();
            }
        }
    };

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

    public synchronized void start(Context context) throws IOException {
        Intent plug = context.registerReceiver(context == mJack ? null : mUnplugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        mJack = context;
        if (plug == null || plug.getIntExtra("state", 0) != 1 || plug.getIntExtra("microphone", 0) != 1) {
            throw new IOException("No reader on the audio jack");
        }
        if (mLine == null) {
            mLine = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void send(final byte[] data) {
        if (mLine == null) {
            throw new IllegalStateException("Native Manchester codec not started");
        }
        mLine.execute(() -> {
            NativeManchesterListener delegate = mDelegate;
            if (delegate == null) {
                return;
            }
            delegate.onSent(0);
            for (byte[] answer : PinPlusReader.getInstance().receive(data)) {
                delegate.onReceived(0, answer);
            }
        });
    }

    public synchronized void release() {
        mDelegate = null;
        if (mLine != null) {
            mLine.shutdownNow();
            mLine = null;
        }
    }
}
