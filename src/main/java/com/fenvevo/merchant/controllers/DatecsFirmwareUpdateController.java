/*
 * Runs the firmware update flow for a cable-connected chip reader: it detects the plugged-in
 * reader, shows its firmware version, asks FirmwareDownloadController whether an update exists,
 * downloads the files and flashes the first one onto a DatecsTRRSChipReaderDevice. Reader and
 * progress events reach it on the main thread once register() has added it to the CoreState bus.
 * It talks to the screen only by posting ShowFirmwareVersionEvent and
 * ShowFirmwareUpdateButtonEvent. init(Context) must run before any dialog or toast is needed,
 * because they all use the stored context, and mFirmwareInfo must be set by the update lookup
 * before downloadAndUpdateFirmware is called.
 */
package com.fenvevo.merchant.controllers;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.datecs.audioreader.AudioReader;
import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.FirmwareBytes;
import com.fenvevo.merchant.Models.FirmwareInfo;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.cardreader.ReaderLibManager;
import com.fenvevo.merchant.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderHotPluggedEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.cardreader.events.FirmwareInfoReceivedEvent;
import com.fenvevo.merchant.events.ShowFirmwareUpdateButtonEvent;
import com.fenvevo.merchant.events.ShowFirmwareVersionEvent;
import com.fenvevo.merchant.ui.Views.MaterialProgressDialogBuilder;
import com.fenvevo.readerlib.Devices.CardReaderDevice;
import com.fenvevo.readerlib.Devices.DatecsTRRSChipReaderDevice;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DatecsFirmwareUpdateController {

    private Context mContext;
    private ReaderLibManager mReaderLibManager;
    /**
     * Progress bar inside the flashing dialog, found by id in updateFirmware; its maximum is the
     * firmware length in bytes, so progress is set straight from bytes sent.
     */
    private ProgressBar mUpdateProgressBar;
    /**
     * Result of the last successful update lookup; downloadAndUpdateFirmware reads its file list.
     */
    private FirmwareInfo mFirmwareInfo;

    /**
     * Non-null while a detection dialog has been shown and not yet hidden; handleDetectionError
     * uses it to decide whether a toast is due.
     */
    private AlertDialog mDetectionProgressDialog;
    /**
     * Holds either the download spinner or the flashing dialog; null means no update dialog, which
     * turns mid-transfer progress events into no-ops.
     */
    private AlertDialog mUpdateProgressDialog;

    FirmwareDownloadController mFirmwareDownloadController;

    /**
     * Creates its own FirmwareDownloadController, then lets CoreState inject any remaining
     * dependencies.
     */
    @Inject
    public DatecsFirmwareUpdateController(ReaderLibManager readerLibManager) {
        mReaderLibManager = readerLibManager;
        mFirmwareDownloadController = new FirmwareDownloadController();
        CoreState.Instance().inject(this);
    }

    /**
     * If a reader with device info is already attached, its version is shown and the update lookup
     * starts at once; a reader that is attached but has no info is forgotten and detected again.
     */
    public void init(Context context) {
        mContext = context;
        if (pluggedInDeviceHasDeviceInfo()) {
            updateUi(mReaderLibManager.getCurrentDeviceInfo().getFirmwareVersionString(), false);
            startFirmwareInfoDownload();
        } else if (isDevicePluggedIn()) {
            // A reader is plugged in but not identified yet, so force a redetect
            mReaderLibManager.forgetDevice();
            startReaderDetection();
        }
    }

    @SuppressWarnings("UnusedParameters")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderHotPlugged(CardReaderHotPluggedEvent event) {
        onDevicePlugStateChanged(event.getPluggedIn());
    }

    @SuppressWarnings("UnusedParameters")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderError(CardReaderErrorEvent event) {
        handleCardReaderError(event);
    }

    @SuppressWarnings("UnusedParameters")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderReady(CardReaderReadyEvent event) {
        onDeviceReady(event.getDevice());
    }

    @SuppressWarnings("UnusedParameters")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderNotFound(CardReaderNotFoundEvent event) {
        onDeviceNotFound();
    }

    @SuppressWarnings("UnusedParameters")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareInfoReceived(FirmwareInfoReceivedEvent event) {
        onUpdateFirmwareInfoReceived(event);
    }

    private void onUpdateFirmwareInfoReceived(FirmwareInfoReceivedEvent event) {

        //check if finished
        if (event.getBytesSent() == event.getTotalBytes()) {
            hideProgressDialog();

            if (event.getBytesSent() > 0) {

                // After a successful flash, OK forgets the device and detects it again so the new
                // firmware version is read and shown.
                DialogInterface.OnClickListener okButtonClickListener = (dialog, which) -> {
                    mReaderLibManager.forgetDevice();
                    startReaderDetection();
                };
                createUpdateDoneAlert(R.string.sumup_datecs_update_successful, R.string.sumup_support_datecs_charge_reader_details, okButtonClickListener);
            } else {
                createUpdateDoneAlert(null, R.string.sumup_firmware_update_canceled, null);
            }
        } else {
            if (mUpdateProgressDialog == null) {
                return;
            }
            // The bar's maximum is the firmware length, so bytes sent map directly to its
            // position.
            mUpdateProgressBar.setProgress((int) event.getBytesSent());

            // ensure value is at least 1. This means that as soon as it starts
            // with the update the user gets a visual feedback
            int percent = Math.max(1, (int) (event.getBytesSent() * 100 / event.getTotalBytes()));

            // This expects the progress layout shown by updateFirmware. A progress event that
            // arrives after the dialog was hidden or unplugged is ignored above.
            TextView progressTextView = (TextView) mUpdateProgressDialog.findViewById(R.id.tv_progress);
            progressTextView.setText(percent + "%");
        }
    }

    /**
     * Shows an alert that cannot be cancelled and closes only through OK; a null title leaves it
     * untitled, and a null listener means OK just dismisses it.
     */
    private void createUpdateDoneAlert(Integer title, Integer msg, DialogInterface.OnClickListener okButtonClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setPositiveButton(R.string.sumup_btn_ok, okButtonClickListener)
                .setCancelable(false);

        if (title != null) {
            builder.setTitle(title);
        }

        builder.create().show();
    }

    /**
     * Called when detection succeeds: closes the connecting dialog and shows the version, keeping
     * the update button hidden until the lookup finds an update.
     */
    private void onDeviceReady(CardReaderDevice device) {
        hideConnectingReaderProgress();
        updateUi(device.getDeviceInfo().getFirmwareVersionString(), false);
        startFirmwareInfoDownload();
    }

    private void updateUi(String fwVersion, boolean showDownloadUpdateButton) {
        CoreState.getBus().post(new ShowFirmwareVersionEvent(fwVersion));
        CoreState.getBus().post(new ShowFirmwareUpdateButtonEvent(showDownloadUpdateButton));
    }


    /**
     * On unplug, an update dialog still showing is closed with a toast, then the version is
     * cleared to null, the button hidden and any detection dialog closed.
     */
    private void onDevicePlugStateChanged(boolean state) {
        if (state) {
            startReaderDetection();
        } else {
            if (mUpdateProgressDialog != null && mUpdateProgressDialog.isShowing()) {
                hideProgressDialog();
                Toast.makeText(mContext, mContext.getString(R.string.sumup_support_datecs_reader_removed), Toast.LENGTH_LONG).show();
            }
            updateUi(null, false);
            hideConnectingReaderProgress();
        }
    }

    private void onDeviceNotFound() {
        handleDetectionError();
    }

    private void handleCardReaderError(CardReaderErrorEvent event) {
        handleDetectionError();
    }

    /**
     * The toast appears only while a detection dialog is showing, so errors that arrive outside
     * detection stay silent.
     */
    private void handleDetectionError() {
        if (mDetectionProgressDialog != null && mDetectionProgressDialog.isShowing()) {
            Toast.makeText(mContext, mContext.getString(R.string.sumup_support_datecs_communication_failed_try_again), Toast.LENGTH_LONG).show();
        }
        hideConnectingReaderProgress();
    }

    public void register() {
        CoreState.getBus().register(this);
    }

    public void unregister() {
        CoreState.getBus().unregister(this);
    }

    /**
     * The outcome arrives later as a ready, not-found or error event, handled by the subscribers
     * above.
     */
    public void startReaderDetection() {
        showConnectingReaderProgress();
        mReaderLibManager.detectCardReader(ReaderType.CHIPSIG, ConnectionMode.CABLE);
    }

    /**
     * Each call builds a new dialog and stores it in the field; touching outside does not dismiss
     * it.
     */
    private void showConnectingReaderProgress() {
        MaterialProgressDialogBuilder builder = new MaterialProgressDialogBuilder(mContext);
        mDetectionProgressDialog = builder
                .setMessage(R.string.sumup_support_datecs_connecting_to_reader)
                .create();
        mDetectionProgressDialog.setCanceledOnTouchOutside(false);
        mDetectionProgressDialog.show();
    }

    private void hideConnectingReaderProgress() {
        if (mDetectionProgressDialog != null && mDetectionProgressDialog.isShowing()) {
            // Clearing the field records that no detection dialog is showing any more.
            mDetectionProgressDialog.hide();
            mDetectionProgressDialog = null;
        }
    }

    /**
     * First step of an update: a cancellable spinner is shown whose cancel stops the download; on
     * success the files go to updateFirmware, while a failure only closes the spinner.
     */
    public void downloadAndUpdateFirmware() {
        MaterialProgressDialogBuilder downloadDialogBuilder = new MaterialProgressDialogBuilder(mContext);
        mUpdateProgressDialog = downloadDialogBuilder
                .setMessage(R.string.sumup_downloading_firmware)
                .setCancelable(true)
                .setOnCancelListener(dialog -> mFirmwareDownloadController.cancelFirmwareDownload())
                .create();
        mUpdateProgressDialog.show();

        // The spinner is hidden inside the success callback before updateFirmware replaces
        // mUpdateProgressDialog with the flashing dialog.
        mFirmwareDownloadController.startFirmwareDownload(new FirmwareDownloadController.OnFirmwareDownloadResult() {
            @Override
            public void onFirmwareDownloadSucceeded(List<FirmwareBytes> binaryBytes) {
                hideProgressDialog();
                updateFirmware(binaryBytes);
            }

            @Override
            public void onFirmwareDownloadFailed() {
                hideProgressDialog();
            }
        }, mFirmwareInfo.getFirmwareFiles());
    }

    /**
     * Flashes only the first downloaded file and only onto a DatecsTRRSChipReaderDevice; with no
     * identified plugged-in reader or another device type it logs and returns.
     */
    public void updateFirmware(List<FirmwareBytes> binaryBytes) {
        if (!pluggedInDeviceHasDeviceInfo()) {
            Log.e("No device plugged in.");
            return;
        }

        if (!(mReaderLibManager.getDevice() instanceof DatecsTRRSChipReaderDevice)) {
            Log.e("Not a C&S device, aborting");
            return;
        }

        DatecsTRRSChipReaderDevice datecsDevice = (DatecsTRRSChipReaderDevice) mReaderLibManager.getDevice();
        try {
            // Parses the first file into the version and firmware bytes used for the message and
            // the progress maximum.
            AudioReader.FirmwareInformation firmwareInformation = datecsDevice.getFirmwareFileInformation(new ByteArrayInputStream(binaryBytes.get(0).getBinaryBytes()));

            // The format string receives the reader's current version first and the file's version
            // second.
            String progressMessage = String.format(mContext.getString(R.string.sumup_support_datecs_from_version_to_version),
                    datecsDevice.getDeviceInfo().getFirmwareVersionString(), firmwareInformation.version);


            MaterialProgressDialogBuilder dialogBuilder = new MaterialProgressDialogBuilder(mContext);
            mUpdateProgressDialog = dialogBuilder
                    .setMessage(progressMessage)
                    .setHorizontal(true)
                    .setCancelable(true)
                    .setOnCancelListener(dialog -> mReaderLibManager.stopFirmwareUpdate())
                    .create();
            mUpdateProgressDialog.show();
            
            // The progress bar is looked up after show(), when the dialog's views exist; the id
            // belongs to the horizontal layout requested above.
            mUpdateProgressBar = (ProgressBar) mUpdateProgressDialog.findViewById(R.id.progress_bar);
            mUpdateProgressBar.setMax(firmwareInformation.firmware.length);
            mUpdateProgressBar.setProgress(0);

            // A false return closes the dialog at once; otherwise it stays open until the final
            // progress event hides it.
            boolean success = datecsDevice.updateFirmware(firmwareInformation);
            if (!success) {
                hideProgressDialog();
            }
        } catch (IOException e) {
            Log.e("IOException while reading firmware file");
            return;
        }
    }

    /**
     * Shared by the download and flash paths; clearing the field is what makes later mid-transfer
     * progress events ignored.
     */
    private void hideProgressDialog() {
        if (mUpdateProgressDialog != null) {
            mUpdateProgressDialog.hide();
            mUpdateProgressDialog = null;
        }
    }

    /**
     * When an update is found it is stored, and the button is shown only if an identified reader
     * is still plugged in, because the reader may have been removed during the lookup.
     */
    public void startFirmwareInfoDownload() {

        mFirmwareDownloadController.getFirmwareUpdateInfo(new FirmwareDownloadController.OnFirmwareInfoResult() {
            @Override
            public void onFirmwareUpdateFound(FirmwareInfo firmwareInfo) {
                mFirmwareInfo = firmwareInfo;
                if (pluggedInDeviceHasDeviceInfo()) {
                    // show update button
                    CoreState.getBus().post(new ShowFirmwareUpdateButtonEvent(true));
                }
            }

            @Override
            public void onNoFirmwareUpdateFound() {
                //do nothing currently
            }
        }, mReaderLibManager.getCurrentDeviceInfo());
    }

    private boolean isDevicePluggedIn(){
        return mReaderLibManager.isDevicePluggedIn();
    }

    /**
     * True only when the manager has device info, reports a plugged device and holds a device
     * object; init and updateFirmware rely on all three before dereferencing them.
     */
    private boolean pluggedInDeviceHasDeviceInfo() {
        return mReaderLibManager.getCurrentDeviceInfo() != null && isDevicePluggedIn() && mReaderLibManager.getDevice() != null;
    }
}
