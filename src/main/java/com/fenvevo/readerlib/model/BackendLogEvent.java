/*
 * Immutable carrier for one JSON payload; the object is stored as passed, without copying.
 */
package com.fenvevo.readerlib.model;

import org.json.JSONObject;

/**
 * A log entry the reader library asks the app to send to the backend (posted on the bus).
 */
public class BackendLogEvent {

    private final JSONObject mPayload;

    public BackendLogEvent(JSONObject payload) {
        mPayload = payload;
    }
}
