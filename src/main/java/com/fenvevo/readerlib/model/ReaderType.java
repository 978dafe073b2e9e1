/*
 * TransportFactory checks only for PINPLUS_AIR; any other type on Bluetooth gets the GMX
 * transport.
 */
package com.fenvevo.readerlib.model;

/**
 * Kinds of card reader: Datecs audio-jack chip &amp; signature, PIN+ GMX (cable or BT smart) and PIN+ Air.
 */
public enum ReaderType {
    CHIPSIG,
    PINPLUS_GMX,
    PINPLUS_AIR
}
