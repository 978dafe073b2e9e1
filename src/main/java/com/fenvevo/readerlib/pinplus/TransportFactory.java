/*
 * Maps ReaderParameters to a concrete transport, passing the same context, listener and parameters
 * to each constructor.
 */
package com.fenvevo.readerlib.pinplus;

import android.content.Context;

import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.transport.BtSmartAirTransport;
import com.fenvevo.readerlib.pinplus.transport.BtSmartGmxTransport;
import com.fenvevo.readerlib.pinplus.transport.ManchesterTransport;
import com.fenvevo.readerlib.pinplus.transport.PinPlusTransport;
import com.fenvevo.readerlib.pinplus.transport.TransportListener;

/**
 * Picks the transport for the reader: audio jack (Manchester), or Bluetooth Smart for Air and GMX.
 */
public class TransportFactory {

    static PinPlusTransport getTransport(Context context, TransportListener listener, ReaderParameters readerParameters) {
        // Connection mode wins: a cable reader always gets the Manchester transport, whatever its
        // reader type.
        if (readerParameters.getConnectionMode() == ConnectionMode.CABLE) {
            return new ManchesterTransport(context, listener, readerParameters);
        }
        if (readerParameters.getReaderType() == ReaderType.PINPLUS_AIR) {
            return new BtSmartAirTransport(context, listener, readerParameters);
        }
        // Everything else falls through to the GMX transport. That includes a CHIPSIG type on
        // Bluetooth and a null connection mode or reader type.
        return new BtSmartGmxTransport(context, listener, readerParameters);
    }
}
