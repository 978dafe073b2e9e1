/*
 * Callable action that works like SendAuthenticationRequestOnRetry: each invoke resends the
 * captured authentication request through the model.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.AuthenticationRequest

class SendAuthenticationRequestOnRetryAgain(
    private val model: AuthViewModel,
    private val authenticationRequest: AuthenticationRequest
) : () -> Unit {
    override fun invoke() {
        model.sendAuthenticationRequest(authenticationRequest)
    }
}
