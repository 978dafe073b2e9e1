/*
 * Wi-Fi fragment callbacks: a notification, a confirmed ScanResult and a plain return.
 */
package com.alvelor.finedine.interfaces

import android.net.wifi.ScanResult

interface WifiFragmentListener {
    fun notifyFragment()
    fun confirmed(network: ScanResult)
    fun onReturnValue()
}
