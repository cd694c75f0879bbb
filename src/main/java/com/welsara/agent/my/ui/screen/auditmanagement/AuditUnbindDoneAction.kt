/*
 * Ends an unbind review by toasting that the terminal SN was unbound unless refused, returning the
 * item id to the prior entry under AUDIT_UPDATE, and popping.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.welsara.agent.my.bean.AuditItem
import com.ls.common.utils.WLFToast

internal class AuditUnbindDoneAction(
    private val navController: NavHostController,
    private val isRefuseDelegate: MutableState<Boolean>,
    private val itemDelegate: State<AuditItem?>
) : () -> Unit {
    override fun invoke() {
        if (!isRefuseDelegate.value) {
            // Without an item the SN renders as the text null, while the id below becomes an empty
            // string.
            WLFToast.normal("终端SN：${itemDelegate.value?.posTusn}已成功解绑")
        }

        // Hand the audited item id back to the previous screen so it can refresh
        navController.previousBackStackEntry?.savedStateHandle?.set("AUDIT_UPDATE", itemDelegate.value?.id ?: "")
        navController.popBackStack()
    }
}
