/*
 * Adapts a nullable callback into a function; invoking it with none given does nothing.
 */
package com.alvelor.finedine

/** Runs the optional finish callback once the elastic animation is done. */
internal class ElasticFinishAction(private val onFinish: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        onFinish?.invoke()
    }
}
