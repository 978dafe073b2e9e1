/*
 * Parses a device info reply into a tag map once, in the constructor, and derives every getter
 * from that map. The constructor rejects unsuccessful replies, truncated or overrunning tags, and
 * replies without a serial number or a 4-byte firmware version. The getters can therefore rely on
 * those two tags, while battery and name are optional and get fallbacks. getCardReaderDeviceInfo
 * joins the parsed values with the reader's ReaderParameters.
 */
package com.fenvevo.readerlib.pinplus.model;

import com.fenvevo.readerlib.Devices.CardReaderDevice;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.model.ReaderResponse;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reply to the device info command (01 01 C1..CF), unframed:
 * LEN LEN SEQ 01 01 STATUS STATUS, then one tag (1 byte), length (1 byte), value per requested
 * tag. C1 serial number (ASCII), C2 firmware version (4 bytes, major.minor.build.patch),
 * C3 battery level in percent, C4 device name (ASCII); other tags are kept as raw bytes.
 */
public class PinPlusDeviceInfo {

    private static final int DATA_POSITION = 7;
    private static final int TAG_SERIAL_NUMBER = 0xC1;
    private static final int TAG_FIRMWARE_VERSION = 0xC2;
    private static final int TAG_BATTERY = 0xC3;
    private static final int TAG_DEVICE_NAME = 0xC4;

    /**
     * Keyed by unsigned tag value. Insertion order is kept for toString, and a repeated tag keeps
     * its first position but its last value.
     */
    private final Map<Integer, byte[]> mTags = new LinkedHashMap<>();

    public PinPlusDeviceInfo(ReaderResponse response) throws PinPlusParseErrorException {
        byte[] bytes = response.getBytes();
        if (!Utils.responseSuccessful(bytes)) {
            throw new PinPlusParseErrorException("Device info failed", bytes);
        }
        int index = DATA_POSITION;
        // Example: after the 7 header bytes, C1 03 41 42 43 C2 04 01 00 24 08 stores C1 from bytes
        // 9 to 11 and moves index to 12. It then stores C2 from bytes 14 to 17 and stops at 18,
        // the array length.
        while (index < bytes.length) {
            // Fewer than two bytes left means a tag without its length byte.
            if (index + 2 > bytes.length) {
                throw new PinPlusParseErrorException("Truncated tag at " + index, bytes);
            }
            int tag = Utils.unsignedByte(bytes[index]);
            // Read unsigned, so a length is 0 to 255, never negative.
            int length = Utils.unsignedByte(bytes[index + 1]);
            if (index + 2 + length > bytes.length) {
                throw new PinPlusParseErrorException("Tag " + Integer.toHexString(tag) + " overruns the response", bytes);
            }
            mTags.put(tag, Arrays.copyOfRange(bytes, index + 2, index + 2 + length));
            index += 2 + length;
        }
        byte[] version = mTags.get(TAG_FIRMWARE_VERSION);
        // A zero-length serial tag passes this check and yields an empty serial string.
        if (mTags.get(TAG_SERIAL_NUMBER) == null || version == null || version.length != 4) {
            throw new PinPlusParseErrorException("Serial number or firmware version missing", bytes);
        }
    }

    public String getSerialNumber() {
        return new String(mTags.get(TAG_SERIAL_NUMBER), StandardCharsets.US_ASCII);
    }

    /**
     * @return the version packed big-endian, e.g. 1.0.36.8 gives 0x01002408
     */
    public int getFirmwareVersionInt() {
        byte[] v = mTags.get(TAG_FIRMWARE_VERSION);
        // A major version of 128 or more sets the sign bit, so the packed int comes out negative.
        return (Utils.unsignedByte(v[0]) << 24) | (Utils.unsignedByte(v[1]) << 16) | (Utils.unsignedByte(v[2]) << 8) | Utils.unsignedByte(v[3]);
    }

    public String getFirmwareVersionString() {
        byte[] v = mTags.get(TAG_FIRMWARE_VERSION);
        return Utils.unsignedByte(v[0]) + "." + Utils.unsignedByte(v[1]) + "." + Utils.unsignedByte(v[2]) + "." + Utils.unsignedByte(v[3]);
    }

    /**
     * @return battery level in percent, or BATTERY_READ_UNSUPPORTED if the reader did not send one
     */
    public int getBatteryStatePercent() {
        byte[] battery = mTags.get(TAG_BATTERY);
        // The first byte is returned as is, 0 to 255, with no clamping to 100.
        return battery == null || battery.length == 0 ? CardReaderDevice.BATTERY_READ_UNSUPPORTED : Utils.unsignedByte(battery[0]);
    }

    public String getDeviceName() {
        byte[] name = mTags.get(TAG_DEVICE_NAME);
        return name == null ? null : new String(name, StandardCharsets.US_ASCII);
    }

    public CardReaderDeviceInfo getCardReaderDeviceInfo(ReaderParameters readerParameters) {
        // Falls back to the Bluetooth name from the parameters when the reply had no name tag.
        String name = getDeviceName() != null ? getDeviceName() : readerParameters.getBluetoothName();
        return new CardReaderDeviceInfo(CardReaderDevice.DeviceId.ID_PINPLUS, getBatteryStatePercent(), getSerialNumber(),
                getFirmwareVersionString(), getFirmwareVersionInt(), readerParameters.getAddress(), name,
                readerParameters.getReaderType(), readerParameters.getConnectionMode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PinPlusDeviceInfo{");
        for (Map.Entry<Integer, byte[]> entry : mTags.entrySet()) {
            sb.append(Integer.toHexString(entry.getKey()).toUpperCase()).append('=').append(HexUtils.bsToString(entry.getValue())).append(' ');
        }
        return sb.append('}').toString();
    }
}
