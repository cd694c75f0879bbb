/*
 * Validates the login form in a fixed order: account, then its phone format, then password or
 * code, then agreement. It stops at the first failure with a toast. Only when every check passes
 * does it call model.login with the mode, account and password text, running loginSuccess from the
 * completion lambda.
 */
package com.welsara.agent.login.ui.screen

internal class LoginSubmit(
    private val password: androidx.compose.runtime.MutableState<androidx.compose.ui.text.input.TextFieldValue>,
    private val model: com.welsara.agent.login.vm.LoginVM,
    private val phone: androidx.compose.runtime.MutableState<String>,
    private val isPhone: androidx.compose.runtime.MutableState<Boolean>,
    private val agree: androidx.compose.runtime.MutableState<Boolean>,
    private val loginSuccess: () -> Unit,
) : (() -> Unit) {
    override operator fun invoke() {
        // An empty account is rejected first, and the toast wording depends on whether phone mode
        // is on.
        if (android.text.TextUtils.isEmpty(phone.value)) {
            if (isPhone.value) {
                com.ls.common.utils.WLFToast.normal("请输入手机号码")
            } else {
                com.ls.common.utils.WLFToast.normal("请输入账号")
            }
            return
        }
        // The mobile-number format check applies only in phone mode; account mode accepts any
        // non-empty name.
        if ((
                isPhone.value &&
                    !com.ls.common.utils.StringUtils.isMobileNum(
                        phone.value,
                    )
                )
        ) {
            com.ls.common.utils.WLFToast.normal("请输入正确的手机号码")
            return
        }
        if (android.text.TextUtils.isEmpty(password.value.text)) {
            if (isPhone.value) {
                com.ls.common.utils.WLFToast.normal("请输入验证码")
            } else {
                com.ls.common.utils.WLFToast.normal("请输入密码")
            }
            return
        }
        if (!agree.value) {
            com.ls.common.utils.WLFToast.normal("请阅读并同意《用户服务协议及隐私政策》")
            return
        }
        model.login(
            isPhone.value,
            phone.value,
            password.value.text,
        ) {
            loginSuccess()
        }
    }
}
