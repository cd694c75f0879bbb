/*
 * Builds an AuditInfoVM for the given id whatever class is requested, casting it unchecked.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AuditInfoModelFactory(var id: String): ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AuditInfoVM(id) as T
    }
}
