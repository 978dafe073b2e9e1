/*
 * A closed set of outcomes: loading with a message, an ErrorState, or success carrying a string.
 */
package com.alvelor.finedine.models

sealed class State {
    class Loading(val message: String) : State()
    class Error(val errorState: ErrorState) : State()
    class Success(val data: String) : State()
}
