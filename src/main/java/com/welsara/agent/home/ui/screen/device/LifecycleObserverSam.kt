/*
 * Wraps a function as a LiveData Observer, passing each changed value to it.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.lifecycle.Observer

/** 将函数包装为 Observer，相等性按所包装的函数判断 */
internal class LifecycleObserverSam<T>(private val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Two wrappers count as equal when their functions are equal, so separate wrappers match.
     */
    override fun equals(other: Any?): Boolean =
        other is LifecycleObserverSam<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
