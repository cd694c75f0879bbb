/*
 * A singleton String callback whose invoke discards the text it receives.
 */
package com.welsara.agent.my.ui.widget

object SearchInputValueChange : (String) -> Unit {
    override fun invoke(text: String) {}
}
