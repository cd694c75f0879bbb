/*
 * Adapts a plain function into a LiveData Observer that forwards every changed value to that
 * function. Equality and hash code come from the wrapped function, so two wrappers around the same
 * function compare and hash equal.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class AuditManagementObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    /**
     * Matches any Observer that is also a FunctionAdapter whose delegate equals this one's, not
     * only instances of this class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function


    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(it: Any?) {
        function(it)
    }
}
