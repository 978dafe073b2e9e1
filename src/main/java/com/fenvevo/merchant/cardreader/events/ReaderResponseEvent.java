/*
 * Package-private abstract base for events that wrap a single reader response. The response is
 * stored as given and exposed through a getter and the string form.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

abstract class ReaderResponseEvent {
    protected final ReaderResponse mResponse;

    public ReaderResponseEvent(ReaderResponse readerResponse) {
        mResponse = readerResponse;
    }

    public ReaderResponse getReaderResponse() {
        return mResponse;
    }

    @Override
    public String toString() {
        return "ReaderResponseEvent{" +
                "mResponse=" + mResponse +
                '}';
    }
}
