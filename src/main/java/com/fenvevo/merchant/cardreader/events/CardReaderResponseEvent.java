/*
 * Immutable event handing subscribers the reader responses to one processed batch.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

import java.util.List;

/**
 * The reader's answers to a batch of processed messages, in order.
 */
public class CardReaderResponseEvent {
    private final List<ReaderResponse> mResponses;

    public CardReaderResponseEvent(List<ReaderResponse> responses) {
        // The list is kept by reference, not copied, so later changes by the sender are visible
        // here.
        mResponses = responses;
    }

    public List<ReaderResponse> getResponses() {
        return mResponses;
    }
}
