/*
 * A singleton no-argument callback; invoke forwards to onClick, which does nothing.
 */
package com.welsara.agent.my.ui.widget

object SearchInputEmptyAction: () -> Unit {
    override fun invoke() {
        onClick()
    }

    fun onClick() {

    }
}
