/*
 * Fetches the audit record for the given id when constructed and exposes it in item; audit submits
 * a decision under the same loading state.
 */
package com.welsara.agent.home.vm

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.AuditItem
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class AuditInfoVM(var id: String) : BaseViewModel() {
    val item = MutableStateFlow<AuditItem?>(null)

    init {
        info(id)
    }

    fun info(id: String) {
        launch({
            val auditItem=HomeRepository.getDeviceAuditInfo(id)
            // A null result leaves item unchanged, so it stays null until a record arrives.
            if (auditItem!=null) {
                item.value=auditItem
            }
        }, loading = loading)
    }

    fun audit(auditId: String, auditStatus: String, reason: String, back: () -> Unit) {
        launch({
            HomeRepository.audit(auditId, auditStatus, reason)
            back()
        }, loading = loading)
    }
}
