/*
 * TransportFactory branches on this value first when choosing a transport.
 */
package com.fenvevo.readerlib.model;

/**
 * How a reader is connected: audio jack or Bluetooth Smart.
 */
public enum ConnectionMode {
    CABLE,
    BLUETOOTH_SMART
}
