/*
 * Wraps the card details from a reader as an event. The constructor rejects null with a
 * NullPointerException, so getCardDetails never returns null.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.Devices.CardReaderDevice;

import java.util.Objects;

public class CardDetailsReceivedEvent extends CardReaderEvent {

    private final CardReaderDevice.CardInfo mCardDetails;

    public CardDetailsReceivedEvent(CardReaderDevice.CardInfo cardDetails) {
        Objects.requireNonNull(cardDetails, "Card details may not be null.");
        this.mCardDetails = cardDetails;
    }

    public CardReaderDevice.CardInfo getCardDetails() {
        return mCardDetails;
    }
}
