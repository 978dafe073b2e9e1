/*
 * Holds a firmware offer's version and the URLs of its files.
 */
package com.fenvevo.merchant.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * A firmware update offered by the server: its version and the URLs of its files.
 */
public class FirmwareInfo {
    String mVersion;
    List<String> mFirmwareFiles;

    public List<String> getFirmwareFiles() {
        // An absent list yields a new empty list on each call, so additions to the returned list
        // are then not kept.
        return mFirmwareFiles != null ? mFirmwareFiles : new ArrayList<String>();
    }

    @Override
    public String toString() {
        return "FirmwareInfo{" + mVersion + ", " + mFirmwareFiles + '}';
    }
}
