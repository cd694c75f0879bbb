/*
 * Supplies a no-argument click callback whose body does nothing.
 */
package com.welsara.agent.home.ui.widget

object SearchInputOnClick: () -> Unit {
    override fun invoke() {
    }
}
