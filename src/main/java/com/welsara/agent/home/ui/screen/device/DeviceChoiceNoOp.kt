/*
 * A shared do-nothing callback for any place that expects a () -> Unit.
 */
package com.welsara.agent.home.ui.screen.device

internal object DeviceChoiceNoOp : () -> Unit {
    override fun invoke() {}
}
