/*
 * Immutable event bundling a log type, a tag and string parameters for whoever records
 * diagnostics.
 */
package com.fenvevo.merchant.events;

import com.fenvevo.merchant.Models.LogType;

import java.util.Map;

/**
 * A diagnostic log record with its parameters.
 */
public class PythiaLogEvent {
    private final LogType mLogType;
    private final String mTag;
    private final Map<String, String> mParams;

    public PythiaLogEvent(LogType logType, String tag, Map<String, String> params) {
        mLogType = logType;
        mTag = tag;
        // The map is kept by reference, not copied, so later changes by the sender show through.
        mParams = params;
    }

    public LogType getLogType() {
        return mLogType;
    }

    public String getTag() {
        return mTag;
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
