package com.fenvevo.merchant.cardreader.events;

/**
 * Base of the events about the reader itself (card read, error).
 */
public abstract class CardReaderEvent {
}
