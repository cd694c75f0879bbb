/*
 * A no-op callback for places that require a () -> Unit.
 */
package com.welsara.agent.home.ui.screen.device.allocation

internal object DoNothing : () -> Unit {
    override fun invoke() {
        // No Action
    }
}
