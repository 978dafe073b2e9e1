/*
 * Unchecked, so throws clauses naming it do not force callers to catch it; getData returns null
 * when the one-argument constructor was used.
 */
package com.fenvevo.readerlib.pinplus.model;

/**
 * A PIN+ message could not be parsed; carries the offending bytes when known.
 */
public class PinPlusParseErrorException extends RuntimeException {

    private final byte[] mData;

    public PinPlusParseErrorException(String message) {
        this(message, null);
    }

    public PinPlusParseErrorException(String message, byte[] data) {
        super(message);
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }
}
