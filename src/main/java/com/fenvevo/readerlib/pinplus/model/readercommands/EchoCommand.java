/*
 * The message goes to PayloadCommand unchanged. The requested response length is kept apart, and
 * nothing ties it to the message length.
 */
package com.fenvevo.readerlib.pinplus.model.readercommands;

import com.fenvevo.readerlib.model.ReaderCommandType;
import com.fenvevo.readerlib.pinplus.OnReaderResponse;

/**
 * Echo: the reader answers with the message, padded or cut to the requested response length.
 */
public class EchoCommand extends PayloadCommand {

    private final int mResponseLength;

    public EchoCommand(byte[] message, int responseLength, OnReaderResponse callback) {
        super(ReaderCommandType.Echo, message, callback);
        mResponseLength = responseLength;
    }

    public int getResponseLength() {
        return mResponseLength;
    }
}
