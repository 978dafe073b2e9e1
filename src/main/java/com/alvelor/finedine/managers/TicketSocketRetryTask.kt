package com.alvelor.finedine.managers

import java.util.TimerTask

/**
 * Runs once per second; counts ticks and retries the ticket socket once.
 */
internal class TicketSocketRetryTask : TimerTask() {
    private var n = 0
    override fun run() {
        println(n)
        n++
        if (n == 3) { FDSocketManager.connectTicketSocket(); cancel() } // reconnect once, on the third tick, then stop
    }
}
