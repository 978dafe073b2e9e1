/*
 * Carries reader messages over the audio jack through the native Manchester wrapper. The
 * constructor configures the wrapper from the reader parameters, registers itself as the delegate,
 * starts it and tells the listener the transport is ready one second later. Sends go straight to
 * the wrapper, and the wrapper's receive and sent callbacks are passed to the listener. Connection
 * state comes from the TRRS plug state in AudioTransport.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.content.Context;
import android.os.Handler;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.model.ReaderParameters;

import de.iosphere.sumup.pinplus.manchesterlib.NativeManchesterListener;
import de.iosphere.sumup.pinplus.manchesterlib.NativeManchesterWrapper;

import java.io.IOException;

/**
 * The manchester transport implementation
 */
public class ManchesterTransport extends AudioTransport implements PinPlusTransport, NativeManchesterListener {

    /**
     * Created on the constructing thread's looper; it carries only the one-second ready notice,
     * which cleanup cancels.
     */
    private Handler mHandler;

    private TransportListener mTransportListener;
    private NativeManchesterWrapper mNativeManchesterWrapper;

    public ManchesterTransport(Context context, TransportListener transportListener, ReaderParameters readerParameters) {
        super(context);
        mHandler = new Handler();
        mTransportListener = transportListener;
        try {
            mNativeManchesterWrapper = NativeManchesterWrapper.getInstance();
            // The delegate is set before start, so this object receives the wrapper's callbacks
            // from the moment it runs.
            mNativeManchesterWrapper.setDelegate(this);

            mNativeManchesterWrapper.setSampleRateDivider(readerParameters.getTxSampleRateDivider());
            boolean useOpenSL = readerParameters.isUseOpenSL();
            mNativeManchesterWrapper.setUseOpenSL(useOpenSL);

            if (readerParameters.isUseVoiceRecognitionMode()) {
                mNativeManchesterWrapper.setAudioSource(6); // MediaRecorder.AudioSource.VOICE_RECOGNITION
            } else {
                mNativeManchesterWrapper.setAudioSource(1); // MediaRecorder.AudioSource.MIC
            }

            mNativeManchesterWrapper.start(context);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTransportListener.onTransportReady();
                }
            }, 1000);
        } catch (IOException e) {
            Log.e("Error initializing Manchester transport " + e);
            // On an IOException during setup or start, the listener gets a fatal error and no
            // ready notice is scheduled.
            mTransportListener.onFatalTransportError();
        }
    }

    @Override
    public void sendData(byte[] m) {
        mNativeManchesterWrapper.send(m);
    }

    @Override
    public void cleanup() {
        mHandler.removeCallbacksAndMessages(null);
        mNativeManchesterWrapper.release();
    }

    @Override
    public void onReceived(int i, byte[] data) {
        // The integer argument is ignored; the data is passed on unchanged.
        mTransportListener.onReceive(data);
    }

    @Override
    public void onSent(int i) {
        mTransportListener.onMessageSent();
    }

    @Override
    public boolean isConnected() {
        return mAudioPlugStateManager.isTrrsConnected();
    }

    @Override
    public void disconnect() {
        Log.w("stub -- does not apply to audio transport");
    }
}
