/*
 * Sends the audit decision through AuditInfoVM.audit once the typed confirmation equals the
 * expected text, passing an AuditCompleteAction along.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.welsara.agent.my.bean.AuditItem
import com.welsara.agent.my.vm.AuditInfoVM
import com.ls.common.utils.WLFToast

internal class AuditSubmitAction(
    private val inputTxt: MutableState<String>,
    private val txt: String,
    private val model: AuditInfoVM,
    private val auditStatus: MutableState<Boolean>,
    private val itemDelegate: State<AuditItem?>,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Exact, case-sensitive match: "abc" against "ABC" shows a mismatch toast and submits
        // nothing.
        if (inputTxt.value != txt) {
            WLFToast.normal("填写内容不一致")
            return
        }

        // Status true sends TRUE and false sends REFUSE; a null item sends an empty id.
        model.audit(
            itemDelegate.value?.id ?: "",
            if (auditStatus.value) "TRUE" else "REFUSE",
            inputTxt.value,
            AuditCompleteAction(navController, itemDelegate)
        )
    }
}
