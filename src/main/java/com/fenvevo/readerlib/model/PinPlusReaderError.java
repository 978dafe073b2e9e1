/*
 * Each constant carries a fixed code, 1 to 6, independent of its ordinal (0 to 5), so reordering
 * the constants leaves getErrorCode values unchanged.
 */
package com.fenvevo.readerlib.model;

/**
 * Errors of the PIN+ stack; the code goes into the reader quality indicator.
 */
public enum PinPlusReaderError implements ReaderError {
    GENERAL_ERROR(1),
    TRANSPORT_ERROR(2),
    TRANSPORT_DISCONNECTED(3),
    TRANSMISSION_ERROR(4),
    NOT_ALLOWED(5),
    INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE(6);

    private final int mErrorCode;

    PinPlusReaderError(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
