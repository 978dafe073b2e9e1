/*
 * Unlike the other command subclasses, the caller supplies the type, so nothing here forces it to
 * be SetComParams; both values are stored without range checks.
 */
package com.fenvevo.readerlib.pinplus.model.readercommands;

import com.fenvevo.readerlib.model.ReaderCommandType;
import com.fenvevo.readerlib.pinplus.OnReaderResponse;

/**
 * Sets the audio (Manchester) communication parameters: pre-carrier time and receive divider.
 */
public class SetComParamsCommand extends BaseReaderCommand {

    private final int mPreCarrierMs;
    private final int mRxDivider;

    public SetComParamsCommand(ReaderCommandType type, OnReaderResponse callback, int preCarrierMs, int rxDivider) {
        super(type, callback);
        mPreCarrierMs = preCarrierMs;
        mRxDivider = rxDivider;
    }

    public int getPreCarrierMs() {
        return mPreCarrierMs;
    }

    public int getRxDivider() {
        return mRxDivider;
    }
}
