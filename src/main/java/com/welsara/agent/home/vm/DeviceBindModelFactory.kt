/*
 * Creates a DeviceBindVM with the given policyCode for any requested ViewModel class.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DeviceBindModelFactory (
    var policyCode: String
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return DeviceBindVM(policyCode) as T
    }
}
