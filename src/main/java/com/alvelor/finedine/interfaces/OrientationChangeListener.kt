/*
 * Single no-argument callback for a change of orientation.
 */
package com.alvelor.finedine.interfaces

interface OrientationChangeListener {
    fun orientationChanged()
}
