/*
 * Runs every call on one background thread, so calls go out in the order they were posted and
 * never overlap. Each call wraps the action in a JSON-RPC envelope with a rising id, posts it over
 * HttpURLConnection and parses the body, and the action then turns the result into its event.
 * Connection, HTTP and parse failures become a local error object instead. Errors are logged, and
 * the event then reaches the handler on either the main thread or the worker.
 */
package com.fenvevo.merchant.Network;

import android.os.Handler;
import android.os.Looper;

import com.alvelor.fdnetwork.FDNetworkCompanions;
import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.Network.rpcActions.rpcAction;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper.ResponseProgressHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends JSON-RPC 2.0 calls, one at a time in order, to the app's configured backend (its base URL
 * plus "rpc"). The reply is read into the action's event type and handed to the handler; a call
 * that fails on the way is answered with an error event, so handlers always get an event.
 */
public class rpcManager {
    private static final String RPC_PATH = "rpc";
    private static final int TIMEOUT_MS = 30000;
    private static rpcManager sInstance;

    /**
     * A single worker thread serializes all calls, so one slow call delays every later one; this
     * class never shuts the executor down.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only postAction increments this, on the caller's thread and without a lock, so ids stay
     * unique only while all posts come from one thread.
     */
    private int mRequestId;

    public static synchronized rpcManager Instance() {
        if (sInstance == null) {
            sInstance = new rpcManager();
        }
        return sInstance;
    }

    /**
     * Fire and forget: the reply is only logged.
     */
    public void postAction(rpcAction action) {
        postAction(action, false, null, null);
    }

    /**
     * @param onMainThread the handler is called on the main thread, else on the network thread
     * @param endpoint     URL to post to, or null for the backend's rpc endpoint
     * @param handler      receives the reply, may be null
     */
    public void postAction(final rpcAction action, final boolean onMainThread, final String endpoint,
                           final ResponseProgressHandler<?> handler) {
        // The id is taken at post time, so ids follow post order: the first call gets 1 and the
        // next gets 2.
        final int requestId = ++mRequestId;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // call returns an error object instead of throwing on network or parse failures,
                // so createEvent always receives a JSONObject.
                final rpcEvent event = action.createEvent(call(action, requestId, endpoint));
                if (event.isError()) {
                    Log.w(action.getMethod() + " failed: " + event.getPrintableErrorMessage());
                }
                if (handler == null) {
                    return;
                }
                // Views may only be touched on the main thread; on the other path onResponse runs
                // on the worker, and a slow handler holds up the next call.
                if (onMainThread) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onResponse(event);
                        }
                    });
                } else {
                    handler.onResponse(event);
                }
            }
        });
    }

    private JSONObject call(rpcAction action, int requestId, String endpoint) {
        HttpURLConnection connection = null;
        try {
            JSONObject request = new JSONObject()
                    .put("jsonrpc", "2.0")
                    .put("id", requestId)
                    .put("method", action.getMethod())
                    .put("params", action.getParams());
            connection = (HttpURLConnection) new URL(endpoint != null ? endpoint : getServerUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // getInputStream throws for a status of 400 and up, so the error stream is read there
            // instead; that stream may be null when there is no body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in != null ? readAll(in) : "";
            // An error status with a JSON body passes through, so a JSON-RPC error in a 500 reply
            // keeps its message; any other body, such as an HTML 502 page, becomes code 502 with
            // the message "HTTP 502".
            if (status >= 400 && !body.trim().startsWith("{")) {
                return error(status, "HTTP " + status);
            }
            return new JSONObject(body);
        } catch (IOException | JSONException | RuntimeException e) {
            // RuntimeException is caught too, so a getParams that throws still gives the handler
            // an error event; code -1 marks these local failures, and String.valueOf turns a null
            // message into "null".
            return error(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String getServerUrl() {
        return FDNetworkCompanions.INSTANCE.getBaseUrl() + RPC_PATH;
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
