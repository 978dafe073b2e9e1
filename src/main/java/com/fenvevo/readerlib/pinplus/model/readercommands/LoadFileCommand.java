/*
 * Fixed to the LoadFile type; the block is stored as given, and the flag marks whether it is the
 * file's final block.
 */
package com.fenvevo.readerlib.pinplus.model.readercommands;

import com.fenvevo.readerlib.model.ReaderCommandType;
import com.fenvevo.readerlib.pinplus.OnReaderResponse;

/**
 * One block of a firmware file load.
 */
public class LoadFileCommand extends PayloadCommand {

    private final boolean mIsLastBlock;

    public LoadFileCommand(byte[] fileBlock, boolean isLastBlock, OnReaderResponse callback) {
        super(ReaderCommandType.LoadFile, fileBlock, callback);
        mIsLastBlock = isLastBlock;
    }

    public boolean isLastBlock() {
        return mIsLastBlock;
    }
}
