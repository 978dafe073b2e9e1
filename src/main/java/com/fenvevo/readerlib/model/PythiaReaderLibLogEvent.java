/*
 * Immutable pair of an event name and its string map; the map reference is stored as given, so
 * later changes by the caller show through.
 */
package com.fenvevo.readerlib.model;

import java.util.Map;

/**
 * A tracking log entry (name plus key/value data) posted on the bus by the reader library.
 */
public class PythiaReaderLibLogEvent {

    private final String mEventName;
    private final Map<String, String> mEventData;

    public PythiaReaderLibLogEvent(String eventName, Map<String, String> eventData) {
        mEventName = eventName;
        mEventData = eventData;
    }
}
