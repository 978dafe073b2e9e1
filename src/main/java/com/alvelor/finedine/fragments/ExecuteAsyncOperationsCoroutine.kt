/*
 * Suspending wrapper that simply calls the fragment's executeAsyncOperations.
 */
package com.alvelor.finedine.fragments

internal suspend fun ItemDetailFragment.executeAsyncOperationsCoroutine() {
    executeAsyncOperations()
}
