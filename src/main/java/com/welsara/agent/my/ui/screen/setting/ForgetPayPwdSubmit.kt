/*
 * Submits the entered code. An empty code shows a toast and stops. Otherwise the view model checks
 * the code, and its callback leaves this screen for the next route.
 */
package com.welsara.agent.my.ui.screen.setting

import android.text.TextUtils

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.vm.ForgetPayPwdVM
import com.ls.common.utils.WLFToast

class ForgetPayPwdSubmit(
    private val vm: ForgetPayPwdVM,
    private val codeState: MutableState<String>,
    private val navController: NavHostController,
) : Function0<Unit> {

    override fun invoke() {
        if (TextUtils.isEmpty(codeState.value)) {
            WLFToast.normal("请输入验证码")
            return
        }
        vm.check(codeState.value)
        {
            // Popping first removes this screen, so back from the next one skips it. The code
            // becomes the last path segment, e.g. "/1234".
            navController.popBackStack()
            navController.navigate(MyRoute.ForgetPayPwdNext.route + "/" + codeState.value)
        }
    }

}
