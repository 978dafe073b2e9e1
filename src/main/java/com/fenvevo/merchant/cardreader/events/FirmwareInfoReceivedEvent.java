/*
 * Immutable pair of byte counts describing how far a firmware transfer has got; receivers work out
 * any percentage from the two.
 */
package com.fenvevo.merchant.cardreader.events;

/**
 * Progress of a firmware update: bytes sent so far of the total. Sent equal to total means done
 * (and 0 of 0, cancelled).
 */
public class FirmwareInfoReceivedEvent {
    private final long mBytesSent;
    private final long mTotalBytes;

    public FirmwareInfoReceivedEvent(long bytesSent, long totalBytes) {
        mBytesSent = bytesSent;
        mTotalBytes = totalBytes;
    }

    public long getBytesSent() {
        return mBytesSent;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    @Override
    public String toString() {
        // Prints sent/total, e.g. 512 of 2048 bytes as FirmwareInfoReceivedEvent{512/2048}.
        return "FirmwareInfoReceivedEvent{" + mBytesSent + "/" + mTotalBytes + "}";
    }
}
