/*
 * Callbacks through which a transport reports data, readiness and failures, and asks its
 * controller to arm or cancel an initialization timeout.
 */
package com.fenvevo.readerlib.pinplus.transport;

/**
 * What a transport reports to its controller.
 */
public interface TransportListener {

    void onReceive(byte[] data);

    void onTransportReady();

    void onMessageSent();

    void onTransportDisconnected();

    void onTransportError();

    void onFatalTransportError();

    void installInitTimeout();

    void cancelInitTimeout();
}
