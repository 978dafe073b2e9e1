/*
 * Suspends until the fragment's asyncJob completes; throws if asyncJob is null.
 */
package com.alvelor.finedine.fragments

internal suspend fun ItemDetailFragment.joinAsyncJobCoroutine() {
    asyncJob!!.join()
}
