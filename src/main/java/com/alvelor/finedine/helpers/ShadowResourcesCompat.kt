/*
 * Wraps ResourcesCompat.getFont so that any exception it throws reaches the caller as a checked
 * IOException carrying the id and the cause.
 */
package com.alvelor.finedine.helpers

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import java.io.IOException

/** Loads a font resource, reporting a missing or unreadable font as an IOException. */
object ShadowResourcesCompat {
    @Throws(IOException::class)
    fun getFont(context: Context, @FontRes id: Int): Typeface? {
        try {
            // A null result is passed back as is, not turned into an exception.
            return ResourcesCompat.getFont(context, id)
        } catch (e: Exception) {
            throw IOException("Font resource $id could not be loaded", e)
        }
    }
}
