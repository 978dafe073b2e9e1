// Stand-in for the Datecs audio-jack card-reader SDK (com.datecs.audioreader): the connection to the reader
// plugged into the jack, which answers from its own state. Once powered on it identifies with its name and
// firmware version, gives its serial number and battery level, enters protected mode and answers the payment
// server's messages there (90 00), stores a firmware update block by block and reports the new version after
// the last block. It reads a card only when a caller presents one (presentCard); a name with "EMV" in it
// (setName) makes it an EMV reader. A firmware file here is a line "name;version", then the image, which is
// sent in blocks of 256 bytes.
package com.datecs.audioreader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AudioReader {

    public static final int STATUS_NOT_ALLOWED = 0x10;
    public static final int STATUS_NO_CARD = 0x11;
    public static final int STATUS_BAD_BLOCK = 0x12;
    private static final int FIRMWARE_BLOCK_SIZE = 256;

    public static class CardResetResponse {
        public int result;
    }

    public static class Identification {
        public String name;
        public String version;
    }

    public static class Battery {
        public int level;
    }

    public static class FirmwareInformation {
        public byte[][] firmware;
        public byte[][] header;
        public String name;
        public String version;
    }

    private static String sName = "Datecs chip reader";
    private static String sVersion = "1.00";
    private static final String SERIAL_NUMBER = "DT004217";
    /**
     * The battery level and the serial number above are fixed in this stub. The SDK reads them
     * from the connected reader.
     */
    private static final int BATTERY_LEVEL = 80;
    private static boolean sPoweredOn;
    private static boolean sProtectedMode;
    private static List<byte[]> sFirmwareBlocks = new ArrayList<>();
    private static byte[] sLastSent;
    private static byte[] sLastReceived;
    private static final BlockingQueue<String> sCards = new LinkedBlockingQueue<>();

    private boolean mClosed;

    AudioReader() {
    }

    /**
     * Offers a card to the reader: the next card read or wait takes it (its magnetic track 2, ";PAN=YYMM...?").
     */
    public static void presentCard(String track2) {
        sCards.add(track2);
    }

    public static synchronized void setName(String name) {
        sName = name;
    }

    public static FirmwareInformation getFirmwareInformation(InputStream firmwareFile) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = firmwareFile.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, read);
        }
        byte[] file = bytes.toByteArray();
        int lineEnd = new String(file, StandardCharsets.ISO_8859_1).indexOf('\n');
        String[] line = lineEnd < 0 ? new String[0] : new String(file, 0, lineEnd, StandardCharsets.US_ASCII).split(";");
        if (line.length != 2) {
            throw new IOException("Not a firmware file");
        }
        FirmwareInformation information = new FirmwareInformation();
        information.name = line[0];
        information.version = line[1];
        information.header = new byte[][]{Arrays.copyOf(file, lineEnd)};
        int blocks = (file.length - lineEnd - 1 + FIRMWARE_BLOCK_SIZE - 1) / FIRMWARE_BLOCK_SIZE;
        information.firmware = new byte[blocks][];
        for (int i = 0; i < blocks; i++) {
            int from = lineEnd + 1 + i * FIRMWARE_BLOCK_SIZE;
            information.firmware[i] = Arrays.copyOfRange(file, from, Math.min(file.length, from + FIRMWARE_BLOCK_SIZE));
        }
        return information;
    }

    private void checkPowered() throws IOException {
        if (mClosed || !sPoweredOn) {
            throw new IOException(mClosed ? "Reader closed" : "Reader is powered off");
        }
    }

    public void powerOn() throws IOException {
        synchronized (AudioReader.class) {
            if (mClosed) {
                throw new IOException("Reader closed");
            }
            sPoweredOn = true;
        }
    }

    public void powerOff() throws IOException {
        synchronized (AudioReader.class) {
            checkPowered();
            sPoweredOn = false;
            sProtectedMode = false;
        }
    }

    public byte[] enterProtectedMode() throws AudioReaderException, IOException {
        synchronized (AudioReader.class) {
            checkPowered();
            sProtectedMode = true;
            return SERIAL_NUMBER.getBytes(StandardCharsets.US_ASCII);
        }
    }

    public Battery getBattery() throws AudioReaderException, IOException {
        synchronized (AudioReader.class) {
            checkPowered();
            Battery battery = new Battery();
            battery.level = BATTERY_LEVEL;
            return battery;
        }
    }

    public Identification getIdent() throws AudioReaderException, IOException {
        synchronized (AudioReader.class) {
            checkPowered();
            Identification identification = new Identification();
            identification.name = sName;
            identification.version = sVersion;
            return identification;
        }
    }

    public String getSerialNumber() throws IOException {
        synchronized (AudioReader.class) {
            checkPowered();
            return SERIAL_NUMBER;
        }
    }

    public byte[] getLastSentData() throws IOException {
        synchronized (AudioReader.class) {
            checkPowered();
            return sLastSent;
        }
    }

    public byte[] getLastRecvData() throws IOException {
        synchronized (AudioReader.class) {
            checkPowered();
            return sLastReceived;
        }
    }

    public int getLastRetries() throws IOException {
        synchronized (AudioReader.class) {
            checkPowered();
            // Always 0 here, because no exchange with a device takes place that could be retried.
            return 0;
        }
    }

    public byte[] processMessage(byte[] message) throws AudioReaderException, IOException {
        synchronized (AudioReader.class) {
            checkPowered();
            if (!sProtectedMode) {
                throw new AudioReaderException(STATUS_NOT_ALLOWED);
            }
            sLastSent = message.clone();
            // The reply is fixed here whatever the message is. The SDK returns what the reader
            // sends back.
            sLastReceived = new byte[]{(byte) 0x90, 0x00};
            return sLastReceived.clone();
        }
    }

    /**
     * @return result 0 once a presented card has answered its reset, STATUS_NO_CARD if none came in time
     */
    public CardResetResponse waitForCardAndEMVReset(int timeoutSeconds) throws AudioReaderException, IOException {
        CardResetResponse response = new CardResetResponse();
        response.result = takeCard(timeoutSeconds) != null ? 0 : STATUS_NO_CARD;
        return response;
    }

    public String readMagneticCard(int timeoutSeconds) throws AudioReaderException, IOException {
        String track2 = takeCard(timeoutSeconds);
        if (track2 == null) {
            throw new AudioReaderException(STATUS_NO_CARD);
        }
        return track2;
    }

    private String takeCard(int timeoutSeconds) throws IOException {
        synchronized (AudioReader.class) {
            checkPowered();
        }
        try {
            // Cards come only from presentCard in this stub, whereas the SDK waits for a card at
            // the physical reader.
            return sCards.poll(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while waiting for a card");
        }
    }

    public void updateFirmware(FirmwareInformation firmware, int block) throws AudioReaderException, IOException {
        synchronized (AudioReader.class) {
            checkPowered();
            if (block == 0) {
                sFirmwareBlocks = new ArrayList<>();
            }
            if (block != sFirmwareBlocks.size()) {
                throw new AudioReaderException(STATUS_BAD_BLOCK);
            }
            sFirmwareBlocks.add(firmware.firmware[block].clone());
            if (block == firmware.firmware.length - 1) {
                sVersion = firmware.version;
            }
        }
    }

    public void close() {
        mClosed = true;
    }
}
