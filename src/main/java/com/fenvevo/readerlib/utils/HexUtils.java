/*
 * Converts between byte arrays and upper-case hex text and packs ints into variable-length byte
 * arrays; every method is stateless.
 */
package com.fenvevo.readerlib.utils;

/**
 * Conversions between bytes and upper-case hex strings.
 */
public class HexUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * @return contiguous hex, e.g. "02A0FF"; "" for null
     */
    public static String bsToString(byte[] bytes) {
        return bsToString(bytes, false);
    }

    /**
     * @param spaced separate the bytes with a space, e.g. "02 A0 FF"
     */
    public static String bsToString(byte[] bytes, boolean spaced) {
        if (bytes == null) {
            return "";
        }
        // Three characters per byte covers the spaced form, e.g. 3 bytes give 8 characters.
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (spaced && i > 0) {
                sb.append(' ');
            }
            // Masking after the shift undoes sign extension, e.g. 0xA0 (-96 as a byte) gives 'A'
            // then '0'.
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Parses hex (spaces allowed) into bytes.
     */
    public static byte[] stringToBytes(String hex) {
        // Spaces are removed first, so "02 A0" and "02A0" parse alike; any other non-hex character
        // makes parseInt throw NumberFormatException.
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex);
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255 and the cast wraps, e.g. "FF" becomes -1.
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * @return the value as hex with an even number of digits, e.g. 0x1 gives "01"
     */
    public static String intToHexString(int value) {
        String s = Integer.toHexString(value).toUpperCase();
        // Negative values give eight digits, already even, e.g. -1 gives "FFFFFFFF".
        return s.length() % 2 == 0 ? s : "0" + s;
    }

    /**
     * Writes the value into as few bytes as it needs, but at least minLen; throws if it needs more
     * than maxLen.
     */
    public static byte[] intToBinaryBs(int value, int minLen, int maxLen, boolean bigEndian) {
        int needed = 1;
        // Unsigned shifts count a negative value as needing all four bytes; zero still needs one.
        while (needed < 4 && (value >>> (8 * needed)) != 0) {
            needed++;
        }
        int len = Math.max(needed, minLen);
        if (len > maxLen) {
            throw new IllegalArgumentException("Value " + value + " does not fit in " + maxLen + " bytes");
        }
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // An index of 4 or more has no source byte and is filled with zero padding.
            byte b = i < 4 ? (byte) (value >>> (8 * i)) : 0;
            // e.g. 0x1234 with minLen 1 gives {0x12, 0x34} big-endian and {0x34, 0x12}
            // little-endian.
            bytes[bigEndian ? len - 1 - i : i] = b;
        }
        return bytes;
    }
}
