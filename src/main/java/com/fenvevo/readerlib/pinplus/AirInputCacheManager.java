/*
 * Reassembles framed reader messages from transport chunks. addChunk appends each chunk to a byte
 * cache, then cuts every complete frame off the front and passes each one to the listener in
 * arrival order. Data that does not yet form a whole frame stays in the cache until more arrives.
 */
package com.fenvevo.readerlib.pinplus;

import com.fenvevo.readerlib.pinplus.model.BaseMessage;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.util.Utils;

import java.util.Arrays;

public class AirInputCacheManager implements CacheManager {

    MessageListener mMessageListener;
    /**
     * Holds received bytes not yet handed out; after each cut the remainder begins right after the
     * last delivered frame.
     */
    byte[] mResponseCache;

    public AirInputCacheManager(MessageListener listener) {
        mMessageListener = listener;
        reset();
    }

    @Override
    public void reset() {
        mResponseCache = new byte[]{};
    }

    @Override
    public synchronized void addChunk(byte[] chunk) {
        mResponseCache = Utils.concatByteArrays(mResponseCache, chunk);
        checkCacheForMessages();
    }

    private void checkCacheForMessages() {
        while (true) {
            if (mResponseCache.length == 0) {
                return;
            }

            final int payloadLength;
            try {
                // A header that fails to parse leaves the cache untouched until the next chunk
                // arrives.
                payloadLength = Utils.getPayloadLengthForFramedMessageFromHeader(mResponseCache);
            } catch (PinPlusParseErrorException p) {
                return;
            }

            if (payloadLength <= 0) {
                return;
            }

            // The frame is header plus payload plus CRC16 and ETX, plus a MAC when protected; if
            // that total is 25 and the cache holds 30 bytes, 25 go to the listener and the other 5
            // are checked again in the next pass.
            int length = Utils.getExpectedCommandHeaderPlusProtocolHeaderLength(mResponseCache)
                    + payloadLength;

            length += BaseMessage.CRC16_LENGTH + BaseMessage.ETX_LENGTH;

            if (Utils.isProtected(mResponseCache, true)) {
                length += BaseMessage.MAC_LENGTH;
            }

            if (length <= 0) {
                return;
            }

            if (mResponseCache.length < length) {
                //more chunks have to come before a message can be sent
                return;
            }

            //there is at least 1 complete message, further checks have to be made

            byte[] message = Arrays.copyOf(mResponseCache, length);
            byte[] remaining = Arrays.copyOfRange(mResponseCache, length, mResponseCache.length);
            mResponseCache = remaining;

            // The listener runs on the thread that called addChunk, while this object's lock is
            // held.
            mMessageListener.onMessageComplete(message);
        }
    }


    public interface MessageListener {

        void onMessageComplete(byte[] message);

    }

}
