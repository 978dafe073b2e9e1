/*
 * Drives ReaderLibManager end to end under Robolectric: each test triggers a sticky headset-plug
 * broadcast or a Bluetooth scan, then polls flags that BusSubscriber sets from event-bus events
 * while await advances the main looper. setUp registers the subscriber and hot-plug listener
 * before any test acts, and tearDown destroys the manager singleton and resets shared preferences
 * so one test's state does not carry into the next. Reader answers are checked by their status
 * bytes, read at the offset Utils.responseSuccessful uses.
 */
package com.fenvevo.readerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.FirmwareBytes;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.UserPreferences;
import com.fenvevo.merchant.api.SumUpState;
import com.fenvevo.merchant.cardreader.ReaderLibManager;
import com.fenvevo.merchant.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderResponseEvent;
import com.fenvevo.merchant.cardreader.events.PinPlusDeviceInfoEvent;
import com.fenvevo.merchant.controllers.DatecsFirmwareUpdateController;
import com.fenvevo.merchant.controllers.PinPlusBTSmartDiscoveryController;
import com.fenvevo.merchant.events.PinPlusBluetoothScanResultEvent;
import com.fenvevo.merchant.events.ShowFirmwareVersionEvent;
import com.fenvevo.merchant.helpers.ScannedPinPlusBluetoothDevice;
import com.fenvevo.readerlib.Devices.CardReaderDevice;
import com.fenvevo.readerlib.Devices.PinPlusReaderDevice;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderResponse;
import com.fenvevo.readerlib.model.ReaderType;

import de.iosphere.sumup.pinplus.manchesterlib.PinPlusReader;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Readers plugged into the audio jack (the stand-ins in stubs/), taken as the app takes them: ReaderLibManager
 * detects them through its hot-plug listener; a PIN+ reader gives its device information, shows its default
 * screen and powers off, a Datecs reader gets its firmware updated by DatecsFirmwareUpdateController. The PIN+
 * reader in Bluetooth LE range (PinPlusBleReader) is found by PinPlusBTSmartDiscoveryController and connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardReaderJackTest {

    /**
     * Fields are volatile, and versions a copy-on-write list, so await polling on the test thread
     * sees what event delivery writes, whatever thread that runs on.
     */
    public static class BusSubscriber {
        volatile boolean ready;
        volatile boolean deviceInfo;
        /**
         * Only the latest response event's list is kept.
         */
        volatile List<ReaderResponse> responses;
        volatile List<ScannedPinPlusBluetoothDevice> scanned;
        /**
         * Every reported version is kept, so a test can wait for a later version after an earlier
         * one arrived.
         */
        final List<String> versions = new CopyOnWriteArrayList<>();

        @Subscribe public void onReady(CardReaderReadyEvent event) { ready = true; }
        @Subscribe public void onDeviceInfo(PinPlusDeviceInfoEvent event) { deviceInfo = true; }
        @Subscribe public void onResponse(CardReaderResponseEvent event) { responses = event.getResponses(); }
        @Subscribe public void onScan(PinPlusBluetoothScanResultEvent event) { scanned = event.getDevices(); }
        @Subscribe public void onVersion(ShowFirmwareVersionEvent event) { versions.add(event.getVersion()); }
    }

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final BusSubscriber mSubscriber = new BusSubscriber();
    private ReaderLibManager mManager;

    @Before
    public void setUp() {
        SumUpState.init(mApp);
        // Granted up front so no permission check stops the jack path.
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Registered before the manager exists so no early event is missed.
        CoreState.getBus().register(mSubscriber);
        mManager = ReaderLibManager.getInstance(mApp);
        mManager.installHotPlugListener();
    }

    @After
    public void tearDown() {
        // Drops the singleton, so getInstance in the next setUp builds a fresh manager.
        ReaderLibManager.destroy();
        // CoreState keeps its preferences from one test's application to the next: the jack is the default again
        CoreState.Instance().getUserPreferences().setPinPlusGmxConnectionMode(ConnectionMode.CABLE);
        CoreState.getBus().unregister(mSubscriber);
    }

    @Test
    public void readsTheDeviceInfoOfAPinPlusReader() {
        plugIn(ReaderType.PINPLUS_GMX);
        await(() -> mSubscriber.ready);

        // A true result only shows the request was accepted; the answer is awaited as a separate
        // event.
        assertTrue(((PinPlusReaderDevice) mManager.getDevice()).deviceInfo());
        await(() -> mSubscriber.deviceInfo);

        CardReaderDeviceInfo info = mManager.getCurrentDeviceInfo();
        assertEquals("PP0042137", info.getSerialNumber());
        assertEquals("1.0.40.2", info.getFirmwareVersionString());
        assertEquals("PIN+", info.getDeviceName());
        assertEquals(85, mManager.getDevice().getBatteryLevel());
    }

    @Test
    public void showsTheDefaultScreenOfAPinPlusReader() {
        // 0 is the all-zero status word of a successful answer.
        assertEquals(0, sendToAPinPlusReader(mManager::showDefaultMessageOnPinPlusDevice));
        assertFalse(PinPlusReader.getInstance().getDisplayText().isEmpty());
    }

    @Test
    public void powersOffAPinPlusReaderUntilItIsPluggedInAgain() {
        AudioManager audio = mApp.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Music volume starts at its maximum, so the later check can tell whether the unplug
        // changes it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        assertEquals(0, sendToAPinPlusReader(mManager::powerOffPinPlusDevice));
        assertNull(mManager.getDevice());

        // off now: it answers again once unplugged and plugged back in
        mSubscriber.ready = false;
        // state 0 is the unplug; idle delivers it on the main looper before the volume check.
        mApp.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("music already at its maximum stays there after the unplug", max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        plugIn(ReaderType.PINPLUS_GMX);
        await(() -> mSubscriber.ready);
        assertTrue(((PinPlusReaderDevice) mManager.getDevice()).deviceInfo());
        await(() -> mSubscriber.deviceInfo);
    }

    @Test
    public void connectsAPinPlusReaderFoundOverBluetooth() {
        shadowOf(mApp).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Constructing it puts the LE reader in range of the scan.
        new PinPlusBleReader();
        PinPlusBTSmartDiscoveryController.getInstance().startScan(ReaderType.PINPLUS_GMX);
        await(() -> mSubscriber.scanned != null);

        // Preferences are filled as choosing the found reader would leave them: type, address,
        // Bluetooth mode and device name.
        UserPreferences preferences = CoreState.Instance().getUserPreferences();
        preferences.setReaderType(ReaderType.PINPLUS_GMX);
        String address = mSubscriber.scanned.get(0).getAddress();
        preferences.setPinPlusGmxBtSmartAddress(address);
        preferences.setPinPlusGmxConnectionMode(ConnectionMode.BLUETOOTH_SMART);
        preferences.setPinPlusBluetoothDeviceName(ReaderType.PINPLUS_GMX, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).getName());
        mManager.detectCardReader(ReaderType.PINPLUS_GMX, ConnectionMode.BLUETOOTH_SMART);
        await(() -> mSubscriber.ready);

        assertTrue(((PinPlusReaderDevice) mManager.getDevice()).deviceInfo());
        await(() -> mSubscriber.deviceInfo);
        assertEquals("PP0042137", mManager.getCurrentDeviceInfo().getSerialNumber());

        // a headset plugged into the jack leaves the Bluetooth reader connected; a wake-up finds it over Bluetooth again
        CardReaderDevice device = mManager.getDevice();
        plugIn(ReaderType.PINPLUS_GMX);
        shadowOf(Looper.getMainLooper()).idle();
        // With the mode on BLUETOOTH_SMART the jack plug, once idled through, must leave the same
        // device in place.
        assertSame(device, mManager.getDevice());
        // Reset so the wait below needs a fresh ready event from the wake-up.
        mSubscriber.ready = false;
        mManager.cleanAndWakePinPlusDevice();
        await(() -> mSubscriber.ready);
        // A different instance shows the wake-up built a new connection.
        assertNotSame(device, mManager.getDevice());
    }

    @Test
    public void updatesTheFirmwareOfADatecsReader() {
        // A real activity hosts the controller's dialogs, which ShadowDialog inspects below.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DatecsFirmwareUpdateController controller = new DatecsFirmwareUpdateController(mManager);
        controller.register();
        controller.init(activity);
        plugIn(ReaderType.CHIPSIG);
        await(() -> mSubscriber.versions.contains("1.00"));

        byte[] image = new byte[600];
        Arrays.fill(image, (byte) 0x5A);
        // A 24-byte ASCII header line naming version 1.01, then the 600-byte image, 624 bytes in
        // all.
        byte[] header = "Datecs chip reader;1.01\n".getBytes(StandardCharsets.US_ASCII);
        byte[] file = Arrays.copyOf(header, header.length + image.length);
        System.arraycopy(image, 0, file, header.length, image.length);
        controller.updateFirmware(Collections.singletonList(new FirmwareBytes(file)));

        String done = activity.getString(R.string.sumup_support_datecs_charge_reader_details);
        // Waits until the latest dialog is showing with exactly the charge-reader text before
        // confirming it.
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && dialog.isShowing() && done.contentEquals(message.getText());
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> mSubscriber.versions.contains("1.01"));
        controller.unregister();
    }

    /** Plugs the reader of the chosen type into the jack: the system's sticky headset-plug broadcast, with a microphone. */
    private void plugIn(ReaderType readerType) {
        // Set before the broadcast so detection looks for this reader type.
        CoreState.Instance().getUserPreferences().setReaderType(readerType);
        // Sticky, so a later registerReceiver(null, ...) read, as in AudioPlugStateManager, still
        // sees a TRRS plug: state 1 with microphone 1.
        mApp.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
    }

    /**
     * Plugs a PIN+ reader in and, once it is ready, sends it the manager's command: the status of the reader's
     * answer (LEN, SEQ, module, command, status, data), 0 when done.
     */
    private int sendToAPinPlusReader(Runnable command) {
        plugIn(ReaderType.PINPLUS_GMX);
        await(() -> mSubscriber.ready);
        command.run();
        await(() -> mSubscriber.responses != null);
        // getShort(5) reads bytes 5 and 6 big-endian; 0x00 0x00 gives 0, and a status with its top
        // bit set comes out negative.
        return ByteBuffer.wrap(mSubscriber.responses.get(0).getBytes()).getShort(5);
    }

    /** Waits for the condition while the main looper runs at about the pace of real time (timers, posted events). */
    private static void await(BooleanSupplier condition) {
        // Wall-clock limit of 20 s per wait; the test fails once it is passed.
        long deadline = System.currentTimeMillis() + 20000;
        // A condition already true returns at once without running the looper.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Advances the main-looper clock by the same 10 ms just slept, so delayed posts and
            // timeouts fire at roughly real pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
