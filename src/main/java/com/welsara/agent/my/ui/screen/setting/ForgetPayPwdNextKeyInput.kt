/*
 * Handles one keypad key for the two password entries, filling the first up to six characters and
 * then the confirmation up to six. When the confirmation reaches six, a mismatch shows a toast and
 * clears both. A match calls the view model with the code and password, passing one callback that
 * pops the screen and one that clears both entries.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.welsara.agent.my.vm.SetPayPwdVM
import com.ls.common.utils.WLFToast

class ForgetPayPwdNextKeyInput(
    private val str: MutableState<String>,
    private val reStr: MutableState<String>,
    private val model: SetPayPwdVM,
    private val code: String,
    private val navController: NavHostController,
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        if (str.value.length < 6) {
            str.value = str.value + it
        } else {
            // With both entries at six characters, further keys are ignored until something clears
            // them.
            if (reStr.value.length < 6) {
                reStr.value = reStr.value + it
                if (reStr.value.length == 6) {
                    if (str.value != reStr.value) {
                        WLFToast.normal("两次密码输入不一致")
                        str.value = ""
                        reStr.value = ""
                    } else {
                        model.setPwd(
                            code,
                            str.value,
                            { navController.popBackStack() },
                            {
                                str.value = ""
                                reStr.value = ""
                            })

                    }
                }
            }
        }
    }

}
