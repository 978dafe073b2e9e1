/*
 * Static wrappers over android.util.Log that put every message under the single tag in TAG.
 */
package com.fenvevo.android.logging;

/**
 * Library-wide logger: forwards to android.util.Log under one tag.
 */
public final class Log {

    private static final String TAG = "fenvevo";

    /**
     * The private constructor stops instances from being made.
     */
    private Log() {
    }

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }

    public static void w(String message) {
        android.util.Log.w(TAG, message);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    /**
     * Passing the throwable makes logcat print its stack trace after the message.
     */
    public static void e(String message, Throwable throwable) {
        android.util.Log.e(TAG, message, throwable);
    }
}
