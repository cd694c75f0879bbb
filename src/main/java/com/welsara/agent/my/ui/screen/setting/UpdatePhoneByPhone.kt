/*
 * Lets the signed-in user replace their phone number. The screen shows the current number and
 * collects three values: a code for the old number, the new number, and a code for the new number.
 * Each code is requested through its own CodeDialog. Each dialog opens from a local visibility
 * flag, and its callback calls one of UpdatePhoneVM's timer methods. Two timer texts from the view
 * model label the request buttons and decide whether those buttons are enabled. Confirming runs
 * the field checks in order and then passes the values to vm.update, along with a callback that
 * leaves the screen.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welsara.agent.my.vm.UpdatePhoneVM
import com.ls.common.appNavController
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.user.getUser
import com.ls.common.utils.StringUtils
import com.ls.common.utils.WLFToast
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.Input
import com.ls.common.widget.SimpleButton
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.CodeDialog

/**
 * All form state lives in remembered MutableStates, so it survives recomposition but is dropped
 * when the screen leaves composition.
 */
@Composable
fun UpdatePhoneByPhoneScreen() {
    // The explicit key gives this screen its own UpdatePhoneVM entry in the ViewModelStore,
    // separate from any instance requested under a different key or the default one.
    val vm = viewModel<UpdatePhoneVM>(key = "UpdatePhoneByPhoneScreen")
    val controller = appNavController.current
    val manager = LocalFocusManager.current
    val oldPhone = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val userId = remember { mutableStateOf("") }
    // Keyed on Unit, this runs once each time the screen enters composition. Until it finishes,
    // the old number shows as empty text and userId stays empty, which is what the old-number
    // dialog would receive if opened first.
    LaunchedEffect(Unit) {
        val user = getUser()
        if (user != null) {
            // A null phoneNo is shown as an empty string.
            oldPhone.value = user.phoneNo ?: ""
            userId.value = user.username
        }
    }
    val newCode = remember { mutableStateOf("") }
    val oldCode = remember { mutableStateOf("") }
    // collectAsState without an initial value reads StateFlows. timeStr labels the new-number
    // request button and timeStr2 labels the old-number one.
    val timeStr = vm.timeStr.collectAsState()
    val timeStr2 = vm.timeStr2.collectAsState()
    val codeDialogShow = remember { mutableStateOf(false) }
    val codeDialogShow2 = remember { mutableStateOf(false) }
    // A tap not consumed by a child clears focus from the inputs. indication = null, with a
    // dedicated interaction source, keeps that tap free of a ripple.
    Box(modifier = Modifier
        .fillMaxSize()
        .systemBarsPadding()
        .clickable(interactionSource = remember { MutableInteractionSource() },
            indication = null) {
            manager.clearFocus()
        }) {
        Scaffold(backgroundColor = Color.White, topBar = {
            TitleBar(backgroundColor = Color.White, navigationIcon = {
                BackIcon {
                    controller.popBackStack()
                }
            })
        }) {
            Column(modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(text = "更换手机号",
                    fontFamily = pingFangFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = 24.sp,
                    color = MaterialTheme.colors.onSurface)
                Spacer(modifier = Modifier.height(24.dp))
                Box(modifier = Modifier.height(56.dp), contentAlignment = Alignment.CenterStart) {
                    Text(text = oldPhone.value,
                        fontFamily = pingFangFamily,
                        fontWeight = FontWeight.Medium,
                        fontSize = 18.sp,
                        color = MaterialTheme.colors.onSurface)
                }
                Divider(color = lineColor, thickness = 1.dp)
                Spacer(modifier = Modifier.height(6.dp))
                Input(value = oldCode.value,
                    hint = "请输入原手机验证码",
                    onValueChange = { oldCode.value = it },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    digits = "0123456789",
                    maxLength = 6,
                    visualTransformation = VisualTransformation.None,
                    placeholder = {
                        SimpleButton(onClick = { codeDialogShow2.value = true },
                            enabled = !timeStr2.value.contains("S")) {
                            // The button is disabled while timeStr2 contains an uppercase S. For
                            // example, a text like "59S" disables it, and a text without S enables
                            // it again. Tapping only opens the dialog; the timer method is called
                            // from the dialog's callback.
                            Text(text = timeStr2.value,
                                color = CFCC91A,
                                fontFamily = pingFangFamily,
                                fontWeight = FontWeight.Normal,
                                fontSize = 16.sp)
                        }
                    })
                Spacer(modifier = Modifier.height(6.dp))
                // The input itself caps entry at 11 digits. Format is checked only when requesting
                // the new code or confirming.
                Input(value = phone.value,
                    hint = "请输入手机号",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    digits = "0123456789",
                    maxLength = 11,
                    onValueChange = { phone.value = it })
                Spacer(modifier = Modifier.height(6.dp))
                Input(value = newCode.value,
                    hint = "请输入新手机验证码",
                    onValueChange = { newCode.value = it },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    digits = "0123456789",
                    maxLength = 6,
                    visualTransformation = VisualTransformation.None,
                    placeholder = {
                        SimpleButton(onClick = {
                            if (phone.value.isBlank()) {
                                // The new number must be non-blank and pass
                                // StringUtils.isMobileNum before the dialog opens. Each failure
                                // shows a toast and returns without opening it.
                                WLFToast.normal("请输入新手机号")
                                return@SimpleButton
                            }
                            if (!StringUtils.isMobileNum(phone.value)) {
                                WLFToast.normal("您输入的是一个无效的手机号码")
                                return@SimpleButton
                            }
                            codeDialogShow.value = true
                        }, enabled = !timeStr.value.contains("S")) {
                            // Same enable rule as the old-number button, driven by timeStr
                            // instead.
                            Text(text = timeStr.value,
                                color = CFCC91A,
                                fontFamily = pingFangFamily,
                                fontWeight = FontWeight.Normal,
                                fontSize = 16.sp)
                        }
                    })
                GradientButton(modifier = Modifier.padding(top = 30.dp, bottom = 8.dp),
                    text = "确认") {
                    // Checks run in a fixed order and stop at the first failure with a toast: old
                    // code, new number blank, new number format, new code. Codes are checked only
                    // for blankness, so a code shorter than the six-digit input cap still passes.
                    if (oldCode.value.isBlank()) {
                        WLFToast.normal("请输入原手机验证码")
                        return@GradientButton
                    }
                    if (phone.value.isBlank()) {
                        WLFToast.normal("请输入新手机号")
                        return@GradientButton
                    }
                    if (!StringUtils.isMobileNum(phone.value)) {
                        WLFToast.normal("您输入的是一个无效的手机号码")
                        return@GradientButton
                    }
                    if (newCode.value.isBlank()) {
                        WLFToast.normal("请输入新手机验证码")
                        return@GradientButton
                    }
                    // The trailing lambda pops this screen off the back stack. When it runs is
                    // decided inside UpdatePhoneVM.update.
                    vm.update(oldCode.value, phone.value, newCode.value, true) {
                        controller.popBackStack()
                    }
                }
            }
        }
        //获取新手机号验证码
        CodeDialog(codeDialogShow, "3", phone.value) {
            // This dialog stays in the tree at all times and reads codeDialogShow for visibility.
            // It receives the live phone.value, so edits made after it opens still reach it. Its
            // callback calls vm.starTimer.
            vm.starTimer()
        }
        //获取原手机号验证码
        CodeDialog(codeDialogShow2, "1", userId.value, true) {
            // Same pattern for the old number, except it receives userId instead of a phone number
            // and passes an extra true argument. Its callback calls vm.starTimer2.
            vm.starTimer2()
        }
    }
}
