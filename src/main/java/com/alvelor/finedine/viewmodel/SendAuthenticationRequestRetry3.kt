/*
 * Holds a view model and one authentication request so the request can be sent later through a
 * plain no-argument callback.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.AuthenticationRequest

// Sends the same authentication request again.
internal class SendAuthenticationRequestRetry3(
    private val viewModel: AuthViewModel,
    private val request: AuthenticationRequest
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAuthenticationRequest(request)
    }
}
