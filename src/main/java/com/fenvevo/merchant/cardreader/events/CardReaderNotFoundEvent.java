package com.fenvevo.merchant.cardreader.events;

/**
 * Detection ended without a reader.
 */
public class CardReaderNotFoundEvent {
}
