/*
 * Static helpers for the audio link: one builds the parameter command bytes, the other turns a
 * sample-rate divider into a frequency.
 */
package com.fenvevo.readerlib.pinplus.manchester.negotiation;

import com.fenvevo.readerlib.pinplus.util.Utils;

import java.nio.ByteBuffer;

/**
 * Builds the audio (Manchester) communication-parameter command.
 */
public class ManchesterUtil {

    private static final int AUDIO_SAMPLE_RATE_HZ = 44100;
    private static final byte SEQUENCE_NUMBER_PLACEHOLDER = (byte) 0xFF;
    private static final byte MODULE_ID = 0x01;
    private static final byte COMMAND_SET_COM_PARAMETERS = (byte) 0xFD;

    /**
     * @return the unframed command: length, sequence placeholder, module 01, command FD,
     * pre-carrier time (2 bytes) and frequency in milli-hertz (4 bytes), big-endian
     */
    public static byte[] createSetComParametersCommand(int preCarrierMs, int freqMilliHz) {
        // ByteBuffer is big-endian by default, and the short cast keeps only the low 16 bits of
        // preCarrierMs; the result is 3 header bytes plus 8, so 11 bytes.
        byte[] payload = ByteBuffer.allocate(8)
                .put(MODULE_ID).put(COMMAND_SET_COM_PARAMETERS)
                .putShort((short) preCarrierMs).putInt(freqMilliHz).array();
        byte[] length = Utils.getBlockLengthBytes(payload.length);
        return Utils.concatByteArrays(new byte[]{length[0], length[1], SEQUENCE_NUMBER_PLACEHOLDER}, payload);
    }

    /**
     * @param rxDivider divider of the audio sample rate
     * @return the resulting bit frequency in milli-hertz
     */
    public static double calcFrequencyMilliHz(int rxDivider) {
        // Example: divider 16 gives 44100000 / 16 = 2756250.0. The division is in double, so a
        // divider of 0 yields Infinity instead of throwing.
        return AUDIO_SAMPLE_RATE_HZ * 1000.0 / rxDivider;
    }
}
