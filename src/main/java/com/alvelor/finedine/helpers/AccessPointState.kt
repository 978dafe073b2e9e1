/*
 * Maps a scan result's capabilities text to the first matching security label.
 */
package com.alvelor.finedine.helpers

import android.net.wifi.ScanResult

/** Reads the security of a scanned Wi-Fi network from its capabilities; "Open" when it has none. */
object AccessPointState {
    fun getScanResultSecurity(scanResult: ScanResult): String {
        val cap = scanResult.capabilities ?: ""
        // Checked in this order, so "[WPA2-PSK-CCMP]" returns WPA2, not the WPA it also contains.
        val securityModes = arrayOf("WEP", "WPA3", "SAE", "WPA2", "WPA", "EAP")
        for (mode in securityModes) {
            if (cap.contains(mode)) return mode
        }
        return "Open"
    }
}
