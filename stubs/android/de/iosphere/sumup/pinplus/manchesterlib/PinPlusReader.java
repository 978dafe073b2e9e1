// Stand-in for a PIN+ card reader plugged into the audio jack, at the far end of the Manchester codec stand-in.
// It answers each frame from its own state as the reader does: an ACK, then the response. (The tests' Bluetooth
// LE peer, PinPlusBleReader, hands it the frames of a PIN+ reader connected over the air.)
// Frame: STX | LEN (2 bytes, the payload's; bit 7 marks a protected frame) | SEQ | payload | CRC-16 (CCITT,
// initial FFFF, over LEN to the payload's end) | ETX. A payload starts with module and command; the response
// repeats them, then a status (0000 = done) and its data. The commands this reader knows (the display, card
// status and protected-mode ones come from the payment server):
//   01 01 tags         device info: C1 serial number, C2 firmware version, C3 battery %, C4 name
//   01 0B 00000001 len(2) text FF00   the default screen: show the text (len bytes, the last a zero)
//   01 0E              power off: answered, then no answer at all until the reader is unplugged and plugged in again
//   01 FD pre(2) f(4)  communication parameters: pre-carrier time in ms, bit frequency in mHz
//   01 FE len(2) msg   echo: the message, cut or padded with zeros to len
//   02 01 / 02 02      enter / leave protected mode; in protected mode any other plain command is not allowed
//   02 08 name         prepare loading a file;  02 09 last(1) len(2) block: one block of it
//   03 01 text         show the text on the display
//   04 01              card status: 41 while a chip card is inserted (insertCard), else 00
// A damaged frame gets a NACK, the host's NACK gets the last response again, anything else status FFFE.
package de.iosphere.sumup.pinplus.manchesterlib;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinPlusReader {

    private static final int NACK = 0xFFF8;
    private static final int NOT_ALLOWED = 0xFF4D;
    private static final int UNKNOWN = 0xFFFE;
    private static final PinPlusReader sInstance = new PinPlusReader();

    private final String mSerialNumber = "PP0042137";
    private final byte[] mFirmwareVersion = {1, 0, 40, 2};
    private final int mBatteryPercent = 85;
    private final String mName = "PIN+";
    private boolean mPoweredOff;
    private boolean mProtectedMode;
    private boolean mCardInserted;
    private String mDisplayText = "";
    private int mPreCarrierMs;
    private int mFrequencyMilliHz;
    private String mLoadingFile;
    private ByteArrayOutputStream mFileData;
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private byte[] mLastResponse;

    public static PinPlusReader getInstance() {
        return sInstance;
    }

    public synchronized void insertCard(boolean inserted) {
        mCardInserted = inserted;
    }

    public synchronized String getDisplayText() {
        return mDisplayText;
    }

    /** Out of the jack: a reader powered off comes on again when it is plugged back in. */
    synchronized void unplugged() {
        mPoweredOff = false;
    }

    public synchronized List<byte[]> receive(byte[] frame) {
        if (mPoweredOff) {
            return Collections.emptyList();
        }
        int seq = frame.length > 3 ? frame[3] & 0xFF : 0;
        if (!isIntact(frame)) {
            return Collections.singletonList(frame(seq, 0x80, 0x01, NACK, new byte[0]));
        }
        byte[] ack = frame(seq, 0x80, 0x01, 0, new byte[0]);
        if ((frame[1] & 0x80) != 0) {
            // only the payment server can read a protected frame
            return Arrays.asList(ack, mLastResponse = frame(seq, 0x80, 0x00, UNKNOWN, new byte[0]));
        }
        int module = frame[4] & 0xFF;
        int command = frame[5] & 0xFF;
        if (module == 0x80 && command == 0x01) {
            boolean nack = (frame[6] & 0xFF) == NACK >> 8 && (frame[7] & 0xFF) == (NACK & 0xFF);
            return nack && mLastResponse != null ? Collections.singletonList(mLastResponse) : Collections.<byte[]>emptyList();
        }
        byte[] data = Arrays.copyOfRange(frame, 6, frame.length - 3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int status = answer(module << 8 | command, data, out);
        return Arrays.asList(ack, mLastResponse = frame(seq, module, command, status, out.toByteArray()));
    }

    private int answer(int command, byte[] data, ByteArrayOutputStream out) {
        if (mProtectedMode && command != 0x0202) {
            return NOT_ALLOWED;
        }
        switch (command) {
            case 0x0101:
                for (byte tag : data) {
                    byte[] value = tag == (byte) 0xC1 ? ascii(mSerialNumber) : tag == (byte) 0xC2 ? mFirmwareVersion
                            : tag == (byte) 0xC3 ? new byte[]{(byte) mBatteryPercent} : tag == (byte) 0xC4 ? ascii(mName) : null;
                    if (value != null) {
                        out.write(tag);
                        out.write(value.length);
                        out.write(value, 0, value.length);
                    }
                }
                return 0;
            case 0x010B:
                mDisplayText = new String(data, 6, (ByteBuffer.wrap(data).getShort(4) & 0xFFFF) - 1, StandardCharsets.US_ASCII);
                return 0;
            case 0x010E:
                mPoweredOff = true;
                return 0;
            case 0x01FD:
                mPreCarrierMs = ByteBuffer.wrap(data).getShort() & 0xFFFF;
                mFrequencyMilliHz = ByteBuffer.wrap(data).getInt(2);
                return 0;
            case 0x01FE:
                int length = ByteBuffer.wrap(data).getShort() & 0xFFFF;
                out.write(Arrays.copyOf(Arrays.copyOfRange(data, 2, data.length), length), 0, length);
                return 0;
            case 0x0201:
            case 0x0202:
                mProtectedMode = command == 0x0201;
                return 0;
            case 0x0208:
                mLoadingFile = new String(data, StandardCharsets.ISO_8859_1);
                mFileData = new ByteArrayOutputStream();
                return 0;
            case 0x0209:
                if (mLoadingFile == null) {
                    return UNKNOWN;
                }
                mFileData.write(data, 3, ByteBuffer.wrap(data).getShort(1) & 0xFFFF);
                if (data[0] == 1) {
                    mFiles.put(mLoadingFile, mFileData.toByteArray());
                    mLoadingFile = null;
                }
                return 0;
            case 0x0301:
                mDisplayText = new String(data, StandardCharsets.US_ASCII);
                return 0;
            case 0x0401:
                out.write(mCardInserted ? 0x41 : 0x00);
                return 0;
            default:
                return UNKNOWN;
        }
    }

    private static boolean isIntact(byte[] frame) {
        if (frame.length < 9 || frame[0] != 0x02 || frame[frame.length - 1] != 0x03) {
            return false;
        }
        int length = ((frame[1] & 0x3F) << 8 | frame[2] & 0xFF) + ((frame[1] & 0x80) != 0 ? 5 : 0);
        int crc = crc(frame, 1, frame.length - 3);
        return length + 7 == frame.length && (frame[frame.length - 3] & 0xFF) == crc >> 8
                && (frame[frame.length - 2] & 0xFF) == (crc & 0xFF);
    }

    private static byte[] frame(int seq, int module, int command, int status, byte[] data) {
        ByteBuffer frame = ByteBuffer.allocate(data.length + 11).put((byte) 0x02).putShort((short) (data.length + 4))
                .put((byte) seq).put((byte) module).put((byte) command).putShort((short) status).put(data);
        return frame.putShort((short) crc(frame.array(), 1, frame.position())).put((byte) 0x03).array();
    }

    private static int crc(byte[] bytes, int from, int to) {
        int crc = 0xFFFF;
        for (int i = from; i < to; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
