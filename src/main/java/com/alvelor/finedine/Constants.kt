package com.alvelor.finedine

object Constants {
    /** The action of an error popup that only closes it (no retry). */
    val ACTION_NORMAL: (() -> Unit)? = null
}
