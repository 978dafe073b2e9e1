/*
 * Checked exception raised when a reader request reaches a device type that can not carry it out.
 */
package com.fenvevo.merchant.cardreader;

import com.fenvevo.readerlib.Devices.CardReaderDevice;

/**
 * The attached reader can not do what was asked; the message names the reader class that can.
 */
public class UnsupportedReaderOperationException extends Exception {

    public UnsupportedReaderOperationException(CardReaderDevice device, Class<?> supportedBy) {
        // A null device appears as "no device" in the message.
        super("Operation not supported by " + (device == null ? "no device" : device.getClass().getSimpleName())
                + ", only by " + supportedBy.getSimpleName());
    }
}
