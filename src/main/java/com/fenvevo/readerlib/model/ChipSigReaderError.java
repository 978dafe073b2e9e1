/*
 * Immutable holder of one reader status code; the code is read back only through toString, e.g.
 * ChipSigReaderError{mStatusCode=5}.
 */
package com.fenvevo.readerlib.model;

/**
 * Error reported by a Datecs (ChipSig) reader, carrying the reader's status code.
 */
public class ChipSigReaderError implements ReaderError {

    private final int mStatusCode;

    public ChipSigReaderError(int statusCode) {
        mStatusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ChipSigReaderError{mStatusCode=" + mStatusCode + '}';
    }
}
