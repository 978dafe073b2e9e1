/*
 * Decodes a reader response into card and status flags: bytes 6 and 7 hold a two-byte command
 * status, and byte 8 holds a bit field describing the card. The constructor does all the parsing
 * once. The getters then return the stored booleans, and the two setters let a caller overwrite
 * the response-ok and mute results afterwards.
 */
package com.fenvevo.readerlib.pinplus.model;

import com.fenvevo.readerlib.pinplus.util.Utils;

public class CardStatus {

    public static final int COMMAND_STATUS_BYTE_ONE_POSITION = 6;
    public static final int COMMAND_STATUS_BYTE_TWO_POSITION = 7;
    public static final int CARD_STATUS_BYTE_ONE_POSITION = 8;

    private boolean mResponseStatusOk;
    private boolean mChipCardAvailable;
    private boolean mMagneticStripeSource;
    private boolean mChipSource;
    private boolean mTrack1Available;
    private boolean mTrack2Available;
    private boolean mTrack3Available;
    private boolean mCardMute;

    private int mCardAvailableMask = 0x01;
    private int mTrack3AvailableMask = 0x04;
    private int mTrack2AvailableMask = 0x08;
    private int mTrack1AvailableMask = 0x10;
    private int mChipSourceMask = 0x40;
    private int mMagneticStripeSourceMask = 0x80;

    /**
     * The array must hold at least nine bytes, since index 8 is read. A shorter array throws
     * ArrayIndexOutOfBoundsException, and a null one throws NullPointerException.
     */
    public CardStatus(byte[] cardStatusBytes) {

        //00 00 means that there were no errors
        if (cardStatusBytes[COMMAND_STATUS_BYTE_ONE_POSITION] == (byte) 0x00 && cardStatusBytes[COMMAND_STATUS_BYTE_TWO_POSITION] == (byte) 0x00) {
            mResponseStatusOk = true;
        } else {
            mResponseStatusOk = false;
        }

        // Bytes are signed in Java, so 0xFF reads as -1 and would never equal the int 0xFF;
        // unsignedByte maps it to 255 first. For status bytes FF D5 this sets mute to true while
        // response-ok stays false.
        if (Utils.unsignedByte(cardStatusBytes[COMMAND_STATUS_BYTE_ONE_POSITION]) == 0xFF && Utils.unsignedByte(cardStatusBytes[COMMAND_STATUS_BYTE_TWO_POSITION]) == 0xD5) {
            mCardMute = true;
        }
        else {
            mCardMute = false;
        }

        // Byte 8
        mChipCardAvailable = (cardStatusBytes[CARD_STATUS_BYTE_ONE_POSITION] & mCardAvailableMask) == mCardAvailableMask; // bit 0
        mChipSource = (cardStatusBytes[CARD_STATUS_BYTE_ONE_POSITION] & mChipSourceMask) == mChipSourceMask; // bit 6
        // The mask test still works for bit 7 despite sign extension: the byte 0x80 widens to
        // 0xFFFFFF80, and ANDing it with 0x80 leaves 0x80. For example, byte 8 = 0xC1 sets card
        // available, chip source and magnetic stripe source all to true.
        mMagneticStripeSource = (cardStatusBytes[CARD_STATUS_BYTE_ONE_POSITION] & mMagneticStripeSourceMask) ==
            mMagneticStripeSourceMask; // bit 7

    }

    public boolean isChipCardAvailable() {
        return mChipCardAvailable;
    }

    public boolean isChipSource() {
        return mChipSource;
    }

    public boolean isMagneticStripeSource() {
        return mMagneticStripeSource;
    }

    public boolean isResponseStatusOk() {
        return mResponseStatusOk;
    }

    public void setResponseStatusOk(boolean responseStatusOk) {
        this.mResponseStatusOk = responseStatusOk;
    }

    @Override
    public String toString() {
        return "CardStatus{" +
                "mResponseStatusOk=" + mResponseStatusOk +
                ", mChipCardAvailable=" + mChipCardAvailable +
                ", mMagneticStripeSource=" + mMagneticStripeSource +
                ", mChipSource=" + mChipSource +
                ", mTrack1Available=" + mTrack1Available +
                ", mTrack2Available=" + mTrack2Available +
                ", mTrack3Available=" + mTrack3Available +
                ", mCardMute=" + mCardMute +
                ", mCardAvailableMask=" + mCardAvailableMask +
                ", mTrack3AvailableMask=" + mTrack3AvailableMask +
                ", mTrack2AvailableMask=" + mTrack2AvailableMask +
                ", mTrack1AvailableMask=" + mTrack1AvailableMask +
                ", mChipSourceMask=" + mChipSourceMask +
                ", mMagneticStripeSourceMask=" + mMagneticStripeSourceMask +
                '}';
    }

    public boolean isCardMute() {
        return mCardMute;
    }

    public void setCardMute(boolean cardMute) {
        this.mCardMute = cardMute;
    }
}
