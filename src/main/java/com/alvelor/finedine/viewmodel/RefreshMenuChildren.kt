/*
 * Callable retry action that reruns getAllMenuChildren on the given model.
 */
package com.alvelor.finedine.viewmodel

class RefreshMenuChildren(private val model: AuthViewModel) : () -> Unit {
    override fun invoke() {
        model.getAllMenuChildren()
    }
}
