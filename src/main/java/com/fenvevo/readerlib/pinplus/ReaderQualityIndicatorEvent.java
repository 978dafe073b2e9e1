/*
 * Pairs a finished indicator with the raw response bytes; both references are stored as given,
 * without copying or null checks.
 */
package com.fenvevo.readerlib.pinplus;

/**
 * Posted on the bus after each exchange with a PIN+ reader.
 */
public class ReaderQualityIndicatorEvent {

    private final ReaderQualityIndicator mReaderQualityIndicator;
    private final byte[] mResponse;

    public ReaderQualityIndicatorEvent(ReaderQualityIndicator readerQualityIndicator, byte[] response) {
        mReaderQualityIndicator = readerQualityIndicator;
        mResponse = response;
    }
}
