package com.welsara.agent.my.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the audit list's model for the business types [queryTypeListStr] (codes joined by commas). */
class AuditManagementListModelFactory(private val queryTypeListStr: String) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Any requested class gets an AuditManagementListVM; asking for another model fails at this
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AuditManagementListVM(queryTypeListStr) as T
}
