/*
 * Pairs an optional callback with an optional error body, both defaulting to null.
 */
package com.alvelor.finedine.models

class ErrorState(
    var action: (() -> Unit)? = null,
    var errorBody: ErrorBody? = null
)
