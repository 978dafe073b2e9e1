/*
 * Ends request progress in one of two forms, a callback or a dialog; ResponseProgressHandler
 * routes each reply to success or error handling and then ends that progress.
 */
package com.fenvevo.merchant.helpers;

import android.app.Dialog;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;

/**
 * Ends the progress shown for a request: a handler is told the request finished, a dialog is
 * dismissed.
 */
public class RpcEventProgressHelper {

    public interface RpcEventHandler {
        void onRpcEventFinished(rpcEvent event);
    }

    public static void finish(RpcEventHandler handler, rpcEvent event) {
        if (handler != null) {
            handler.onRpcEventFinished(event);
        }
    }

    /**
     * The event is not used; a dialog already dismissed or never shown is left alone.
     */
    public static void finish(Dialog dialog, rpcEvent event) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Receives the reply of one request: an error reply (or none) goes to onError, any other to
     * onSuccess; the progress is finished afterwards in both cases.
     */
    public abstract static class ResponseProgressHandler<E extends rpcEvent> {
        private final RpcEventHandler mHandler;
        private final Dialog mDialog;

        /**
         * Exactly one target is set per handler; a null handler is allowed, and then finishing
         * does nothing.
         */
        public ResponseProgressHandler(RpcEventHandler handler) {
            mHandler = handler;
            mDialog = null;
        }

        public ResponseProgressHandler(Dialog dialog) {
            mHandler = null;
            mDialog = dialog;
        }

        public abstract void onError(rpcEvent event);

        public abstract void onSuccess(E event);

        @SuppressWarnings("unchecked")
        public void onResponse(rpcEvent event) {
            if (event == null || event.isError()) {
                onError(event);
            } else {
                // The cast is unchecked because of erasure, so a reply of another type fails only
                // where the subclass uses E.
                onSuccess((E) event);
            }
            // Progress ends only after onError or onSuccess returns, so a dialog stays up while
            // they run.
            if (mDialog != null) {
                finish(mDialog, event);
            } else {
                finish(mHandler, event);
            }
        }
    }
}
