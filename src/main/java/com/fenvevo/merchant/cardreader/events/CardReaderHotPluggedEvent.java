/*
 * Immutable event telling subscribers whether the reader's audio-jack plug is now in (true) or out
 * (false).
 */
package com.fenvevo.merchant.cardreader.events;

/**
 * The audio-jack (TRRS) plug went in or out.
 */
public class CardReaderHotPluggedEvent {
    private final boolean mPluggedIn;

    public CardReaderHotPluggedEvent(boolean pluggedIn) {
        mPluggedIn = pluggedIn;
    }

    public boolean getPluggedIn() {
        return mPluggedIn;
    }
}
