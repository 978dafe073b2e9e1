/*
 * Carries the result of waiting for a card, either as an integer processing result or as a reader
 * response. Each constructor fills one field and sets the other to null, so callers can check
 * which getter returns non-null.
 */
package com.fenvevo.merchant.cardreader.events;

import com.fenvevo.readerlib.model.ReaderResponse;

public class WaitForCardResultEvent {
    protected final Integer mDatecsProcessingResult;
    protected final ReaderResponse mPinPlusReaderResponse;

    /**
     * A bare null argument would not compile because both constructors take a reference type; a
     * typed null leaves both fields null.
     */
    public WaitForCardResultEvent(Integer datecsProcessingResult) {
        mDatecsProcessingResult = datecsProcessingResult;
        mPinPlusReaderResponse = null;
    }

    public WaitForCardResultEvent(ReaderResponse pinPlusReaderResponse) {
        mPinPlusReaderResponse = pinPlusReaderResponse;
        mDatecsProcessingResult = null;
    }

    public Integer getDatecsProcessingResult() {
        return mDatecsProcessingResult;
    }

    public ReaderResponse getPinPlusReaderResponse() {
        return mPinPlusReaderResponse;
    }

    @Override
    public String toString() {
        return "WaitForCardResultEvent{" +
                "mDatecsProcessingResult=" + mDatecsProcessingResult +
                ", mPinPlusReaderResponse=" + mPinPlusReaderResponse +
                '}';
    }


}
