/*
 * Closes the audit screen, reading the refuse flag and item that the accept and refuse actions
 * share.
 */
package com.welsara.agent.home.ui.screen.device.audit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.welsara.agent.home.bean.AuditItem
import com.ls.common.utils.LiveDataBus
import com.ls.common.utils.WLFToast

/** 审核完成：未拒绝时提示解绑成功，回传审核项 id，通知首页刷新并返回上一页。 */
internal class UnbindAction(
    private val navController: NavHostController,
    private val isRefuseDelegate: MutableState<Boolean>,
    private val itemDelegate: State<AuditItem?>,
) : () -> Unit {
    override fun invoke() {
        // Only an accept shows the toast; a null item prints the SN as null.
        if (!isRefuseDelegate.value) {
            val item = itemDelegate.value
            WLFToast.normal("终端SN：${item?.posTusn}已成功解绑")
        }
        // Set before popping; with no previous entry this is skipped, and a null item stores an
        // empty id.
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "AUDIT_UPDATE",
            itemDelegate.value?.id ?: "",
        )
        // Sent for accepts and refusals alike.
        LiveDataBus.getInstance().with("HOME_KEY", Int::class.java).value = 1
        navController.popBackStack()
    }
}
