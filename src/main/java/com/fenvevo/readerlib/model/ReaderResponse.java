/*
 * Holds the raw bytes a reader returned together with an optional error, and renders those bytes
 * as Base64 or hex.
 */
package com.fenvevo.readerlib.model;

import android.util.Base64;

import com.fenvevo.readerlib.utils.HexUtils;

public class ReaderResponse {
    private final ReaderError mReaderError;
    private final byte[] mResponse;
    /**
     * Builds a successful response with no error attached.
     */
    public ReaderResponse(byte[] response) {
        this(response, null);
    }

    public ReaderResponse(byte[] response, ReaderError readerError) {
        this.mResponse = response;
        this.mReaderError = readerError;
    }

    /**
     * Success means only that no error was attached; the bytes may still be null or empty.
     */
    public boolean isSuccessful() {
        return mReaderError == null;
    }

    public String getBase64String() {
        String ret = null;
        // Null and zero-length data both give null rather than an empty string.
        if (mResponse != null && mResponse.length != 0) {
            try {
                ret = Base64.encodeToString(mResponse, Base64.NO_WRAP);

            } catch (AssertionError p) {

                // An AssertionError from the encoder also yields null instead of propagating.
                ret = null;
            }
        }
        return ret;
    }

    public String getHexString() {
        return HexUtils.bsToString(mResponse);
    }

    public byte[] getBytes() {
        return mResponse;
    }

    public ReaderError getReaderError() {
        return mReaderError;
    }


    @Override
    public String toString() {
        return ("ReaderResponse{"
                + ", mResponse='" + mResponse + '\''
                + ", mReaderError='" + mReaderError + '\''
                + '}');
    }
}
