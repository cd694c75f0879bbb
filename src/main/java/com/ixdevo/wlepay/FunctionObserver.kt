package com.ixdevo.wlepay

import androidx.lifecycle.Observer

internal class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Observers wrapping the same function are equal, so removeObserver works
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
