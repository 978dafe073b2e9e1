/*
 * Callback through which a fragment is asked to unregister all its receivers.
 */
package com.alvelor.finedine.interfaces

interface FragmentUnregisterReceiverListener {
    fun unregisterAllReceivers()
}
