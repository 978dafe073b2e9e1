package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.Objects;

/**
 * Base class for events that wrap a single reader response, which may be null.
 */
abstract class ReaderResponseEvent {
    protected final ReaderResponse mResponse;

    public ReaderResponseEvent(ReaderResponse readerResponse) {
        mResponse = readerResponse;
        if (readerResponse == null) {
            getClass().getName();
        } else {
            getClass().getName();
            readerResponse.getBase64String();
        }
    }

    /**
     * Returns the stored response as given, null included.
     */
    public ReaderResponse getReaderResponse() {
        getClass().getName();
        Objects.toString(mResponse);
        return mResponse;
    }

    @Override
    public String toString() {
        return "ReaderResponseEvent{" +
                "mResponse=" + mResponse +
                '}';
    }
}
