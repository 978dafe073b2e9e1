/*
 * Event holding a reader error, whether the reader was connected at the time, and the list of
 * reader responses tied to it. All three are stored as given, without null checks, and exposed
 * through getters.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderError;
import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.List;

public class CardReaderErrorEvent extends CardReaderEvent {
    protected final boolean mConnected;
    protected final ReaderError mReaderError;
    private final List<ReaderResponse> mReaderResponses;

    public CardReaderErrorEvent(ReaderError readerError, boolean connected, List<ReaderResponse> readerResponses) {
        mConnected = connected;
        mReaderError = readerError;
        mReaderResponses = readerResponses;
    }

    public boolean getConnected() {
        return mConnected;
    }

    public ReaderError getReaderError() {
        return mReaderError;
    }

    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }

    @Override
    public String toString() {
        // The response list is left out, so the string shows only the connection flag and the
        // error.
        return "CardReaderErrorEvent{" + "mConnected=" + mConnected + ", mReaderError=" + mReaderError + '}';
    }
}
