/*
 * Supplies a String callback that discards each value it receives.
 */
package com.welsara.agent.home.ui.widget

object SearchInputOnValueChange : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
