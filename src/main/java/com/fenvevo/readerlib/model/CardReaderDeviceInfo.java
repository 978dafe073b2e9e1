/*
 * Immutable value object that gathers reader facts from whichever driver built it.
 * PinPlusDeviceInfo, for one, fills it from a parsed device info reply plus the address, type and
 * connection from ReaderParameters. Only serial, firmware and name have getters here.
 */
package com.fenvevo.readerlib.model;

import com.fenvevo.readerlib.Devices.CardReaderDevice;

/**
 * Aggregated view of a reader: id, battery, serial, firmware version (as text and as a comparable
 * int), name, type and connection.
 */
public class CardReaderDeviceInfo {

    private final CardReaderDevice.DeviceId mDeviceId;
    /**
     * May hold CardReaderDevice.BATTERY_READ_UNSUPPORTED instead of a percent when the reader sent
     * no level.
     */
    private final int mBatteryLevel;
    private final String mSerialNumber;
    private final String mFirmwareVersionString;
    private final Integer mFirmwareVersionInt;
    private final String mAddress;
    private final String mDeviceName;
    private final ReaderType mReaderType;
    private final ConnectionMode mConnectionMode;

    public CardReaderDeviceInfo(CardReaderDevice.DeviceId deviceId, int batteryLevel, String serialNumber,
                                String firmwareVersionString, Integer firmwareVersionInt, String address,
                                String deviceName, ReaderType readerType, ConnectionMode connectionMode) {
        mDeviceId = deviceId;
        mBatteryLevel = batteryLevel;
        mSerialNumber = serialNumber;
        mFirmwareVersionString = firmwareVersionString;
        mFirmwareVersionInt = firmwareVersionInt;
        mAddress = address;
        mDeviceName = deviceName;
        mReaderType = readerType;
        mConnectionMode = connectionMode;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public String getFirmwareVersionString() {
        return mFirmwareVersionString;
    }

    public Integer getFirmwareVersionInt() {
        return mFirmwareVersionInt;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    @Override
    public String toString() {
        // The address and the integer version are left out of this text.
        return "CardReaderDeviceInfo{mDeviceId=" + mDeviceId + ", mBatteryLevel=" + mBatteryLevel
                + ", mSerialNumber='" + mSerialNumber + "', mFirmwareVersionString='" + mFirmwareVersionString
                + "', mDeviceName='" + mDeviceName + "', mReaderType=" + mReaderType
                + ", mConnectionMode=" + mConnectionMode + '}';
    }
}
