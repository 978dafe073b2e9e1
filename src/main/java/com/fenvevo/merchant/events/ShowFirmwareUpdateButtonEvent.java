/*
 * Immutable event telling the UI whether to show (true) or hide (false) the firmware update
 * button.
 */
package com.fenvevo.merchant.events;

public class ShowFirmwareUpdateButtonEvent {
    private final boolean mShow;

    public ShowFirmwareUpdateButtonEvent(boolean show) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }
}
