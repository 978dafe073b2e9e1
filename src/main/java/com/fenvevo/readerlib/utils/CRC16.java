/*
 * Keeps a running 16-bit CRC that update extends, so calls over consecutive pieces give the same
 * value as one call over the whole.
 */
package com.fenvevo.readerlib.utils;

/**
 * CRC-16 over PIN+ frames (CCITT polynomial 0x1021, initial value 0xFFFF, no reflection), used
 * like java.util.zip.Checksum.
 */
public class CRC16 {

    private static final int POLYNOMIAL = 0x1021;

    private int mValue = 0xFFFF;

    public void update(byte[] buf, int off, int len) {
        for (int i = off; i < off + len; i++) {
            // Each byte enters the top of the register; each of the eight shifts applies the
            // polynomial when the top bit falls out.
            mValue ^= (buf[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                mValue = (mValue & 0x8000) != 0 ? (mValue << 1) ^ POLYNOMIAL : mValue << 1;
            }
            // Masking once per byte is enough: bits shifted above bit 15 never feed back into
            // lower bits.
            mValue &= 0xFFFF;
        }
    }

    public long getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return Integer.toHexString(mValue);
    }
}
