/*
 * Runs the fragment's modifier and recommended-item preparation off the main thread and returns
 * the second step's Boolean result.
 */
package com.alvelor.finedine.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ItemDetailFragment.executeAsyncOperations(): Boolean =
        withContext(Dispatchers.Default) {
            prepareModifiers()
            prepareRecommendedItems()
        }
