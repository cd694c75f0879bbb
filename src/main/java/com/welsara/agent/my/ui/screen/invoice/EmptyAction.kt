/*
 * Holds a no-argument callback whose invoke does nothing, for any slot that needs a () -> Unit.
 */
package com.welsara.agent.my.ui.screen.invoice

private object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
