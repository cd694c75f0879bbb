/*
 * Supplies a Boolean callback that ignores its argument and does nothing.
 */
package com.welsara.agent.home.ui.widget

object BottomOnChange : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
