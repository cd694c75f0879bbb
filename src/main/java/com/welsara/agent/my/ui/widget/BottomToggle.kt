/*
 * A singleton Boolean callback whose invoke ignores its argument and does nothing.
 */
package com.welsara.agent.my.ui.widget

internal object BottomToggle: (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {}
}
