/*
 * Closes an unbind review: a toast saying the terminal SN was unbound unless the decision was a
 * refusal, the item id returned to the previous entry under AUDIT_UPDATE, then a pop.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.welsara.agent.my.bean.AuditItem
import com.ls.common.utils.WLFToast

internal class AuditReentryDoneAction(
    private val navController: NavHostController,
    private val isRefuseDelegate: MutableState<Boolean>,
    private val itemDelegate: State<AuditItem?>
) : () -> Unit {
    override fun invoke() {
        if (!isRefuseDelegate.value) {
            WLFToast.normal("终端SN：${itemDelegate.value?.posTusn}已成功解绑")
        }

        // Hand the audited item id back to the previous screen so it can refresh
        navController.previousBackStackEntry?.savedStateHandle?.set("AUDIT_UPDATE", itemDelegate.value?.id ?: "")
        // Popping must follow the write, since afterwards previousBackStackEntry would name a
        // different entry.
        navController.popBackStack()
    }
}
