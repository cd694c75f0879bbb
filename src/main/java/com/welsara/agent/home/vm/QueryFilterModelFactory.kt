/*
 * Returns a QueryFilterVM built with the stored type for any requested class, through an unchecked
 * cast.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welsara.agent.home.ui.screen.device.OperaType

class QueryFilterModelFactory(var type: OperaType) : ViewModelProvider.NewInstanceFactory() {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return QueryFilterVM(type) as T
    }
}
