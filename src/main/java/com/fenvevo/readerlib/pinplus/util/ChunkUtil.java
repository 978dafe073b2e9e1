/*
 * Splits a byte array into consecutive copies of at most size bytes; only the last chunk can be
 * shorter.
 */
package com.fenvevo.readerlib.pinplus.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cuts a message into chunks of at most the given size (BLE packets).
 */
public class ChunkUtil {

    public static List<byte[]> chunk(byte[] data, int size) {
        List<byte[]> chunks = new ArrayList<>();
        // e.g. 10 bytes with size 4 give chunks of 4, 4 and 2 bytes; empty data gives an empty
        // list.
        for (int start = 0; start < data.length; start += size) {
            chunks.add(Arrays.copyOfRange(data, start, Math.min(data.length, start + size)));
        }
        return chunks;
    }
}
