/*
 * Immutable record of an address and signal strength for a device outside the known services.
 */
package com.fenvevo.merchant.helpers;

/**
 * A device seen in a scan without a known service. Equal by address; sorting puts the strongest
 * signal first.
 */
public class ScannedUnkownBTDevice implements Comparable<ScannedUnkownBTDevice> {
    private final String mAddress;
    private final int mRssi;

    public ScannedUnkownBTDevice(String address, int rssi) {
        mAddress = address;
        mRssi = rssi;
    }

    public String getAddress() {
        return mAddress;
    }

    @Override
    public int compareTo(ScannedUnkownBTDevice other) {
        return Integer.compare(other.mRssi, mRssi);
    }

    @Override
    public boolean equals(Object o) {
        // RSSI is ignored, so two sightings of one address are equal and a Set keeps only one of
        // them.
        return o instanceof ScannedUnkownBTDevice && mAddress.equals(((ScannedUnkownBTDevice) o).mAddress);
    }

    @Override
    public int hashCode() {
        // Hashes the address alone, to stay consistent with equals.
        return mAddress.hashCode();
    }
}
