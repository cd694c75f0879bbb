/*
 * Turns a plain (Any?) -> Unit function into an Observer: each onChanged call hands the value to
 * that function unchanged.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Adapts a plain function to a LiveData Observer.
private class DeviceManagerObserver (
    private val function: (Any?) -> Unit
): Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Two adapters match when both are Observer and FunctionAdapter and wrap equal functions, so
     * equals stays in line with hashCode.
     */
    override fun equals(other: Any?): Boolean = if (other !is Observer<*> || other !is FunctionAdapter) false else functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }

}
