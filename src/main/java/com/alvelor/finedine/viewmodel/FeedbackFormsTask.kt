/*
 * Wraps the repository's feedback forms request as a suspending function of a coroutine scope and
 * returns its Retrofit string response as is.
 */
package com.alvelor.finedine.viewmodel

import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class FeedbackFormsTask(private val viewModel: AuthViewModel) : suspend (CoroutineScope) -> Response<String> {
    override suspend fun invoke(scope: CoroutineScope): Response<String> {
        return viewModel.authRepository.getFeedbackForms()
    }
}
