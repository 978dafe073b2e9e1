/*
 * Keeps a server command in its Base64 text form and decodes it on demand.
 */
package com.fenvevo.readerlib.model;

import android.util.Base64;

/**
 * A Base64 reader command (as sent by the server) together with its response timeout.
 */
public class CommandWithTimeout {

    private final String mCommand;
    private final int mTimeout;

    public CommandWithTimeout(String base64Command, int timeoutMs) {
        mCommand = base64Command;
        mTimeout = timeoutMs;
    }

    /**
     * Decodes again on every call, so each call returns a new array; malformed Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public byte[] getCommandBytes() {
        return Base64.decode(mCommand, Base64.DEFAULT);
    }

    public int getTimeout() {
        return mTimeout;
    }

    @Override
    public String toString() {
        return "CommandWithTimeout{mCommand='" + mCommand + "', mTimeout=" + mTimeout + '}';
    }
}
