/*
 * Builds an AuditInfoVM for the given id, whatever view model class is requested.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AuditInfoModelFactory(var id: String) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AuditInfoVM(id) as T
    }
}
