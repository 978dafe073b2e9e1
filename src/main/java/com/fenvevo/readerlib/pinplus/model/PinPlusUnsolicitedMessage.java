/*
 * Holds the command and notification ids of one unsolicited message; the static helper pulls the
 * notification id from a raw payload.
 */
package com.fenvevo.readerlib.pinplus.model;

/**
 * A message the reader sends on its own (module 0x81), e.g. a key press; posted on the bus.
 * Payload layout: module id, command id, notification id.
 */
public class PinPlusUnsolicitedMessage {

    private static final int NOTIFICATION_ID_POSITION = 2;

    private final int mCommandId;
    private final int mNotificationId;

    public PinPlusUnsolicitedMessage(int commandId, int notificationId) {
        mCommandId = commandId;
        mNotificationId = notificationId;
    }

    public static int getNotificationIdFromPayload(byte[] payload) throws IllegalArgumentException {
        // The payload needs at least 3 bytes; null or anything shorter throws rather than giving a
        // default.
        if (payload == null || payload.length <= NOTIFICATION_ID_POSITION) {
            throw new IllegalArgumentException("Unsolicited message without notification id");
        }
        // Masked to 0 to 255: a third byte of (byte) 0xF0 gives 240, not -16.
        return payload[NOTIFICATION_ID_POSITION] & 0xFF;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    @Override
    public String toString() {
        return "PinPlusUnsolicitedMessage{mCommandId=" + mCommandId + ", mNotificationId=" + mNotificationId + '}';
    }
}
