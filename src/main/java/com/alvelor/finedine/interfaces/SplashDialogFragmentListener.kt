/*
 * Callback interface with one no-argument method, setDeviceLastUpdate.
 */
package com.alvelor.finedine.interfaces

interface SplashDialogFragmentListener {
    fun setDeviceLastUpdate()
}
