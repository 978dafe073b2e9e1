/*
 * Callable retry action that holds an authentication request; each invoke sends that same request
 * again through the model.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.AuthenticationRequest

class SendAuthenticationRequestOnRetry(
    private val model: AuthViewModel,
    private val authenticationRequest: AuthenticationRequest
) : () -> Unit {
    override fun invoke() {
        model.sendAuthenticationRequest(authenticationRequest)
    }
}
