package com.fenvevo.readerlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.cardreader.ReaderLibManager;
import com.fenvevo.merchant.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.cardreader.events.PinPlusDeviceInfoEvent;
import com.fenvevo.readerlib.Devices.PinPlusReaderDevice;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.TransportController;
import com.fenvevo.readerlib.pinplus.TransportFactory;
import com.fenvevo.readerlib.pinplus.transport.PinPlusTransport;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The PIN+ path end to end: ReaderLibManager attaches a GMX reader over a simulated link, reads
 * its device info through the reader thread, PinPlusAdapter and TransportController (framing, ACK,
 * resend after a corrupted frame) and posts the results on the bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinPlusDeviceInfoTest {

    /** The reader end of the link: answers each command frame with an ACK and a device info response. */
    static class SimulatedReader implements PinPlusTransport {
        final List<byte[]> received = new CopyOnWriteArrayList<>();
        boolean corruptNextAck = true;

        @Override
        public void sendData(byte[] frame) {
            received.add(frame);
            int seq = Utils.unsignedByte(frame[3]);
            byte[] ack = Utils.getFramedCommand(HexUtils.stringToBytes("0004FF80010000"), seq);
            if (corruptNextAck) {
                corruptNextAck = false;
                ack[ack.length - 2] ^= 0x55; // bad CRC
                reply(ack);
                return;
            }
            // 01 01, status 0000, C1 serial "SN42", C2 firmware 1.0.36.8, C3 battery 85 %
            reply(ack, Utils.getFramedCommand(HexUtils.stringToBytes("0013FF01010000C104534E3432C20401002408C30155"), seq));
        }

        private void reply(byte[]... frames) {
            new Thread(() -> {
                for (byte[] frame : frames) {
                    TransportController.getInstance().onReceive(frame);
                }
            }).start();
        }

        @Override public void cleanup() { }
        @Override public void disconnect() { }
        @Override public boolean isConnected() { return true; }
    }

    public static class BusSubscriber {
        final CountDownLatch ready = new CountDownLatch(1);
        final CountDownLatch deviceInfo = new CountDownLatch(1);

        @Subscribe public void onReady(CardReaderReadyEvent event) { ready.countDown(); }
        @Subscribe public void onDeviceInfo(PinPlusDeviceInfoEvent event) { deviceInfo.countDown(); }
    }

    private final SimulatedReader mReader = new SimulatedReader();
    private final BusSubscriber mSubscriber = new BusSubscriber();
    private ReaderLibManager mManager;

    @After
    public void tearDown() {
        mManager.forgetDevice();
        ReaderLibManager.destroy();
        CoreState.getBus().unregister(mSubscriber);
        TransportFactory.setTransportOverride(null);
    }

    @Test
    public void readsDeviceInfoOverTheTransport() throws Exception {
        CoreState.init(RuntimeEnvironment.getApplication());
        CoreState.getBus().register(mSubscriber);
        TransportFactory.setTransportOverride(mReader);
        mManager = CoreState.Instance().get(ReaderLibManager.class);

        mManager.detectCardReader(ReaderType.PINPLUS_GMX, ConnectionMode.BLUETOOTH_SMART);
        TransportController.getInstance().onTransportReady(); // the link is up
        await(mSubscriber.ready);

        PinPlusReaderDevice device = (PinPlusReaderDevice) mManager.getDevice();
        assertTrue(device.deviceInfo());
        await(mSubscriber.deviceInfo);

        // STX, length 0x11, sequence 1, 01 01 C1..CF, CRC, ETX; resent once after the corrupted ACK
        String frame = HexUtils.bsToString(mReader.received.get(0));
        assertTrue(frame, frame.startsWith("020011010101C1C2C3C4C5C6C7C8C9CACBCCCDCECF") && frame.endsWith("03"));
        assertEquals(2, mReader.received.size());
        assertArrayEquals(mReader.received.get(0), mReader.received.get(1));

        CardReaderDeviceInfo info = device.getDeviceInfo();
        assertEquals("SN42", info.getSerialNumber());
        assertEquals("1.0.36.8", info.getFirmwareVersionString());
        assertEquals(0x01002408, (int) info.getFirmwareVersionInt());
        assertEquals(85, device.getBatteryLevel());
    }

    /** Waits for the latch while running the main looper (timers, resends, posted events). */
    private static void await(CountDownLatch latch) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!latch.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < deadline);
        }
    }
}
