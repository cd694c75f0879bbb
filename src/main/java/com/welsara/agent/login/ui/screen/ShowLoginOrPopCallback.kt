/*
 * Completion callback that SubmitClick passes to ForgetVM.setPwd. Depending on isLogin, it either
 * raises a flag for a login prompt or shows a success toast and leaves the screen.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.ls.common.utils.WLFToast

class ShowLoginOrPopCallback(private val isLogin: Boolean, private val showGoLogin: MutableState<Boolean>, private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        // When isLogin is true, the screen stays and only showGoLogin changes; otherwise the back
        // stack is popped.
        if (isLogin) {
            showGoLogin.value = true
        } else {
            WLFToast.normal("密码重置成功！")
            navController.popBackStack()
        }
    }
}
