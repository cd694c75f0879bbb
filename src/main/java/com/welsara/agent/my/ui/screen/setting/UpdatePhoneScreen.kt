/*
 * Screen for changing the account's phone number by entering the login password, the new phone
 * number and an SMS-style verification code. The three field values live in rememberSaveable
 * state, and UpdatePhoneVM supplies the countdown label through timeStr. The code button checks
 * the phone and then sets vShowCode, which lets CodeDialog request a code; the dialog's callback
 * starts the VM timer, which in turn relabels and disables that same button. The confirm button
 * checks all fields and hands them to vm.update, whose callback pops this screen.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.vm.UpdatePhoneVM
import com.ls.common.appNavController
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.StringUtils
import com.ls.common.utils.WLFToast
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.Input
import com.ls.common.widget.SimpleButton
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.CodeDialog

@Composable
fun UpdatePhoneScreen() {
    // The fixed key means recompositions get back the same UpdatePhoneVM from the current
    // ViewModelStoreOwner, so a running countdown in timeStr carries over.
    val vm = viewModel<UpdatePhoneVM>(key = "UpdatePhoneScreen")
    val navController = appNavController.current
    val focus = LocalFocusManager.current

    // rememberSaveable keeps typed values across configuration changes; each field starts empty,
    // which the blank checks in the confirm handler reject.
    var pwd by rememberSaveable { mutableStateOf("") }
    var phone by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }

    // One value drives both the label and the enabled flag of the code button below;
    // collectAsState recomposes the screen on every new emission.
    val time by vm.timeStr.collectAsState()

    // Kept as the MutableState object, not a delegated var, because CodeDialog is passed the state
    // itself; only the code button sets it to true, and only after the phone passes both checks.
    val vShowCode = rememberSaveable { mutableStateOf(false) }

    // A null indication with its own interaction source gives no ripple, so a tap on empty space
    // only clears focus from whichever Input holds it.
    Box(modifier = Modifier.fillMaxSize().systemBarsPadding().clickable(
        interactionSource = remember { MutableInteractionSource() }, indication = null
    ) { focus.clearFocus() }, contentAlignment = Alignment.TopStart) {
        Scaffold(topBar = {
            TitleBar(backgroundColor = Color.White, navigationIcon = {
                BackIcon { navController.popBackStack() }
            })
        }, backgroundColor = Color.White) {

            Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = "更换手机号",
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFamily
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The password field is capped at 16 characters and masked, and its trailing slot
                // holds the forgot-password link.
                Input(pwd,
                    maxLength = 16,
                    hint = "请输入登录密码",
                    visualTransformation = PasswordVisualTransformation(),
                    showLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                    digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
                    onValueChange = { pwd = it },
                    placeholder = {
                        SimpleButton(onClick = {
                            navController.popBackStack()
                            navController.navigate(MyRoute.UpdatePhoneByPhone.route)
                        }) {
                            Text(
                                text = "忘记密码",
                                color = CFCC91A,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = pingFangFamily
                            )
                        }
                    })

                Spacer(modifier = Modifier.height(6.dp))

                // The 11-character cap only limits length; whether the number is valid is checked
                // by StringUtils.isMobileNum in both button handlers.
                Input(phone,
                    maxLength = 11,
                    hint = "请输入手机号",
                    showLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    digits = "0123456789",
                    onValueChange = { phone = it })

                Spacer(modifier = Modifier.height(6.dp))

                Input(code,
                    maxLength = 6,
                    hint = "请输入验证码",
                    showLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    digits = "0123456789",
                    visualTransformation = VisualTransformation.None,
                    onValueChange = { code = it },
                    placeholder = {
                        SimpleButton(
                            // Disabled while the countdown text (containing "S") is shown
                            enabled = !time.contains("S"),
                            onClick = {
                                if (phone.isBlank()) {
                                    WLFToast.normal("请输入新手机号")
                                    return@SimpleButton
                                }

                                if (!StringUtils.isMobileNum(phone)) {
                                    WLFToast.normal("您输入的是一个无效的手机号码")
                                    return@SimpleButton
                                }

                                vShowCode.value = true
                            }) {
                            Text(
                                text = time,
                                color = CFCC91A,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = pingFangFamily
                            )
                        }
                    })

                // Checks run in a fixed order (password, phone blank, phone format, code blank)
                // and each failure returns early, so only one toast appears; with both password
                // and phone empty, only the password toast shows. The code is only checked for
                // being non-blank, so a three-digit code still reaches vm.update.
                GradientButton(
                    modifier = Modifier.padding(top = 30.dp, bottom = 8.dp),
                    text = "确认",
                    onClick = {
                        if (pwd.isBlank()) {
                            WLFToast.normal("请输入密码")
                            return@GradientButton
                        }

                        if (phone.isBlank()) {
                            WLFToast.normal("请输入新手机号")
                            return@GradientButton
                        }

                        if (!StringUtils.isMobileNum(phone)) {
                            WLFToast.normal("您输入的是一个无效的手机号码")
                            return@GradientButton
                        }

                        if (code.isBlank()) {
                            WLFToast.normal("请输入验证码")
                            return@GradientButton
                        }

                        vm.update(pwd, phone, code) {
                            navController.popBackStack()
                        }
                    })
            }
        }


        // CodeDialog comes after the Scaffold inside the Box, so it draws above the form. It reads
        // the current phone on every recomposition, and its trailing lambda starts the VM timer,
        // whose timeStr then appears on the code button.
        CodeDialog(vShowCode, type = "3", phoneOrUsername = phone) {
            vm.starTimer()
        }
    }
}
