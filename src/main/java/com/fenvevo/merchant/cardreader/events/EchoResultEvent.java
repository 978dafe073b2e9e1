/*
 * Gives the reader's echo response its own event type on top of ReaderResponseEvent.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

public class EchoResultEvent extends ReaderResponseEvent {

    public EchoResultEvent(ReaderResponse readerResponse) {
        super(readerResponse);
    }
}
