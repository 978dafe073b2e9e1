/*
 * Immutable pairing of a command type and its callback; subclasses add the data each command
 * needs.
 */
package com.fenvevo.readerlib.pinplus.model.readercommands;

import com.fenvevo.readerlib.model.ReaderCommandType;
import com.fenvevo.readerlib.pinplus.OnReaderResponse;

/**
 * A command queued on the PIN+ reader thread, with the callback that receives its response.
 */
public class BaseReaderCommand {

    private final ReaderCommandType mType;
    private final OnReaderResponse mCallback;

    public BaseReaderCommand(ReaderCommandType type, OnReaderResponse callback) {
        mType = type;
        mCallback = callback;
    }

    public ReaderCommandType getType() {
        return mType;
    }

    public OnReaderResponse getCallback() {
        return mCallback;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so a relayed command prints as
        // ProcessMessageCommand{mType=ProcessMessage}; subclass fields are not included.
        return getClass().getSimpleName() + "{mType=" + mType + '}';
    }
}
