/*
 * Holds fixed audio-jack reader settings, a transmit divider and a voice-recognition flag, set
 * once in the constructor.
 */
package com.fenvevo.merchant.Models;

/**
 * Audio-jack (Manchester) settings of a PIN+ cable reader.
 */
public class ManchesterPreferences {
    /**
     * UserPreferences supplies 1 here when no divider is stored.
     */
    private final int mTxDivider;
    private final boolean mUseVoiceRec;

    public ManchesterPreferences(int txDivider, boolean useVoiceRec) {
        mTxDivider = txDivider;
        mUseVoiceRec = useVoiceRec;
    }

    public int getTxDivider() {
        return mTxDivider;
    }

    public boolean isUseVoiceRec() {
        return mUseVoiceRec;
    }
}
