/*
 * Callback held by every BaseReaderCommand, with one method for an unframed response and one for a
 * PinPlusReaderError.
 */
package com.fenvevo.readerlib.pinplus;

import com.fenvevo.readerlib.model.PinPlusReaderError;

/**
 * Result of one PIN+ command: the unframed response, or an error.
 */
public interface OnReaderResponse {

    void onResult(byte[] response);

    void onError(PinPlusReaderError pinPlusReaderError);
}
