/*
 * Collects statistics for one exchange through its Builder. Set identifiers and lengths as they
 * become known, and call the increase methods as retries, NACKs and timeouts occur. Then call
 * setDuration and create. The only read access shown is toString, which prints every field.
 */
package com.fenvevo.readerlib.pinplus;

import java.util.Date;

/**
 * Link quality record of one command/response exchange: identifiers, lengths, duration and the
 * retries, NACKs and timeouts it took.
 */
public class ReaderQualityIndicator {

    /**
     * Counters and lengths start at 0, and the strings and time stamp at null, until the builder
     * sets them.
     */
    private int mCmdLength;
    private String mSeqNo;
    private Date mTimeStamp;
    private String mRandomServerValue;
    private String mCommandId;
    private String mModuleId;
    private int mRspLength;
    private String mRandomPEDValue;
    private long mDurationMs;
    private int mErrorCode;
    private int mErrorsReceived;
    private int mResends;
    private int mNacksSent;
    private int mAcksReceived;
    private int mNacksReceived;
    private int mAckTimeouts;
    private int mResponseTimeouts;

    @Override
    public String toString() {
        return "ReaderQualityIndicator{cmdLength=" + mCmdLength + ", seqNo=" + mSeqNo + ", timeStamp=" + mTimeStamp
                + ", randomServerValue=" + mRandomServerValue + ", commandId=" + mCommandId + ", moduleId=" + mModuleId
                + ", rspLength=" + mRspLength + ", randomPEDValue=" + mRandomPEDValue + ", durationMs=" + mDurationMs
                + ", errorCode=" + mErrorCode + ", errorsReceived=" + mErrorsReceived + ", resends=" + mResends
                + ", nacksSent=" + mNacksSent + ", acksReceived=" + mAcksReceived + ", nacksReceived=" + mNacksReceived
                + ", ackTimeouts=" + mAckTimeouts + ", responseTimeouts=" + mResponseTimeouts + '}';
    }

    public static class Builder {
        /**
         * The builder writes into this one instance, and create returns it without copying, so
         * builder calls made after create still change the returned indicator.
         */
        private final ReaderQualityIndicator mIndicator = new ReaderQualityIndicator();

        public Builder setCmdLength(int cmdLength) {
            mIndicator.mCmdLength = cmdLength;
            return this;
        }

        public Builder setSeqNo(String seqNo) {
            mIndicator.mSeqNo = seqNo;
            return this;
        }

        public Builder setTimeStamp(Date timeStamp) {
            mIndicator.mTimeStamp = timeStamp;
            return this;
        }

        public Builder setRandomServerValue(String randomServerValue) {
            mIndicator.mRandomServerValue = randomServerValue;
            return this;
        }

        public Builder setCommandId(String commandId) {
            mIndicator.mCommandId = commandId;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            mIndicator.mModuleId = moduleId;
            return this;
        }

        public Builder setRspLength(int rspLength) {
            mIndicator.mRspLength = rspLength;
            return this;
        }

        public Builder setRandomPEDValue(String randomPEDValue) {
            mIndicator.mRandomPEDValue = randomPEDValue;
            return this;
        }

        /**
         * Sets the duration to the time elapsed since the time stamp.
         */
        public Builder setDuration() {
            // Without a time stamp the duration stays 0, so set the time stamp first. Example: a
            // stamp at 10000 ms and a call at 10250 ms give 250. A later call overwrites this with
            // the longer elapsed time.
            if (mIndicator.mTimeStamp != null) {
                mIndicator.mDurationMs = new Date().getTime() - mIndicator.mTimeStamp.getTime();
            }
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            mIndicator.mErrorCode = errorCode;
            return this;
        }

        /**
         * The increase methods return void, unlike the setters, so they cannot sit in a call
         * chain. Each adds one to its counter, with no upper bound.
         */
        public void increaseErrorsReceived() {
            mIndicator.mErrorsReceived++;
        }

        public void increaseResends() {
            mIndicator.mResends++;
        }

        public void increaseNackSent() {
            mIndicator.mNacksSent++;
        }

        public void increaseAcksReceived() {
            mIndicator.mAcksReceived++;
        }

        public void increaseNacksReceived() {
            mIndicator.mNacksReceived++;
        }

        public void increaseAckTimeouts() {
            mIndicator.mAckTimeouts++;
        }

        public void increaseResponseTimeouts() {
            mIndicator.mResponseTimeouts++;
        }

        public ReaderQualityIndicator create() {
            return mIndicator;
        }
    }
}
