/*
 * Checked, so callers of any method declaring it must handle it or rethrow it.
 */
package com.fenvevo.readerlib.pinplus;

/**
 * The transport state machine ran out of retries.
 */
public class CommunicationFailedException extends Exception {

    public CommunicationFailedException(String message) {
        super(message);
    }
}
