/*
 * Gates a tip on the agreement checkbox: when agree is false it shows a toast and returns,
 * otherwise it sets showTip to true.
 */
package com.welsara.agent.login.ui.screen

internal class AgreeTip(
    private val showTip: androidx.compose.runtime.MutableState<Boolean>,
    private val agree: androidx.compose.runtime.MutableState<Boolean>,
) : (() -> Unit) {
    override operator fun invoke() {
        if (!agree.value) {
            com.ls.common.utils.WLFToast.normal("请阅读并同意《用户服务协议及隐私政策》")
            return
        }
        showTip.value = true
    }
}
