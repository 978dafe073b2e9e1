/*
 * Gives the staff screens a shared AppCompatActivity parent whose endActivity hook a subclass can
 * override to run its own cleanup before finish.
 */
package com.alvelor.finedine.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the staff-side screens (settings, profile, tickets, waiter, waiter detail). Unlike
 * BaseActivity it has no return-to-home or campaign timers, so these screens stay open.
 */
open class BaseWaiterActivity : AppCompatActivity() {

    /**
     * Closes the screen; WaiterActivity releases its receivers first.
     */
    open fun endActivity() {
        finish()
    }
}
