/*
 * Wraps a plain function as a LiveData Observer that forwards each changed value to it. Equality
 * and hash come from the wrapped function, so two adapters built around the same lambda compare as
 * equal.
 */
package com.welsara.agent.login.vm

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * The hash comes from the same delegate that equals compares, which keeps equal adapters
     * hashing alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
