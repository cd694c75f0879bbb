/*
 * Click handler for the reset-password submit button. It checks the form in a fixed order and
 * stops at the first failure with a toast. If every check passes, it clears focus and asks
 * ForgetVM.setPwd to apply the new password. Fields arrive as MutableState objects that are read
 * at click time, so the latest input is used.
 */
package com.welsara.agent.login.ui.screen

import android.text.TextUtils

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController

import com.welsara.agent.login.vm.ForgetVM
import com.ls.common.utils.StringUtils
import com.ls.common.utils.WLFToast

class SubmitClick(
    private val pwd: MutableState<TextFieldValue>,
    private val rePwd: MutableState<TextFieldValue>,
    private val focusManager: FocusManager,
    private val vm: ForgetVM,
    private val isLogin: Boolean,
    private val phone: MutableState<String>,
    private val code: MutableState<String>,
    private val agree: MutableState<Boolean>,
    private val username: MutableState<String>,
    private val showGoLogin: MutableState<Boolean>,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Phone is required even when isLogin is true, although username is then sent in its
        // place.
        if (TextUtils.isEmpty(phone.value)) {
            WLFToast.normal("请输入账号")
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            WLFToast.normal("请输入验证码")
            return
        }
        if (TextUtils.isEmpty(pwd.value.text)) {
            WLFToast.normal("请输入密码")
            return
        }
        // The format rule is inside StringUtils.isPassword; the toast describes it as 8 to 16
        // characters mixing digits and upper and lower case letters.
        if (!StringUtils.isPassword(pwd.value.text)) {
            WLFToast.normal("请输入8-16位数字和大小写英文组合")
            return
        }
        // Only the text is compared, so differing cursor or selection in the TextFieldValue does
        // not matter.
        if (pwd.value.text != rePwd.value.text) {
            WLFToast.normal("两次密码不一致")
            return
        }
        // Agreement is checked last, so its toast appears only once every field is valid.
        if (!agree.value) {
            WLFToast.normal("请阅读并同意《用户服务协议及隐私政策》")
            return
        }
        focusManager.clearFocus()
        vm.setPwd(if (isLogin) username.value else phone.value, pwd.value.text, code.value, ShowLoginOrPopCallback(isLogin, showGoLogin, navController))
    }
}
