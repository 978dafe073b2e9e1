/*
 * Holds the theme and orientation in static fields shared app-wide, with orientation starting as
 * portrait.
 */
package com.alvelor.finedine.managers

import com.alvelor.finedine.models.Themes

class DesignManager {
    companion object {
        var theme: Themes? = null
        var orientation: String = "portrait"
    }
}
