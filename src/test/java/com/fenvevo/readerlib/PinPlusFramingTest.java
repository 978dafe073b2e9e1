package com.fenvevo.readerlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvevo.readerlib.pinplus.AirInputCacheManager;
import com.fenvevo.readerlib.pinplus.model.BaseMessage;
import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;
import com.fenvevo.readerlib.pinplus.util.ChunkUtil;
import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Frames cut into 20-byte BLE chunks come back whole, and a frame with a damaged byte fails its CRC.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinPlusFramingTest {

    @Test
    public void reassemblesChunkedFramesAndRejectsABadCrc() {
        byte[] response = Utils.getFramedCommand(HexUtils.stringToBytes("0013FF01010000C104534E3432C20401002408C30155"), 7);
        byte[] ack = Utils.getFramedCommand(HexUtils.stringToBytes("0004FF80010000"), 8);
        List<byte[]> messages = new ArrayList<>();
        AirInputCacheManager cache = new AirInputCacheManager(messages::add);

        for (byte[] chunk : ChunkUtil.chunk(Utils.concatByteArrays(response, ack), 20)) {
            cache.addChunk(chunk);
        }

        assertEquals(2, messages.size());
        assertArrayEquals(response, messages.get(0));
        BaseMessage parsedAck = new BaseMessage(messages.get(1), true);
        assertTrue(parsedAck.isAck());
        assertEquals(8, parsedAck.getSequenceNumber());
        assertArrayEquals(HexUtils.stringToBytes("0013070101"), Arrays.copyOf(Utils.removeFrame(response), 5));

        response[10] ^= 0x01;
        assertThrows(PinPlusParseErrorException.class, () -> new BaseMessage(response, true));
    }
}
