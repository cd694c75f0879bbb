package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.welsara.agent.my.bean.AuditItem
import com.ls.common.utils.WLFToast

/**
 * Runs after a successful audit: shows a toast, reports the id back, then leaves.
 */
internal class AuditCompleteAction(
    private val navController: NavHostController,
    private val itemDelegate: State<AuditItem?>
) : () -> Unit {
    override fun invoke() {
        WLFToast.normal("操作完成")
        // Hand the audited item id back to the previous screen so it can refresh
        navController.previousBackStackEntry?.savedStateHandle?.set("AUDIT_UPDATE", itemDelegate.value?.id ?: "")
        navController.popBackStack()
    }
}
