/*
 * Two separate jobs share this class: a JSON-RPC lookup whose reply decides between update found
 * and none, and a background download of a list of URLs. Only one download is live at a time, and
 * mDownloadThread names it. startFirmwareDownload cancels and replaces any earlier one, and the
 * worker posts its outcome through the main-thread handler, which delivers it only if that worker
 * is still the live one. Cancelling clears the field and interrupts the worker, which then stops
 * between chunks.
 */
package com.fenvevo.merchant.controllers;

import android.os.Handler;
import android.os.Looper;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.Models.FirmwareBytes;
import com.fenvevo.merchant.Models.FirmwareInfo;
import com.fenvevo.merchant.Network.json.JsonHelperFactory;
import com.fenvevo.merchant.Network.json.JsonParsingException;
import com.fenvevo.merchant.Network.rpcActions.rpcAction;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether newer firmware exists for a reader, and downloads the files of an
 * update. Results are reported on the main thread; a cancelled download reports nothing.
 */
public class FirmwareDownloadController {
    /**
     * Every download result goes through here, so listeners always run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it is written by whichever thread starts or cancels and read by the posted
     * result on the main thread; null means no download is live.
     */
    private volatile Thread mDownloadThread;

    public interface OnFirmwareDownloadResult {
        void onFirmwareDownloadSucceeded(List<FirmwareBytes> binaryBytes);

        void onFirmwareDownloadFailed();
    }

    public interface OnFirmwareInfoResult {
        void onFirmwareUpdateFound(FirmwareInfo firmwareInfo);

        void onNoFirmwareUpdateFound();
    }

    /**
     * The reply's result.firmware names the update; no firmware, an error reply or one that can
     * not be read all mean no update.
     */
    public void getFirmwareUpdateInfo(final OnFirmwareInfoResult listener, final CardReaderDeviceInfo deviceInfo) {
        rpcAction action = new rpcAction() {
            @Override
            public String getMethod() {
                return "getFirmwareUpdate";
            }

            @Override
            public JSONObject getParams() throws JSONException {
                return new JSONObject()
                        .put("device_name", deviceInfo.getDeviceName())
                        .put("serial_number", deviceInfo.getSerialNumber())
                        .put("firmware_version", deviceInfo.getFirmwareVersionString());
            }
        };
        // The null handler means no progress is finished after the reply; only the listener hears
        // of it.
        rpcManager.Instance().postAction(action, true, null,
                new RpcEventProgressHelper.ResponseProgressHandler<rpcEvent>((RpcEventProgressHelper.RpcEventHandler) null) {
                    @Override
                    public void onError(rpcEvent event) {
                        // An error reply and a missing reply both count as no update.
                        listener.onNoFirmwareUpdateFound();
                    }

                    @Override
                    public void onSuccess(rpcEvent event) {
                        // Reads result.firmware; a missing value, or one that is not an object,
                        // gives null.
                        JSONObject firmware = jsonUtil.getJSONObject(event.getResultObject(), "firmware");
                        FirmwareInfo firmwareInfo = null;
                        if (firmware != null) {
                            try {
                                // Round-trips the object through its JSON text to map it onto
                                // FirmwareInfo; a parse error is logged and leaves firmwareInfo
                                // null.
                                firmwareInfo = JsonHelperFactory.getParser().parseModel(firmware.toString(), FirmwareInfo.class);
                            } catch (JsonParsingException e) {
                                Log.e("Can not read the firmware update", e);
                            }
                        }
                        // An update with an empty file list is treated as no update.
                        if (firmwareInfo != null && !firmwareInfo.getFirmwareFiles().isEmpty()) {
                            listener.onFirmwareUpdateFound(firmwareInfo);
                        } else {
                            listener.onNoFirmwareUpdateFound();
                        }
                    }
                });
    }

    /**
     * Downloads the files in order on a worker thread; one failure fails the whole download.
     */
    public void startFirmwareDownload(final OnFirmwareDownloadResult listener, final List<String> files) {
        // Any earlier download is cancelled first, so its result is dropped.
        cancelFirmwareDownload();
        final Thread thread = new Thread("firmware-download") {
            @Override
            public void run() {
                final List<FirmwareBytes> downloaded = new ArrayList<>();
                boolean success = true;
                try {
                    // Files are fetched one after another in list order, and the results keep that
                    // order; an empty list succeeds with an empty result.
                    for (String file : files) {
                        downloaded.add(new FirmwareBytes(download(file)));
                    }
                } catch (IOException e) {
                    Log.e("Firmware download failed", e);
                    // The partial list is not delivered on failure; only the failure callback
                    // runs.
                    success = false;
                }
                // Passing this thread lets the main-thread check tell a stale worker from the
                // current one.
                report(this, listener, success, downloaded);
            }
        };
        // Set before start, so the worker's report can never arrive ahead of the field that names
        // it.
        mDownloadThread = thread;
        thread.start();
    }

    public void cancelFirmwareDownload() {
        // Read and cleared before interrupting, so a report already queued sees a different thread
        // and is dropped.
        Thread thread = mDownloadThread;
        mDownloadThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void report(final Thread thread, final OnFirmwareDownloadResult listener, final boolean success,
                        final List<FirmwareBytes> downloaded) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A download cancelled or replaced meanwhile is dropped.
                if (mDownloadThread != thread) {
                    return;
                }
                // Cleared so a later cancel has nothing left to interrupt.
                mDownloadThread = null;
                if (success) {
                    listener.onFirmwareDownloadSucceeded(downloaded);
                } else {
                    listener.onFirmwareDownloadFailed();
                }
            }
        });
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, such as 404, is thrown as an IOException and so fails the
            // whole download.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked only after each read returns, so a cancel takes effect at the next
                    // chunk, not in the middle of a blocked read.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new IOException("Download cancelled");
                    }
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on success and on every throw, releasing the connection.
            connection.disconnect();
        }
    }
}
