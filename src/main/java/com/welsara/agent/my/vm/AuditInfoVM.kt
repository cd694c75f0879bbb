/*
 * Holds one audit item for an id. Construction starts a load through MyRepository that fills item.
 * audit submits an approval decision and then runs the callback.
 */
package com.welsara.agent.my.vm

import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.AuditItem
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class AuditInfoVM(var id: String) : BaseViewModel() {
    /**
     * Stays null until a non-null result arrives, and a later null result keeps the previous
     * value.
     */
    val item = MutableStateFlow<AuditItem?>(null)

    init {
        info(id)
    }

    fun info(id: String) {
        launch({
            val bean = MyRepository.getDeviceAuditInfo(id)
            if (bean != null)
                item.value = bean
        }, loading = loading)
    }

    /**
     * 解绑设备审批
     */
    fun audit(auditId: String, auditStatus: String, reason: String, back: () -> Unit) {
        launch({
            MyRepository.audit(auditId, auditStatus, reason)
            // Runs only after MyRepository.audit returns; if that call throws, this line is not
            // reached.
            back.invoke()
        }, loading = loading)
    }

}
