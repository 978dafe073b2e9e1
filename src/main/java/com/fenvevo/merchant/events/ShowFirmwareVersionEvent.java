/*
 * Immutable event carrying a firmware version string for the UI to display as is.
 */
package com.fenvevo.merchant.events;

/**
 * The reader firmware version to show, or null to clear it.
 */
public class ShowFirmwareVersionEvent {
    private final String mVersion;

    public ShowFirmwareVersionEvent(String version) {
        mVersion = version;
    }

    public String getVersion() {
        return mVersion;
    }
}
