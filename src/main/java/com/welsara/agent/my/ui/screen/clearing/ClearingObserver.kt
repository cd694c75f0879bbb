package com.welsara.agent.my.ui.screen.clearing

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; two wrappers are equal when they wrap the same function.
private class ClearingObserver(private val function: (event: Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(event: Any?) {
        function(event)
    }

    /**
     * Equality checks both Observer and FunctionAdapter, so removeObserver can match a wrapper
     * built from the same function instead of requiring this exact instance.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Hashes the wrapped function to agree with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
