/*
 * Builds reader commands as bytes and hands them to the shared TransportController, framed with a
 * running sequence number. Commands come from three sources: fixed hex strings, hex built by the
 * create methods for file load and echo, and per-type Base64 data and timeouts supplied through
 * setUnprotectedCommands. Each command method ends in sendData, which frames the bytes and passes
 * the caller's callback and timeout on to the transport.
 */
package com.fenvevo.readerlib.pinplus;

import android.content.Context;
import android.util.Base64;

import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.pinplus.manchester.negotiation.ManchesterUtil;
import com.fenvevo.readerlib.pinplus.model.UnprotectedCommand;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinPlusAdapter {

    public static final int LEAVE_PROTECTED_MODE_TIMEOUT_MS = 5000;
    public static final String LOAD_FILE_COMMAND = "0209";
    public static final String PREPARE_FILE_LOAD_COMMAND = "0208";
    private static final String COMMAND_GET_DEVICE_INFO = "0011000101C1C2C3C4C5C6C7C8C9CACBCCCDCECF";
    private static final String ECHO_COMMAND = "01FE";
    public static final int TIMEOUT_GET_DEVICE_INFO_MS = 30000;
    private static final int BLOCK_LENGTH_LENGTH = 2;
    private static final int BLOCK_NR_LENGTH = 1;
    private static final int FILE_LOAD_TIMEOUT_MILLISECONDS = 30000;
    private static final int ECHO_TIMEOUT_MS = 10000;
    private TransportController mTransportController;
    /**
     * Filled by setUnprotectedCommands; a type not stored here cannot be sent, since its lookup
     * returns null.
     */
    private Map<UnprotectedCommand.Type, UnprotectedCommand> mUnprotectedCommands = new HashMap<>();
    /**
     * Starts at 1 and grows by one for each framed command, across all command types.
     */
    private int mSequenceNumber = 1;

    public PinPlusAdapter(Context applicationContext, ReaderParameters readerParameters,
            TransportController.TransportControllerListener sdkListener) {

        // prepare runs before getInstance so that the singleton exists with these parameters and
        // this listener.
        TransportController.prepare(applicationContext, readerParameters,
                sdkListener);
        mTransportController = TransportController.getInstance();
    }

    /**
     * Each command is stored under its type, so a later command of the same type replaces an
     * earlier one; types absent from the list keep their previous entry.
     */
    public void setUnprotectedCommands(List<UnprotectedCommand> commands) {
        for (UnprotectedCommand command : commands) {
            mUnprotectedCommands.put(command.getType(), command);
        }
    }

    /**
     * Sends the communication parameters (pre-carrier time and frequency) to the reader.
     */
    public void setComParameters(OnReaderResponse callback, int preCarrierMs,
            int bitCorridor) {
        // The bitCorridor value is converted to a frequency in milli-hertz and cast to int; this
        // command waits with the device-info timeout.
        byte[] commandData = ManchesterUtil.createSetComParametersCommand(
                preCarrierMs,
                (int) ManchesterUtil.calcFrequencyMilliHz(bitCorridor));
        sendData(commandData, callback, TIMEOUT_GET_DEVICE_INFO_MS);
    }

    public void getDeviceInfo(OnReaderResponse callback) {
        sendData(COMMAND_GET_DEVICE_INFO, callback,
                TIMEOUT_GET_DEVICE_INFO_MS);
    }

    public void cardStatus(OnReaderResponse callback) {
        byte[] commandData = getByteForCommand(UnprotectedCommand.Type.CardStatus);
        sendData(commandData, callback, getTimeoutForCommand(UnprotectedCommand.Type.CardStatus));
    }

    public void initTransaction(OnReaderResponse callback) {
        byte[] commandData = getByteForCommand(UnprotectedCommand.Type.InitTransaction);
        sendData(commandData, callback,
                getTimeoutForCommand(UnprotectedCommand.Type.InitTransaction));
    }

    public void displayTextInsertCard(OnReaderResponse callback) {
        byte[] commandData = getByteForCommand(UnprotectedCommand.Type.DisplayInsertCard);
        sendData(commandData, callback,
                getTimeoutForCommand(UnprotectedCommand.Type.DisplayInsertCard));
    }

    public void displayTextPleaseWait(OnReaderResponse callback) {
        byte[] commandData = getByteForCommand(UnprotectedCommand.Type.DisplayPleaseWait);
        sendData(commandData, callback,
                getTimeoutForCommand(UnprotectedCommand.Type.DisplayPleaseWait));
    }

    public void waitForCard(OnReaderResponse callback) {
        byte[] commandData = getByteForCommand(UnprotectedCommand.Type.CardWait);
        int timeout = getTimeoutForCommand(UnprotectedCommand.Type.CardWait);
        sendData(commandData, callback, timeout);
    }

    public void leaveProtectedModeUnencrypted(OnReaderResponse callback) {
        // The length value passed here is BLOCK_LENGTH_LENGTH, and it is followed by the fixed hex
        // "FF0202".
        String hexCommand =
                HexUtils.bsToString(Utils.getBlockLengthBytes(BLOCK_LENGTH_LENGTH)) + "FF0202";
        sendData(hexCommand, callback, LEAVE_PROTECTED_MODE_TIMEOUT_MS);
    }

    private void sendData(String hexCommand, OnReaderResponse callback, int timeout) {

        sendData(HexUtils.stringToBytes(hexCommand), callback, timeout);
    }

    public void sendData(byte[] commandData, OnReaderResponse callback, int timeout) {
        // The post-increment gives the current number to this frame before advancing, so the first
        // frame gets 1 and the second 2.
        byte[] framedData = Utils.getFramedCommand(commandData, mSequenceNumber++);

        mTransportController.sendData(framedData, callback, timeout);
    }

    public void enterProtectedMode(OnReaderResponse callback) {
        byte[] commandData = getByteForCommand(UnprotectedCommand.Type.EnterProtectedSession);
        sendData(commandData, callback,
                getTimeoutForCommand(UnprotectedCommand.Type.EnterProtectedSession));

    }

    public void prepareFileLoad(byte[] secretFileName, OnReaderResponse callback) {

        // Waits with the device-info timeout, not the file-load one.
        sendData(createPrepareFileLoadCommand(secretFileName), callback,
                TIMEOUT_GET_DEVICE_INFO_MS);
    }

    /**
     * The length field counts the command code bytes plus the name bytes; a 4-byte name gives 2 +
     * 4 = 6, and the result is that length, "FF", "0208", then the name in hex.
     */
    static String createPrepareFileLoadCommand(byte[] secretFileName) {
        String hexSecretFileName = HexUtils.bsToString(secretFileName, false);
        String blockLength = HexUtils
                .bsToString(
                        Utils.getBlockLengthBytes(
                                PREPARE_FILE_LOAD_COMMAND.length() / 2 + secretFileName.length),
                        false);
        String protocolCommand = "FF";
        return blockLength + protocolCommand + PREPARE_FILE_LOAD_COMMAND + hexSecretFileName;
    }

    public void echoCommand(byte[] message, int responseLength, OnReaderResponse callback) {
        sendData(createEchoCommand(message, responseLength), callback,
                ECHO_TIMEOUT_MS);
    }

    public static String createEchoCommand(byte[] message, int responseLength) {
        String hexMessage = HexUtils.bsToString(message);

        // Counts the command code, the response-length field and the message; a 3-byte message
        // gives 2 + 2 + 3 = 7.
        int messageLength = ECHO_COMMAND.length() / 2 + BLOCK_LENGTH_LENGTH + message.length;
        String blockLength = HexUtils
                .bsToString(Utils.getBlockLengthBytes(messageLength),
                        false);

        // The requested response length is encoded in BLOCK_LENGTH_LENGTH bytes, placed ahead of
        // the message.
        byte[] responseLengths = HexUtils
                .intToBinaryBs(responseLength, BLOCK_LENGTH_LENGTH, BLOCK_LENGTH_LENGTH, true);
        String responseLengthString = HexUtils.bsToString(responseLengths);

        return blockLength + "FF" + ECHO_COMMAND + responseLengthString + hexMessage;
    }

    public void loadFile(byte[] fileBlock, boolean isLastBlock, OnReaderResponse callback) {
        // The last-block flag is "01" for the final block and "00" for every other block.
        sendData(createLoadFileCommand(fileBlock, isLastBlock ? "01" : "00"), callback,
                FILE_LOAD_TIMEOUT_MILLISECONDS);
    }

    public static String createLoadFileCommand(byte[] fileBlock, String lastBlockFlag) {
        String hexFileBlock = HexUtils.bsToString(fileBlock, false);
        // Counts the command code, flag, block-length field and data; a 100-byte block gives 2 + 1
        // + 2 + 100 = 105.
        String blockLength = HexUtils
                .bsToString(Utils.getBlockLengthBytes(
                        LOAD_FILE_COMMAND.length() / 2 + BLOCK_NR_LENGTH + BLOCK_LENGTH_LENGTH
                                + fileBlock.length),
                        false);
        String protocolCommand = "FF";
        // The block's own length is written again just before its data, apart from the outer
        // length that also counts the header fields.
        String fileBlockLength = HexUtils
                .bsToString(Utils.getBlockLengthBytes(fileBlock.length), false);
        return blockLength + protocolCommand + LOAD_FILE_COMMAND + lastBlockFlag + fileBlockLength
                + hexFileBlock;
    }

    public void disconnect() {
        mTransportController.disconnect();
    }

    public void stop() {
        mTransportController.stop();
    }

    private byte[] getByteForCommand(UnprotectedCommand.Type type) {
        // Throws NullPointerException if no command of this type was registered through
        // setUnprotectedCommands.
        String base64 = mUnprotectedCommands.get(type).getCommandData();
        // The stored data is decoded with Base64.DEFAULT, which also accepts line breaks.
        return Base64.decode(base64, Base64.DEFAULT);
    }

    private int getTimeoutForCommand(UnprotectedCommand.Type type) {
        return mUnprotectedCommands.get(type).getAppTimeout();
    }

    /**
     * Returns the unframed device-info command bytes and neither uses nor advances the sequence
     * number.
     */
    public static byte[] getCommandGetDeviceInfo() {
        return HexUtils.stringToBytes(COMMAND_GET_DEVICE_INFO);
    }

    public boolean isTransportConnected() {
        return mTransportController.isDeviceConnected();
    }

    public void setNewEOMSupported() {
        mTransportController.setNewEOMSupported();
    }

    public ConnectionMode getConnectionMode() {
        return mTransportController.getConnectionMode();
    }
}
