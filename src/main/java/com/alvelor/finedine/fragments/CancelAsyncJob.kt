/*
 * Suspends until the fragment's asyncJob is cancelled and finished; asyncJob must be non-null.
 */
package com.alvelor.finedine.fragments

import kotlinx.coroutines.cancelAndJoin

suspend fun ItemDetailFragment.cancelAsyncJob() {
    asyncJob!!.cancelAndJoin()
}
