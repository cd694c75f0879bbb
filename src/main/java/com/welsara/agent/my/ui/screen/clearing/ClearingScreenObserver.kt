/*
 * Adapts a Kotlin function to a lifecycle Observer, forwarding each emitted value straight to that
 * function.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ClearingScreenObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Other must be both an Observer and a FunctionAdapter, so a plain Observer never equals
        // an adapter.
        return other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        // Hashing the same delegate that equals compares keeps equal adapters in the same hash
        // bucket.
        return functionDelegate.hashCode()
    }
}
