/*
 * Lets callers cancel a nullable Job field without a null check.
 */
package com.alvelor.finedine.helpers

import kotlinx.coroutines.Job

/** Cancels the job if it is still running; a null or finished job is left alone. */
fun Job?.cancelIfActive() {
    if (this?.isActive == true) cancel()
}
