/*
 * Wraps a firmware byte array, which is stored and returned exactly as passed in, without a copy.
 */
package com.fenvevo.merchant.Models;

/**
 * The contents of one downloaded firmware file.
 */
public class FirmwareBytes {
    private final byte[] mBinaryBytes;

    public FirmwareBytes(byte[] binaryBytes) {
        mBinaryBytes = binaryBytes;
    }

    public byte[] getBinaryBytes() {
        return mBinaryBytes;
    }
}
