// Stand-in for the Datecs audio-jack card reader SDK (com.datecs.audioreader). No reader is attached
// here: AudioReaderManager never hands one out, and every operation fails with an IOException.
package com.datecs.audioreader;

import java.io.IOException;
import java.io.InputStream;

public class AudioReader {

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

    private AudioReader() {
    }

    private static IOException noReader() {
        return new IOException("No Datecs audio reader attached");
    }

    public static FirmwareInformation getFirmwareInformation(InputStream firmwareFile) throws IOException {
        throw new IOException("Datecs firmware files cannot be read without the vendor SDK");
    }

    public void powerOn() throws IOException {
        throw noReader();
    }

    public void powerOff() throws IOException {
        throw noReader();
    }

    public byte[] enterProtectedMode() throws AudioReaderException, IOException {
        throw noReader();
    }

    public Battery getBattery() throws AudioReaderException, IOException {
        throw noReader();
    }

    public Identification getIdent() throws AudioReaderException, IOException {
        throw noReader();
    }

    public String getSerialNumber() throws IOException {
        throw noReader();
    }

    public byte[] getLastSentData() throws IOException {
        throw noReader();
    }

    public byte[] getLastRecvData() throws IOException {
        throw noReader();
    }

    public int getLastRetries() throws IOException {
        throw noReader();
    }

    public byte[] processMessage(byte[] message) throws AudioReaderException, IOException {
        throw noReader();
    }

    public CardResetResponse waitForCardAndEMVReset(int timeout) throws AudioReaderException, IOException {
        throw noReader();
    }

    public String readMagneticCard(int timeout) throws AudioReaderException, IOException {
        throw noReader();
    }

    public void updateFirmware(FirmwareInformation firmware, int block) throws AudioReaderException, IOException {
        throw noReader();
    }

    public void close() {
    }
}
