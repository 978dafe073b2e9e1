/*
 * Contract for a reader link: send bytes, query the connection, disconnect or clean up.
 */
package com.fenvevo.readerlib.pinplus.transport;

/**
 * A link to a PIN+ reader that carries framed messages.
 */
public interface PinPlusTransport {

    void sendData(byte[] data);

    void cleanup();

    void disconnect();

    boolean isConnected();
}
