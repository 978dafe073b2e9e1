package com.alvelor.finedine.models

/**
 * Plain holder, not persisted; action is an optional retry callback and may be null.
 */
class ErrorState {
    var errorBody: ErrorBody? = null
    var action: (() -> Unit)? = null
}
