/*
 * Immutable event carrying the reader that became ready, so subscribers can start talking to that
 * exact device.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.Devices.CardReaderDevice;

/**
 * A reader is attached and ready to transmit.
 */
public class CardReaderReadyEvent {
    private final CardReaderDevice mDevice;

    public CardReaderReadyEvent(CardReaderDevice device) {
        mDevice = device;
    }

    public CardReaderDevice getDevice() {
        return mDevice;
    }
}
