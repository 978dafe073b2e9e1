/*
 * Ticket dialog callbacks: a plain return, and two calls carrying a list position.
 */
package com.alvelor.finedine.interfaces

interface TicketDialogFragmentListener {
    fun onReturnValue()
    fun confirmed(position: Int)
    fun notifyAdapter(position: Int)
}
