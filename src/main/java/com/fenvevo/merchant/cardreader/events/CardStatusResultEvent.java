/*
 * Gives a card-status reader response its own event type on top of ReaderResponseEvent.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

public class CardStatusResultEvent extends ReaderResponseEvent {

    public CardStatusResultEvent(ReaderResponse readerResponse) {
        super(readerResponse);
    }
}
