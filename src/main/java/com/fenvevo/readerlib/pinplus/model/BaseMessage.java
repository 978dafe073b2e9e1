package com.fenvevo.readerlib.pinplus.model;

import com.fenvevo.android.logging.Log;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.CRC16;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class BaseMessage {

    // frame delimiters
    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;

    // lengths
    public static final int STX_LENGTH = 1;
    public static final int HEADER_LENGTH = 3;
    private static final int COMMAND_ID_INVALID = 0x00;
    public static final int SEQUENCE_NUMBER_LENGTH = 1;
    public static final int MODULE_ID_LENGTH = 1;
    public static final int COMMAND_ID_LENGTH = 1;
    public static final int CRC16_LENGTH = 2;
    public static final int ETX_LENGTH = 1;
    public static final int CRYPTO_HEADER_LENGTH = 1;
    public static final int MAC_LENGTH = 4;

    public static final int NACK_STATUS = 0xFFF8;
    public static final int ACK_STATUS = 0x0000;

    // general error message codes
    private static final int INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE_ERROR = 0xFF25;
    private static final int MODULE_ID_UNSOLICITED_MESSAGE = 0x81;
    private static final int MODULE_ID_GENERAL_ERROR = 0x80;

    // internal maximum values
    public static final int MAX_MSG_LENGTH = 2048;
    public static final String DEFAULT_SEQUENCE_NUMBER = "FF";

    // payload fields
    /**
     * Value for length field.
     */
    private int mLength;

    /**
     * Value for sequence number field.
     */
    private int mSequenceNumber;

    /**
     * Value for Module ID field.
     */
    private int mModuleId;

    /**
     * Value for command ID field.
     */
    private int mCommandId;

    /**
     * Result of the CRC16 calculation over all the supplied/parsed data.
     */
    private CRC16 mCRC16;
    private final byte[] mPayload;

    /**
     * Complete message (including frame)
     */
    private final byte[] mBytes;

    /**
     * Only set in case of a protocol status message (if applicable).
     */
    private int mProtocolStatus;

    /**
     * Only set in case of a command status message (if applicable).
     */
    private int mCommandStatus;
    private int mRandomServerNumber;
    private final boolean mIsProtectedMessage;

    /**
     * Constructor for a framed message.
     *
     * @param message  framed message
     */
    protected BaseMessage(byte[] message) {
        this(message, true);
    }

    /**
     * Constructor for a message.
     *
     * @param message          message
     * @param containsFraming indicate if message is framed
     */
    public BaseMessage(byte[] message, boolean containsFraming) {
        // Null and zero-length input are rejected before any index is read, so checkSTX can safely
        // read message[0].
        if (message == null || message.length == 0) {
            throw new PinPlusParseErrorException("Empty message");
        }
        // Protection is detected on the input as given, before any frame is added, so
        // containsFraming must describe the array actually passed in.
        mIsProtectedMessage = Utils.isProtected(message, containsFraming);
        int offset = 0;
        if (mIsProtectedMessage) {
            // Protected messages carry a 4-byte MAC after the payload; this offset only widens the
            // CRC range, not the payload copy.
            offset = MAC_LENGTH;
        }
        if (!containsFraming) {
            message = Utils.addFrame(message);
        }
        mBytes = message;

        if (!checkSTX(message)) {
            // First byte is not the STX, this is not a supported message
            throw new PinPlusParseErrorException("No STX found.");
        }

        // mLength counts payload bytes only, excluding STX, header, crypto header, MAC, CRC and
        // ETX.
        mLength = Utils.getPayloadLengthForFramedMessageFromHeader(message);
        // Must run before any payload read: it throws on underrun, so the arraycopy and CRC reads
        // below stay in bounds.
        if (!checkLengthAndETX(message, mLength, mIsProtectedMessage)) {
            throw new PinPlusParseErrorException("Length mismatch. Expected ETX at : 1" + mLength + "2");
        }

        // the sequence number is the last byte of the header
        mSequenceNumber = Utils.unsignedByte(message[STX_LENGTH + HEADER_LENGTH - SEQUENCE_NUMBER_LENGTH]);

        // In protected messages index 4 is the crypto header byte, so module and command IDs stay
        // 0 and every module-based check below is false.
        if (mIsProtectedMessage) {
            mRandomServerNumber = Utils.unsignedByte(message[STX_LENGTH + HEADER_LENGTH]);
        } else {
            mModuleId = Utils.unsignedByte(message[STX_LENGTH + HEADER_LENGTH]);
            mCommandId = Utils.unsignedByte(message[STX_LENGTH + HEADER_LENGTH + 1]);
        }

        // copy payload
        mPayload = new byte[mLength];
        // Payload starts right after the header at index 4 (index 5 when protected, after the
        // crypto header), so its first two bytes are module ID and command ID for unprotected messages.
        System.arraycopy(message, STX_LENGTH + HEADER_LENGTH + (mIsProtectedMessage ? CRYPTO_HEADER_LENGTH : 0),
                mPayload, 0, mLength);

        // Status is big-endian in payload bytes 2 and 3; for example 0xFF and 0xF8 give
        // 0xFF*256+0xF8 = 0xFFF8, the NACK value.
        if (isProtocolStatusResponse()) { // "protocol status response"
            mProtocolStatus = Utils.unsignedByte(mPayload[2]) * 256 + Utils.unsignedByte(mPayload[3]);
        } else {
            // otherwise set the "command status" if it happens to be present
            if (mPayload.length > 3) {
                mCommandStatus = Utils.unsignedByte(mPayload[2]) * 256 + Utils.unsignedByte(mPayload[3]);
            }
        }

        // CRC covers header, crypto header (if protected), payload and MAC (if protected)
        mCRC16 = new CRC16();
        // Starts after STX (index 1). Example: unprotected, length 10 covers 3+10 = 13 bytes;
        // protected covers 3+1+10+4 = 18 bytes.
        mCRC16.update(message, STX_LENGTH, HEADER_LENGTH + (mIsProtectedMessage ? CRYPTO_HEADER_LENGTH : 0) + mLength + offset);

        // Checked last, so an earlier parse error is reported in place of a CRC mismatch.
        if (!checkCRC(mCRC16.getValue(), message, mLength, mIsProtectedMessage)) {
            throw new PinPlusParseErrorException("CRC16 mismatch");
        }
    }

    public byte[] getBytes() {
        return mBytes;
    }

    /**
     * Check if the received ETX is actually an ETX.
     *
     * @param message  the received message
     * @param payloadLength  the length of the payload
     * @param isProtectedMessage should be true only if message is crypted.
     * @return true if the ETX is correctly placed
     */
    public static boolean checkLengthAndETX(byte[] message, int payloadLength, boolean isProtectedMessage) {
        int offset = 0;
        if (isProtectedMessage) {
            // 5 is CRYPTO_HEADER_LENGTH plus MAC_LENGTH. Example: length 10 unprotected puts ETX
            // at 1+3+2+10 = 16; protected at 21.
            offset = CRYPTO_HEADER_LENGTH + MAC_LENGTH;
        }
        int etxOffset = (STX_LENGTH + HEADER_LENGTH + CRC16_LENGTH) + payloadLength + offset;
        // Throws on underrun but returns false on a wrong byte, so callers see two different
        // failure modes.
        if (etxOffset >= message.length) {
            throw new PinPlusParseErrorException("Message Underrun. Expected ETX position: " + etxOffset +
                ", message length: " + message.length);
        }
        return message[etxOffset] == ETX;
    }

    /**
     * Check if the first character is STX.
     *
     * @param message the received message
     * @return true if the first character is the STX
     */
    public static boolean checkSTX(byte[] message) {
        return (message[0] == STX);
    }

    /**
     * Check if the received CRC corresponds to the calculated CRC16
     *
     * @param calculatedCRC16 the calculated CRC16
     * @param message         the received message
     * @param payloadLength   the length of the payload
     * @param isProtectedMessage should be true only if message is crypted.
     * @return true if the CRC16 is correct
     */
    public static boolean checkCRC(long calculatedCRC16, byte[] message, int payloadLength, boolean isProtectedMessage) {
        int offset = 0;
        if (isProtectedMessage) {
            offset = CRYPTO_HEADER_LENGTH + MAC_LENGTH;
        }
        byte[] crc16 = new byte[CRC16_LENGTH];
        // CRC sits just before ETX, big-endian; the mask maps the signed short to 0..0xFFFF for
        // comparison with the long CRC.
        int index = (STX_LENGTH + HEADER_LENGTH) + payloadLength + offset;
        System.arraycopy(message, index, crc16, 0, CRC16_LENGTH); // get the CRC16
        int receivedCRC16 = ByteBuffer.wrap(crc16).getShort() & 0xFFFF;

        if (calculatedCRC16 != receivedCRC16) {
            Log.e("CRC Mismatch: Calculated" + Long.toHexString(calculatedCRC16) +
                " Received " + Integer.toHexString(receivedCRC16));
            return false;
        }

        return true;
    }

    /**
     * Mutates the caller's array: bits 7 and 6 of headerBytes[0] are cleared in place. Example:
     * 0xC1, 0x20 gives 0x01*256+0x20 = 288.
     */
    public static int calculateLengthForHeaderBytes(byte[] headerBytes) {
        // Clear bits 7 and 6 of the length field since they are used otherwise
        headerBytes[0] = (byte) (headerBytes[0] & ~0x80);
        headerBytes[0] = (byte) (headerBytes[0] & ~0x40);
        return Utils.unsignedByte(headerBytes[0]) * 256 + Utils.unsignedByte(headerBytes[1]);
    }

    /**
     * Return the length of the message (payload only).
     *
     * @return the length of the payload.
     */
    public int getLength() {
        return mLength;
    }

    public int getLengthWithoutFrame() {
        // Counts header and, for protected messages, crypto header and MAC along with payload,
        // unlike getLength.
        return mBytes.length - STX_LENGTH - CRC16_LENGTH - ETX_LENGTH;
    }

    /**
     * Return the sequence number as integer.
     *
     * @return the sequence number.
     */
    public int getSequenceNumber() {
        return mSequenceNumber;
    }

    /**
     * Return the calculated CRC16 value.
     *
     * @return the CRC16.
     */
    public CRC16 getCRC16() {
        return mCRC16;
    }

    /**
     * Return the payload of the message.
     *
     * @return the payload
     */
    public byte[] getPayload() {
        return mPayload;
    }

    /**
     * Returns command ID.
     *
     * @return the command ID.
     */
    public int getCommandId() {
        return mCommandId;
    }

    /**
     * Return the Module ID.
     *
     * @return the module Id, or 0 for protected messages.
     */
    public int getModuleId() {
        return mModuleId;
    }

    public int getRandomServerNumber() {
        return mRandomServerNumber;
    }

    public boolean isProtectedMessage() {
        return mIsProtectedMessage;
    }

    /**
     * Indicate if this is an "ACK or NACK" - a "protocol status response".
     *
     * @return True if it has those values set, false otherwise.
     */
    public boolean isProtocolStatusResponse() {
        // Only reachable for unprotected messages, since module and command IDs stay 0 when
        // protected.
        return (mModuleId == MODULE_ID_GENERAL_ERROR && mCommandId == 0x01);
    }

    /**
     * Indicate if this is an "load file response".
     *
     * @return True if it has those values set, false otherwise.
     */
    public boolean isLoadFileResponse() {
        return (mModuleId == 0x02 && mCommandId == 0x09);
    }

    /**
     * Indicate if the message is an ACK.
     *
     * @return True if it has been identified as such, false otherwise.
     */
    public boolean isAck() {
        return isProtocolStatusResponse() && (mProtocolStatus == ACK_STATUS);
    }

    /**
     * Indicate if the message is an unsolicited event, aka "key press".
     *
     * @return True if it has been identified as such, false otherwise.
     */
    public boolean isUnsolicitedMessage() {
        if (mIsProtectedMessage) {
            return false;
        }
        return mModuleId == MODULE_ID_UNSOLICITED_MESSAGE;
    }

    /**
     * Indicate if the message is an NACK.
     *
     * @return True if it has been identified as such, false otherwise.
     */
    public boolean isNack() {
        return isProtocolStatusResponse() && (mProtocolStatus == NACK_STATUS);
    }

    /**
     * If the received message is a NACK then this method is used to indicate if it is a recoverable error or not.
     *
     * @return True if it is recoverable response, false otherwise.
     */
    public boolean isRecoverableError() {
        if (isLoadFileResponse()) {
            // Only load-file responses can be recoverable; 0xFF4D is also what isNotAllowedError
            // checks, with no module restriction there.
            return (mCommandStatus == 0xFFFB
                    || mCommandStatus == 0xFF4D
                    );
        } else {
            return false;
        }
    }

    public boolean isNotAllowedError() {
        return mCommandStatus == 0xFF4D;
    }

    public boolean isGeneralError() {
        // Command ID 0x00 with module 0x80, as opposed to command 0x01, which marks an ACK/NACK
        // protocol status response.
        return (mCommandId == COMMAND_ID_INVALID) && (mModuleId == MODULE_ID_GENERAL_ERROR);
    }

    /**
     * Indicate if the message is general error response and the error is caused by invalid sequence number in protected
     * mode.
     *
     * @return True if it has been identified as such, false otherwise.
     */
    public boolean isInvalidSequenceNumberInProtectedMode() {
        return isGeneralError() && (mCommandStatus == INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE_ERROR);
    }

    @Override
    public String toString() {
        return "BaseMessage{" +
                "mLength=" + mLength +
                ", mSequenceNumber=" + mSequenceNumber +
                ", mModuleId=" + mModuleId +
                ", mCommandId=" + mCommandId +
                ", mCRC16=" + mCRC16 +
                ", mPayload=" + Arrays.toString(mPayload) +
                ", mBytes=" + Arrays.toString(mBytes) +
                ", mProtocolStatus=" + mProtocolStatus +
                ", mCommandStatus=" + mCommandStatus +
                ", mRandomServerNumber=" + mRandomServerNumber +
                ", mIsProtectedMessage=" + mIsProtectedMessage +
                '}';
    }
}
