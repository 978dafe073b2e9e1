package com.alvelor.finedine.managers

import java.util.TimerTask

/**
 * Runs once per second; counts ticks and retries the table socket once.
 */
internal class TableSocketRetryTask : TimerTask() {
    private var n = 0
    override fun run() {
        println(n)
        n++
        if (n == 3) { FDSocketManager.connectTableSocket(); cancel() } // reconnect once, on the third tick, then stop
    }
}
