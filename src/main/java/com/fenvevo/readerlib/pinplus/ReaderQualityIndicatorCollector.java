/*
 * Records size and timing data for one reader exchange at a time and posts it on an EventBus.
 * startRecordingEvent builds from the outgoing message, finishRecordingEvents completes the record
 * with the response and duration, and sendEvent posts the result on the main thread. Only one
 * event is tracked at a time, so starting another replaces the builder.
 */
package com.fenvevo.readerlib.pinplus;

import android.os.Handler;
import android.os.Looper;

import com.fenvevo.readerlib.pinplus.model.BaseMessage;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ReaderQualityIndicatorCollector {
    private ReaderQualityIndicator.Builder mCurrentEventBuilder;
    private EventBus mBus;
    /**
     * Remembers whether the outgoing message was protected, so finishRecordingEvents knows whether
     * to read the PED random value from the response.
     */
    private boolean mIsProtectedMessage;

    public ReaderQualityIndicatorCollector(EventBus bus) {
        mBus = bus;
    }

    public void startRecordingEvent(BaseMessage payload) {
        mCurrentEventBuilder = new ReaderQualityIndicator.Builder().setCmdLength(
                payload.getLengthWithoutFrame())
                .setSeqNo(HexUtils.intToHexString(payload.getSequenceNumber())).setTimeStamp(
                        new Date());
        mIsProtectedMessage = payload.isProtectedMessage();
        // Protected messages record the server random value; unprotected ones record the command
        // and module ids instead.
        if (mIsProtectedMessage) {
            mCurrentEventBuilder.setRandomServerValue(
                    HexUtils.intToHexString(payload.getRandomServerNumber()));
        } else {
            mCurrentEventBuilder.setCommandId(HexUtils.intToHexString(payload.getCommandId()))
                    .setModuleId(HexUtils.intToHexString(payload.getModuleId()));
        }
    }

    /**
     * startRecordingEvent must have run first, since this uses the builder it made; a null
     * response skips the response fields but still sets the duration.
     */
    public ReaderQualityIndicator finishRecordingEvents(final byte[] response) {
        if (response != null) {
            mCurrentEventBuilder.setRspLength(Utils.removeFrame(response).length);
            if (mIsProtectedMessage) {
                // Byte 4 of the framed response is read as unsigned, so 0xFF becomes 255 before
                // conversion to hex.
                mCurrentEventBuilder.setRandomPEDValue(
                        HexUtils.intToHexString(Utils.unsignedByte(response[4])));
            }
        }
        return mCurrentEventBuilder.setDuration().create();
    }

    public void sendEvent(final ReaderQualityIndicator indicator, final byte[] response) {
        // Posting happens on the main looper, and the bus null check also runs there when the
        // Runnable executes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mBus != null) {
                    ReaderQualityIndicatorEvent event = new ReaderQualityIndicatorEvent(indicator,
                            response);
                    mBus.post(event);
                }
            }
        });
    }

    public ReaderQualityIndicator.Builder getCurrentEventBuilder() {
        return mCurrentEventBuilder;
    }
}
