/*
 * Runs f concurrently for each element and returns the results in input order once all of them
 * finish.
 */
package com.alvelor.finedine.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun <A, B> Iterable<A>.pmap_requests(
    f: suspend (A) -> B
): List<B> = coroutineScope {
    map { async { f(it) } }.awaitAll()
}
