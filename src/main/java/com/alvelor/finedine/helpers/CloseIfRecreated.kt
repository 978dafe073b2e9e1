package com.alvelor.finedine.helpers

import androidx.fragment.app.DialogFragment
import com.alvelor.finedine.FinedineApplication

/**
 * A dialog the system recreates without what it was opened with (opened is false) closes, and
 * lets other dialogs open, as its onDismiss does.
 */
fun DialogFragment.closeIfRecreatedWithout(opened: Boolean) {
    if (!opened) {
        FinedineApplication.dialogShowing = false
        dismissAllowingStateLoss()
    }
}
