/*
 * Signals that JSON text could not become the wanted model, keeping the parser's exception as the
 * cause.
 */
package com.fenvevo.merchant.Network.json;

/**
 * Text that could not be read into the wanted model.
 */
public class JsonParsingException extends Exception {
    public JsonParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
