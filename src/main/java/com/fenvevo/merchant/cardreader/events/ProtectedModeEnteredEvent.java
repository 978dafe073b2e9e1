/*
 * Gives the reader response to entering protected mode its own event type over
 * ReaderResponseEvent.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

public class ProtectedModeEnteredEvent extends ReaderResponseEvent {

    public ProtectedModeEnteredEvent(ReaderResponse readerResponse) {
        super(readerResponse);
    }
}
