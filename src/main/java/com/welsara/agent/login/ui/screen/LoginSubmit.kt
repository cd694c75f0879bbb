package com.welsara.agent.login.ui.screen

/**
 * Checks run in this order and stop at the first failure with a toast: empty account, invalid
 * mobile number (code mode only), empty password or code, then agreement not accepted.
 */
internal class LoginSubmit(
    private val password: androidx.compose.runtime.MutableState<androidx.compose.ui.text.input.TextFieldValue>,
    private val model: com.welsara.agent.login.vm.LoginVM,
    private val phone: androidx.compose.runtime.MutableState<String>,
    private val isPhone: androidx.compose.runtime.MutableState<Boolean>,
    private val agree: androidx.compose.runtime.MutableState<Boolean>,
    private val loginSuccess: () -> Unit,
) : (() -> Unit) {
    override operator fun invoke() {
        if (android.text.TextUtils.isEmpty(com.welsara.agent.login.ui.screen.readPhone(phone))) {
            if (com.welsara.agent.login.ui.screen.readIsPhone(isPhone)) {
                com.ls.common.utils.WLFToast.normal("请输入手机号码")
            } else {
                com.ls.common.utils.WLFToast.normal("请输入账号")
            }
            return
        }
        if ((
                com.welsara.agent.login.ui.screen.readIsPhone(isPhone) &&
                    !com.ls.common.utils.StringUtils.isMobileNum(
                        com.welsara.agent.login.ui.screen.readPhone(phone),
                    )
                )
        ) {
            com.ls.common.utils.WLFToast.normal("请输入正确的手机号码")
            return
        }
        if (android.text.TextUtils.isEmpty(password.value.text)) {
            if (com.welsara.agent.login.ui.screen.readIsPhone(isPhone)) {
                com.ls.common.utils.WLFToast.normal("请输入验证码")
            } else {
                com.ls.common.utils.WLFToast.normal("请输入密码")
            }
            return
        }
        if (!com.welsara.agent.login.ui.screen.readAgree(agree)) {
            com.ls.common.utils.WLFToast.normal("请阅读并同意《用户服务协议及隐私政策》")
            return
        }
        // Reached only when every check passes. loginSuccess runs from the callback handed to the
        // model.
        model.login(
            com.welsara.agent.login.ui.screen.readIsPhone(isPhone),
            com.welsara.agent.login.ui.screen.readPhone(phone),
            password.value.text,
        ) {
            loginSuccess()
        }
    }
}
