/*
 * Checks PIN+ framing at two levels. The first test frames a response and an ACK with
 * Utils.getFramedCommand, cuts them into 20-byte pieces with ChunkUtil and feeds them to
 * AirInputCacheManager, which hands each whole message to a list; BaseMessage then parses the
 * results. The second test wires TransportController to a fake PinPlusTransport that answers every
 * sent frame from a new thread. It sends a command from another thread and drives the main looper
 * by hand until a result arrives. CardReaderManager and TransportController are set up at the
 * start of that test through static calls and torn down in its finally block.
 */
package com.fenvevo.readerlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.PinPlusReaderError;
import com.fenvevo.readerlib.model.ReaderParameters;
import com.fenvevo.readerlib.model.ReaderType;
import com.fenvevo.readerlib.pinplus.AirInputCacheManager;
import com.fenvevo.readerlib.pinplus.OnReaderResponse;
import com.fenvevo.readerlib.pinplus.PinPlusAdapter;
import com.fenvevo.readerlib.pinplus.TransportController;
import com.fenvevo.readerlib.pinplus.model.BaseMessage;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.transport.PinPlusTransport;
import com.fenvevo.readerlib.pinplus.util.ChunkUtil;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Frames cut into 20-byte BLE chunks come back whole, and a frame with a damaged byte fails its CRC;
 * TransportController resends a command whose ACK came back corrupted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinPlusFramingTest {

    @Test
    public void reassemblesChunkedFramesAndRejectsABadCrc() {
        // The second argument becomes the frame's sequence number; as the last assertion shows, it
        // takes the place of the FF byte in the payload.
        byte[] response = Utils.getFramedCommand(HexUtils.stringToBytes("0013FF01010000C104534E3432C20401002408C30155"), 7);
        byte[] ack = Utils.getFramedCommand(HexUtils.stringToBytes("0004FF80010000"), 8);
        List<byte[]> messages = new ArrayList<>();
        // The cache calls messages::add once for each complete message it rebuilds.
        AirInputCacheManager cache = new AirInputCacheManager(messages::add);

        // The two frames are joined before chunking, so one 20-byte chunk can hold the end of the
        // response and the start of the ACK; the cache still has to split them apart.
        for (byte[] chunk : ChunkUtil.chunk(Utils.concatByteArrays(response, ack), 20)) {
            cache.addChunk(chunk);
        }

        // Exactly two messages: chunk boundaries neither merge the frames nor split either one.
        assertEquals(2, messages.size());
        assertArrayEquals(response, messages.get(0));
        BaseMessage parsedAck = new BaseMessage(messages.get(1), true);
        assertTrue(parsedAck.isAck());
        assertEquals(8, parsedAck.getSequenceNumber());
        // Unframed, the payload starts 00 13 07 01 01: its FF byte was replaced by sequence 7.
        assertArrayEquals(HexUtils.stringToBytes("0013070101"), Arrays.copyOf(Utils.removeFrame(response), 5));

        // Flipping one bit of a byte inside the frame leaves its length intact but changes its
        // content, so only the integrity check can reject it.
        response[10] ^= 0x01;
        assertThrows(PinPlusParseErrorException.class, () -> new BaseMessage(response, true));
    }

    @Test
    public void resendsACommandAfterACorruptedAck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CardReaderManager must be initialised before TransportController.prepare; cable mode
        // with a GMX reader type, and a listener that ignores both outcomes.
        CardReaderManager.Init(app);
        TransportController.prepare(app, new ReaderParameters.Builder().setConnectionMode(ConnectionMode.CABLE)
                .setReaderType(ReaderType.PINPLUS_GMX).create(), new TransportController.TransportControllerListener() {
            @Override public void onTransportReady() { }
            @Override public void onTransportError(PinPlusReaderError error) { }
        });
        TransportController controller = TransportController.getInstance();
        byte[] response = Utils.getFramedCommand(HexUtils.stringToBytes("0013FF01010000C104534E3432C20401002408C30155"), 1);
        List<byte[]> sent = new CopyOnWriteArrayList<>();
        controller.setYouTransactorService(new PinPlusTransport() { // the reader: a bad-CRC ACK first, then ACK and response
            @Override public void sendData(byte[] frame) {
                sent.add(frame);
                byte[] ack = Utils.getFramedCommand(HexUtils.stringToBytes("0004FF80010000"), 1);
                // The first send gets an ACK with its second-to-last byte XORed with 0x55; later
                // sends XOR with 0, which leaves the ACK intact.
                ack[ack.length - 2] ^= sent.size() == 1 ? 0x55 : 0;
                // The first send gets only the damaged ACK; each later send gets a good ACK
                // followed by the response.
                List<byte[]> answers = sent.size() == 1 ? List.of(ack) : List.of(ack, response);
                // Answers arrive from a new thread, so sendData returns before onReceive runs, as
                // with real transport input.
                new Thread(() -> answers.forEach(TransportController.getInstance()::onReceive)).start();
            }
            @Override public void cleanup() { }
            @Override public void disconnect() { }
            @Override public boolean isConnected() { return true; }
        });
        AtomicReference<byte[]> result = new AtomicReference<>();
        byte[] command = Utils.getFramedCommand(HexUtils.stringToBytes("0011000101C1C2C3C4C5C6C7C8C9CACBCCCDCECF"), 1);
        // The command is sent from its own thread, leaving this thread free to signal transport
        // readiness and run the looper.
        new Thread(() -> controller.sendData(command, new OnReaderResponse() {
            @Override public void onResult(byte[] data) { result.set(data); }
            @Override public void onError(PinPlusReaderError error) { }
        }, PinPlusAdapter.TIMEOUT_GET_DEVICE_INFO_MS)).start();
        // The transport is signalled ready only after the send has been started.
        controller.onTransportReady();
        try { // at most 1 s of timers, short of the ACK timeout's own resend
            // Stops as soon as onResult has stored data; the real sleep lets the answer threads
            // run between looper steps.
            for (int i = 0; i < 100 && result.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // Two frames in total: the original and a single resend, which is byte-for-byte the
            // same command.
            assertEquals(2, sent.size());
            assertArrayEquals(command, sent.get(1));
            // The result handed to onResult is the response with its framing removed.
            assertArrayEquals(Utils.removeFrame(response), result.get());
        } finally {
            controller.stop();
            CardReaderManager.destroy();
        }
    }
}
