package com.welsara.agent.home.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds DeviceOperatingRecordVM for one record group (1 settings, 2 allocation, 3 binding). */
class DeviceOperatingRecordFactory(private val type: Int) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this factory returns a DeviceOperatingRecordVM whatever class
        // is requested.
        return DeviceOperatingRecordVM(type) as T
    }
}
