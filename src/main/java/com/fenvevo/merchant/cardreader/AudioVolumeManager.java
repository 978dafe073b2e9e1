/*
 * Raises the device's music stream to its maximum volume and can later lower it back to the level
 * it had before. setMaxVolume saves the earlier level only when it actually raises the volume.
 * restoreVolumeSetting lowers the stream to that saved level only if a level was saved and the
 * current volume is higher. The AudioManager is fetched from the context on first use and reused
 * after that.
 */
package com.fenvevo.merchant.cardreader;

import android.content.Context;
import android.media.AudioManager;

public class AudioVolumeManager {
    private final Context mContext;
    /**
     * -1 means no level has been saved, so restoreVolumeSetting does nothing while it stays
     * negative.
     */
    private int mUserVolumeValue = -1;
    private AudioManager mAudioManager;

    public AudioVolumeManager(Context context) {
        mContext = context;
    }

    public void setMaxVolume() {
        int currentVolume = getCurrentVolume();
        int maxVolume = getMaxVolume();
        if (currentVolume < maxVolume) {
            mUserVolumeValue = currentVolume;
            getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        }
    }

    public void restoreVolumeSetting() {
        AudioManager audioManager = getAudioManager();
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // If the user has since turned the volume below the saved level, it is left alone rather
        // than raised.
        if (mUserVolumeValue >= 0 && currentVolume > mUserVolumeValue) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mUserVolumeValue, 0);
        }
    }

    protected AudioManager getAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        return mAudioManager;
    }

    public int getCurrentVolume() {
        return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public boolean isMaxVolume() {
        int max = getMaxVolume();
        int current = getCurrentVolume();
        return max == current;
    }

}
