/*
 * Wraps the repository's ads request as a suspending function of a coroutine scope and hands back
 * the raw Retrofit string response.
 */
package com.alvelor.finedine.viewmodel

import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class AdsTask(private val viewModel: AuthViewModel) : suspend (CoroutineScope) -> Response<String> {
    override suspend fun invoke(scope: CoroutineScope): Response<String> {
        return viewModel.authRepository.getAds()
    }
}
