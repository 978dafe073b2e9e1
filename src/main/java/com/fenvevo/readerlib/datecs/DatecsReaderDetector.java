/*
 * Decides which Datecs device object, if any, stands behind the audio jack by powering the reader,
 * reading its identification and powering it off again. Each call builds its own wrapper and
 * closes it in the finally block, so no reader state is kept between calls.
 */
package com.fenvevo.readerlib.datecs;

import android.content.Context;

import com.datecs.audioreader.AudioReader;
import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.Devices.CardReaderDevice;
import com.fenvevo.readerlib.Devices.DatecsEmvChipReaderDevice;
import com.fenvevo.readerlib.Devices.DatecsTRRSChipReaderDevice;

/**
 * Probes the audio jack for a Datecs reader and tells an EMV reader from a chip &amp; signature one by
 * its identification. Blocking: run it off the main thread.
 */
public class DatecsReaderDetector {

    private static final String EMV_READER_NAME_MARK = "EMV";

    private final Context mContext;
    private final CardReaderManager mManager;

    public DatecsReaderDetector(Context context, CardReaderManager manager) {
        mContext = context;
        mManager = manager;
    }

    /**
     * @return the attached reader, or null if none answers
     */
    public CardReaderDevice getConnectedDevice() {
        // A fresh wrapper per call; the close in finally runs even when powerOn or getIdent
        // throws.
        AudioReaderWrapper wrapper = new AudioReaderWrapper(new AudioReaderFactory(mContext));
        try {
            wrapper.powerOn();
            AudioReader.Identification identification = wrapper.getIdent();
            wrapper.powerOff();
            // The match is case-sensitive and a null name counts as no match, so any answer
            // without "EMV" yields the chip and signature device.
            if (identification.name != null && identification.name.contains(EMV_READER_NAME_MARK)) {
                return new DatecsEmvChipReaderDevice(mManager);
            }
            return new DatecsTRRSChipReaderDevice(mManager);
        } catch (Exception e) {
            // Any failure, including one in powerOn, is read as no reader; powerOff is then
            // skipped, but close still runs.
            Log.e("No Datecs reader found", e);
            return null;
        } finally {
            try {
                wrapper.close();
            } catch (Exception e) {
                Log.e("Error closing the Datecs reader", e);
            }
        }
    }
}
