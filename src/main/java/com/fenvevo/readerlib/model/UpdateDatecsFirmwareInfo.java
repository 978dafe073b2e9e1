/*
 * Immutable progress snapshot with no checks on its values, so a caller computing a fraction (512
 * of 2048 bytes is 25 percent) must handle totalBytes of zero.
 */
package com.fenvevo.readerlib.model;

/**
 * Progress of a Datecs firmware update.
 */
public class UpdateDatecsFirmwareInfo {

    private final long mBytesSent;
    private final long mTotalBytes;

    public UpdateDatecsFirmwareInfo(long bytesSent, long totalBytes) {
        mBytesSent = bytesSent;
        mTotalBytes = totalBytes;
    }

    public long getBytesSent() {
        return mBytesSent;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }
}
