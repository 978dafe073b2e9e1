/*
 * Gives every audio-jack Datecs device a plug-state watcher and one reader wrapper, both built
 * from the manager's context. A device counts as connected when the TRRS plug is detected, whether
 * or not the reader has answered.
 */
package com.fenvevo.readerlib.Devices;

import com.fenvevo.readerlib.CardReaderManager;
import com.fenvevo.readerlib.datecs.AudioReaderFactory;
import com.fenvevo.readerlib.datecs.AudioReaderWrapper;
import com.fenvevo.readerlib.utils.AudioPlugStateManager;

/**
 * Base of the Datecs readers on the audio jack: plug state and the shared reader wrapper.
 */
public abstract class AbstractDatecsReaderDevice extends CardReaderDevice {

    protected final AudioPlugStateManager mAudioPlugStateManager;
    private final AudioReaderWrapper mAudioReaderWrapper;

    public AbstractDatecsReaderDevice(CardReaderManager manager, DeviceId deviceId) {
        super(manager, deviceId);
        mAudioPlugStateManager = new AudioPlugStateManager(manager.getContext());
        // There is one wrapper per device, and subclasses reach it through getAudioReaderWrapper,
        // so all their reader calls go through the same instance.
        mAudioReaderWrapper = new AudioReaderWrapper(new AudioReaderFactory(manager.getContext()));
    }

    public AudioReaderWrapper getAudioReaderWrapper() {
        return mAudioReaderWrapper;
    }

    @Override
    public boolean isConnected() {
        return mAudioPlugStateManager.isTrrsConnected();
    }
}
