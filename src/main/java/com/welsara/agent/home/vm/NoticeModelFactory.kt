/*
 * Lets a NoticeVM be created with a type string, which the default no-argument factory cannot
 * supply.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NoticeModelFactory(var type: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
       return NoticeVM(type) as T
    }
}
