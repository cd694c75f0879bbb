/*
 * Returns DeviceOperatingInfoVM for the stored id whatever class is asked for, so it suits only
 * that view model.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DeviceOperatingInfoFactory(var id: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DeviceOperatingInfoVM(id) as T
    }

}
