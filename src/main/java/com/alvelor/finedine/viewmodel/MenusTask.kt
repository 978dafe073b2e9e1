/*
 * Wraps the repository's menus request as a suspending function of a coroutine scope; the Retrofit
 * string response comes back unparsed.
 */
package com.alvelor.finedine.viewmodel

import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class MenusTask(private val viewModel: AuthViewModel) : suspend (CoroutineScope) -> Response<String> {
    override suspend fun invoke(scope: CoroutineScope): Response<String> {
        return viewModel.authRepository.getMenus()
    }
}
