/*
 * Builds and parses the reader's byte frames: addFrame and removeFrame wrap or strip STX, CRC16
 * and ETX, getFramedCommand stamps the sequence number before framing, and the header readers work
 * on framed bytes, where the length starts after STX. getBrokenMessageTimeoutMS combines those
 * header readers to estimate how much of a partial frame is still missing. The rest are stateless
 * helpers for status checks, byte joining and pairing commands with timeouts.
 */
package com.fenvevo.readerlib.pinplus.util;

import com.fenvevo.readerlib.model.CommandWithTimeout;
import com.fenvevo.readerlib.pinplus.model.BaseMessage;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.utils.CRC16;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PIN+ framing helpers.
 * <pre>
 * framed:   STX | LEN_HI LEN_LO | SEQ | [crypto header] | payload | [MAC] | CRC16 (big-endian) | ETX
 * unframed: LEN_HI LEN_LO | SEQ | [crypto header] | payload | [MAC]
 * </pre>
 * LEN counts the payload only; bit 7 of LEN_HI marks a protected (encrypted) message. The CRC
 * covers the unframed bytes.
 */
public class Utils {

    private static final int PROTECTED_FLAG = 0x80;
    private static final int SEQUENCE_NUMBER_POSITION_UNFRAMED = 2;
    // LEN_HI LEN_LO SEQ MODULE CMD, then the status
    private static final int STATUS_POSITION_UNFRAMED = 5;
    private static final int BROKEN_MESSAGE_BASE_TIMEOUT_MS = 200;
    private static final int BROKEN_MESSAGE_PER_BYTE_TIMEOUT_MS = 10;
    private static final int DEFAULT_COMMAND_TIMEOUT_MS = 30000;

    public static int unsignedByte(byte b) {
        // e.g. (byte) 0xF0, which is -16 as a Java byte, gives 240.
        return b & 0xFF;
    }

    /**
     * @param containsFraming true if msg starts with STX, so the length field starts at index 1
     */
    public static boolean isProtected(byte[] msg, boolean containsFraming) {
        int index = containsFraming ? BaseMessage.STX_LENGTH : 0;
        // Null or too short input counts as unprotected rather than failing.
        if (msg == null || msg.length <= index) {
            return false;
        }
        // e.g. a LEN_HI of 0x81 is protected, 0x01 is not.
        return (msg[index] & PROTECTED_FLAG) != 0;
    }

    public static byte[] addFrame(byte[] unframed) {
        CRC16 crc16 = new CRC16();
        crc16.update(unframed, 0, unframed.length);
        // CRC16 masks its value to 16 bits, so the cast keeps the whole checksum.
        int crc = (int) crc16.getValue();
        byte[] framed = new byte[unframed.length + BaseMessage.STX_LENGTH + BaseMessage.CRC16_LENGTH + BaseMessage.ETX_LENGTH];
        framed[0] = BaseMessage.STX;
        System.arraycopy(unframed, 0, framed, BaseMessage.STX_LENGTH, unframed.length);
        // The last three bytes are the CRC high byte, the CRC low byte, then ETX.
        framed[framed.length - 3] = (byte) (crc >> 8);
        framed[framed.length - 2] = (byte) crc;
        framed[framed.length - 1] = BaseMessage.ETX;
        return framed;
    }

    /**
     * Inverse of {@link #addFrame(byte[])}: drops STX, CRC and ETX.
     */
    public static byte[] removeFrame(byte[] framed) {
        // Anything shorter than STX plus CRC plus ETX cannot be a frame; exactly that length
        // yields an empty array.
        if (framed == null || framed.length < BaseMessage.STX_LENGTH + BaseMessage.CRC16_LENGTH + BaseMessage.ETX_LENGTH) {
            throw new PinPlusParseErrorException("Message too short to remove frame", framed);
        }
        return Arrays.copyOfRange(framed, BaseMessage.STX_LENGTH, framed.length - BaseMessage.CRC16_LENGTH - BaseMessage.ETX_LENGTH);
    }

    /**
     * Puts the sequence number (mod 256) into the unframed command and frames it.
     */
    public static byte[] getFramedCommand(byte[] unframed, int sequenceNumber) {
        // Cloned so the caller's template is not changed; it must hold at least three bytes for
        // the sequence slot.
        byte[] command = unframed.clone();
        // The cast keeps the low 8 bits, e.g. 257 becomes 1.
        command[SEQUENCE_NUMBER_POSITION_UNFRAMED] = (byte) sequenceNumber;
        return addFrame(command);
    }

    /**
     * @return the payload length from the header of a framed message, flag bits cleared
     */
    public static int getPayloadLengthForFramedMessageFromHeader(byte[] framed) {
        if (framed == null || framed.length < BaseMessage.STX_LENGTH + 2) {
            throw new PinPlusParseErrorException("Message too short to read the length", framed);
        }
        // copy: calculateLengthForHeaderBytes clears the flag bits in place
        byte[] header = Arrays.copyOfRange(framed, BaseMessage.STX_LENGTH, BaseMessage.STX_LENGTH + 2);
        return BaseMessage.calculateLengthForHeaderBytes(header);
    }

    /**
     * @return STX plus header, plus the crypto header for protected messages (4 or 5)
     */
    public static int getExpectedCommandHeaderPlusProtocolHeaderLength(byte[] framed) {
        int length = BaseMessage.STX_LENGTH + BaseMessage.HEADER_LENGTH;
        if (isProtected(framed, true)) {
            length += BaseMessage.CRYPTO_HEADER_LENGTH;
        }
        return length;
    }

    /**
     * @return the length as two big-endian bytes
     */
    public static byte[] getBlockLengthBytes(int length) {
        // e.g. 300 gives 0x01 0x2C; bits above the low 16 are dropped.
        return new byte[]{(byte) (length >> 8), (byte) length};
    }

    public static byte[] concatByteArrays(byte[] first, byte[] second) {
        // e.g. {1, 2} and {3} give {1, 2, 3}; neither input is changed.
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Time to let the rest of a broken audio frame (as announced by its header) arrive before the
     * frame is counted as broken.
     */
    public static long getBrokenMessageTimeoutMS(byte[] data) {
        // Stays 0 when the header cannot be read, e.g. for null or a two-byte fragment, so the
        // result falls back to the base time.
        int missingBytes = 0;
        try {
            int expected = getExpectedCommandHeaderPlusProtocolHeaderLength(data)
                    + getPayloadLengthForFramedMessageFromHeader(data)
                    + (isProtected(data, true) ? BaseMessage.MAC_LENGTH : 0)
                    + BaseMessage.CRC16_LENGTH + BaseMessage.ETX_LENGTH;
            // Never negative: a frame that already holds all its bytes, or more, adds nothing.
            missingBytes = Math.max(0, expected - data.length);
        } catch (PinPlusParseErrorException e) {
            // header unreadable: wait the base time only
        }
        // e.g. 12 missing bytes give 200 + 12 * 10 = 320 ms; the long cast keeps the product from
        // overflowing int.
        return BROKEN_MESSAGE_BASE_TIMEOUT_MS + (long) missingBytes * BROKEN_MESSAGE_PER_BYTE_TIMEOUT_MS;
    }

    /**
     * @param unframedResponse LEN LEN SEQ MODULE CMD STATUS STATUS ...
     * @return true if the status is 0x0000
     */
    public static boolean responseSuccessful(byte[] unframedResponse) {
        // Null or fewer than seven bytes is reported as a failure, not an exception.
        if (unframedResponse == null || unframedResponse.length < STATUS_POSITION_UNFRAMED + 2) {
            return false;
        }
        return unframedResponse[STATUS_POSITION_UNFRAMED] == 0 && unframedResponse[STATUS_POSITION_UNFRAMED + 1] == 0;
    }

    /**
     * Pairs each command with its timeout; commands without a timeout get the default one.
     */
    public static List<CommandWithTimeout> merge(List<String> commands, List<Integer> timeouts) {
        List<CommandWithTimeout> merged = new ArrayList<>();
        for (int i = 0; i < commands.size(); i++) {
            // e.g. three commands with timeouts [5000] give 5000, 30000 and 30000 ms; null
            // timeouts give 30000 for every command.
            int timeout = (timeouts != null && i < timeouts.size()) ? timeouts.get(i) : DEFAULT_COMMAND_TIMEOUT_MS;
            merged.add(new CommandWithTimeout(commands.get(i), timeout));
        }
        return merged;
    }
}
