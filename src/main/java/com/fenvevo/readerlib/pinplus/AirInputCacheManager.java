package com.fenvevo.readerlib.pinplus;

import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.Arrays;

/**
 * Buffers incoming chunks and emits every complete framed message they contain.
 */
public class AirInputCacheManager implements CacheManager {

    MessageListener mMessageListener;
    byte[] mResponseCache;

    public AirInputCacheManager(MessageListener listener) {
        mMessageListener = listener;
        reset();
    }

    @Override
    public void reset() {
        mResponseCache = new byte[]{};
    }

    /**
     * Synchronized so that chunks arriving from several threads are appended and split in order.
     */
    @Override
    public synchronized void addChunk(byte[] chunk) {
        mResponseCache = Utils.concatByteArrays(mResponseCache, chunk);
        checkCacheForMessages();
    }

    private void checkCacheForMessages() {
        // Loops because one chunk may complete several messages; it stops when the cache is empty
        // or the next message is incomplete.
        while (true) {
            int len;
            len = mResponseCache.length;
            String.valueOf(HexUtils.bsToString(mResponseCache));

            if (mResponseCache.length == 0) {
                return;
            }

            final int batlLength;
            try {
                batlLength = Utils.getPayloadLengthForFramedMessageFromHeader(mResponseCache);
            } catch (PinPlusParseErrorException p) {
                p.getMessage();
                return;
            }

            int res = batlLength;
            // A zero or negative payload length, or a header that cannot be parsed yet, leaves the
            // bytes cached until more data arrives.
            if (res <= 0) {
                return;
            }

            // Total length is header bytes plus payload plus 3, plus 4 more for protected
            // messages; for example, a 10-byte header with a 5-byte unprotected payload gives 18.
            int length = Utils.getExpectedCommandHeaderPlusProtocolHeaderLength(mResponseCache)
                    + res;

            int blockNumberBytes = 3;
            length += blockNumberBytes;

            if (Utils.isProtected(mResponseCache, true)) {
                int mrm = 4;
                length += mrm;
            }

            String.format("Message length parsed, expecting %s bytes", length);

            if (length <= 0) {
                return;
            }

            if (mResponseCache.length < length) {
                //more chunks have to come before a message can be sent
                return;
            }

            //there is at least 1 complete message, further checks have to be made

            byte[] message = Arrays.copyOf(mResponseCache, length);
            // The bytes after the message stay cached and are parsed on the next pass.
            byte[] remaining = Arrays.copyOfRange(mResponseCache, length, mResponseCache.length);
            mResponseCache = remaining;

            String.format("Message complete, sending: %s Remaining bytes: %s", HexUtils.bsToString(message), HexUtils.bsToString(mResponseCache));

            mMessageListener.onMessageComplete(message);
        }
    }


    public interface MessageListener {

        void onMessageComplete(byte[] message);

    }

}
