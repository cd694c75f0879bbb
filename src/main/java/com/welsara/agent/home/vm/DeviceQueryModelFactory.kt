/*
 * Builds a DeviceQueryVM from the stored type and terminal list whatever class is asked for, so
 * the cast holds only for DeviceQueryVM requests.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.ui.screen.device.OperaType

class DeviceQueryModelFactory(
    var type: OperaType,
    var list: List<Terminal> = mutableListOf()
) :
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DeviceQueryVM(type, list) as T
    }
}
