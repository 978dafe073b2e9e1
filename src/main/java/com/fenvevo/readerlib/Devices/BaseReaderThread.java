/*
 * Base for a reader's worker thread. It keeps the listener given at construction and forwards
 * errors to it from whichever thread calls sendError.
 */
package com.fenvevo.readerlib.Devices;

import com.fenvevo.readerlib.model.ReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.List;

/**
 * Worker thread of a reader device; reports to the device's listener.
 */
public abstract class BaseReaderThread extends Thread {

    protected final CardReaderDevice.OnCardReaderListener mCardReaderListener;

    public BaseReaderThread(CardReaderDevice.OnCardReaderListener cardReaderListener) {
        mCardReaderListener = cardReaderListener;
    }

    protected void sendError(CardReaderDevice device, ReaderError error) {
        // An error without reader responses passes null for the list.
        sendError(device, error, null);
    }

    protected void sendError(CardReaderDevice device, ReaderError error, List<ReaderResponse> readerResponses) {
        // With no listener the error is dropped without notice.
        if (mCardReaderListener != null) {
            mCardReaderListener.onError(device, readerResponses, error);
        }
    }
}
