/*
 * Zero-argument callback that, on each call, sets the view model's policyIndex to its fixed index.
 */
package com.welsara.agent.acquisition.ui.screen

import com.welsara.agent.acquisition.vm.AcquisitionVM

internal class SelectPolicyIndex(private val model: AcquisitionVM, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        model.policyIndex = index
    }
}
