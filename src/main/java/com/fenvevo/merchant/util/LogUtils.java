/*
 * Queues a JSON log payload for the backend as an rpcActionLog on the rpcManager singleton, which
 * does the sending.
 */
package com.fenvevo.merchant.util;

import com.fenvevo.merchant.Network.rpcActions.rpcActionLog;
import com.fenvevo.merchant.Network.rpcManager;

import org.json.JSONObject;

public final class LogUtils {

    private LogUtils() {
    }

    public static void sendLogToBackend(JSONObject payload) {
        rpcManager.Instance().postAction(new rpcActionLog(payload));
    }
}
