/*
 * Implementations receive raw chunks through addChunk and hand each finished message to a
 * MessageCompleteListener.
 */
package com.fenvevo.readerlib.pinplus;

/**
 * Reassembles complete messages from the chunks a transport receives.
 */
public interface CacheManager {

    void reset();

    void addChunk(byte[] chunk);

    interface MessageCompleteListener {
        void onMessageComplete(byte[] message);
    }
}
