/*
 * Adds a byte array to the base command. It is stored without copying, so getMessage returns the
 * very array the caller passed in.
 */
package com.fenvevo.readerlib.pinplus.model.readercommands;

import com.fenvevo.readerlib.model.ReaderCommandType;
import com.fenvevo.readerlib.pinplus.OnReaderResponse;

/**
 * A reader command that carries data.
 */
public class PayloadCommand extends BaseReaderCommand {

    private final byte[] mMessage;

    public PayloadCommand(ReaderCommandType type, byte[] message, OnReaderResponse callback) {
        super(type, callback);
        mMessage = message;
    }

    public byte[] getMessage() {
        return mMessage;
    }
}
