/*
 * Fixed to the ProcessMessage type. The wrapped CommandWithTimeout keeps the command in Base64, so
 * decoding happens only when getCommandBytes is called, anew each time.
 */
package com.fenvevo.readerlib.pinplus.model.readercommands;

import com.fenvevo.readerlib.model.CommandWithTimeout;
import com.fenvevo.readerlib.model.ReaderCommandType;
import com.fenvevo.readerlib.pinplus.OnReaderResponse;

/**
 * Relays one server-supplied reader command.
 */
public class ProcessMessageCommand extends BaseReaderCommand {

    private final CommandWithTimeout mCommandWithTimeout;

    public ProcessMessageCommand(OnReaderResponse callback, CommandWithTimeout commandWithTimeout) {
        super(ReaderCommandType.ProcessMessage, callback);
        mCommandWithTimeout = commandWithTimeout;
    }

    public CommandWithTimeout getCommandWithTimeout() {
        return mCommandWithTimeout;
    }
}
