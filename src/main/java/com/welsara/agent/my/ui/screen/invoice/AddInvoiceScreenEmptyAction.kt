/*
 * A shared callback that does nothing, for slots that require an action.
 */
package com.welsara.agent.my.ui.screen.invoice

object AddInvoiceScreenEmptyAction : () -> Unit {

    override fun invoke() {
        // doNothing
    }

}
