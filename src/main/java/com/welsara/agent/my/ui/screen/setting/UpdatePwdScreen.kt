/*
 * Builds the change-login-password screen: masked fields for the old password, the new password
 * and its confirmation, a confirm button and a success dialog. Text entry goes through an in-app
 * KeyBoardScreen instead of the system input method. Each field's focus callback records the
 * active field in type and toggles showKeyboard, and the overlay edits the matching state. Confirm
 * checks the input locally, then calls UpdatePwdVM.update, whose callback raises the TipDialog.
 * Closing that dialog runs vm.logout with the caller's logout lambda, and a back-stack LiveData
 * lets the forget-password flow pop this screen.
 */
package com.welsara.agent.my.ui.screen.setting

import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.my.vm.UpdatePwdVM
import com.ls.common.appNavController
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.StringUtils
import com.ls.common.utils.WLFToast
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.Input2
import com.ls.common.widget.SimpleButton
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.TipDialog
import unnamed.KeyBoardScreen

/**
 * 修改登录密码
 */
@Composable
fun UpdatePwdScreen(
    logout: (backToLogin: Boolean) -> Unit,
    forget: () -> Unit
) {
    val controller = appNavController.current
    // viewModel() scopes the UpdatePwdVM to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same instance and does not repeat pending work.
    val vm = viewModel<UpdatePwdVM>()
    val manager = LocalFocusManager.current
    // The three field states use plain remember, so unlike type and showKeyboard they are not
    // restored after an activity recreation. Their text is what validation and vm.update read.
    val oPwd = remember { mutableStateOf(TextFieldValue()) }
    val pwd = remember { mutableStateOf(TextFieldValue()) }
    val rePwd = remember { mutableStateOf(TextFieldValue()) }
    val show = remember { mutableStateOf(false) }
    // Runs on every recomposition, setting a white status bar with dark icons whenever the theme
    // is light.
    rememberSystemUiController().setStatusBarColor(Color.White, MaterialTheme.colors.isLight)
    // Index of the field the custom keyboard edits: 0 for the old password, 1 for the new one, 2
    // for the confirmation. rememberSaveable keeps it and the overlay's visibility across
    // configuration changes.
    val type = rememberSaveable { mutableStateOf(0) }
    val showKeyboard = rememberSaveable { mutableStateOf(false) }
    val owner = LocalLifecycleOwner.current


    // This observer is registered once while this screen is in composition. When the forget-password
    // flow writes FORGET_KEY into this entry's savedStateHandle, this screen pops itself off the
    // back stack.
    DisposableEffect(controller, owner) {
        // Looked up once when the effect starts, so it binds to whichever back-stack entry is on
        // top at that moment. If there is none, liveData is null and nothing is observed.
        val liveData = controller.currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Int>("FORGET_KEY")
        val observer = Observer<Int> {
            // 收到通知后返回上一页
            controller.popBackStack()
        }
        // LiveData hands its current value to a new observer, so if FORGET_KEY was already set
        // when this registers, the screen pops at once. Delivery happens only while owner is at
        // least started.
        liveData?.observe(owner, observer)
        // Removing the observer on dispose, and when a changed controller or owner restarts the
        // effect, keeps an old observer from popping whatever screen is on top later.
        onDispose { liveData?.removeObserver(observer) }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // A tap on empty space clears focus, so the fields' focus callbacks see hasFocus
                // false and hide the custom keyboard. indication = null suppresses any ripple.
                manager.clearFocus()
            },
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            topBar = {
                TitleBar(
                    navigationIcon = {
                        BackIcon {
                            controller.popBackStack()
                        }
                    },
                    backgroundColor = Color.White
                )
            },
            backgroundColor = Color.White
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(22.dp))
                Text(
                    "修改登录密码",
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFamily
                )
                Spacer(Modifier.height(24.dp))
                // Providing a null text input service keeps the platform soft keyboard from
                // opening for this field, so KeyBoardScreen supplies the text instead.
                CompositionLocalProvider(LocalTextInputService provides null) {
                    Input2(oPwd,
                        Modifier
                            .height(56.dp)
                            .fillMaxWidth()
                            .onFocusChanged(remember(type, showKeyboard) {
                                {
                                    // Gaining focus points the overlay at field 0. Losing focus
                                    // only sets showKeyboard false and leaves type as it was.
                                    if (it.hasFocus) {
                                        type.value = 0
                                    }
                                    showKeyboard.value = it.hasFocus
                                }
                            }),
                        hint = "请输入原密码",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                        digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
                        maxLength = 16,
                        visualTransformation = PasswordVisualTransformation(),
                        placeholder = {
                            SimpleButton(
                                remember(forget) {
                                    {
                                        // The forget-password entry sits in this field's
                                        // placeholder slot and only hands control to the caller's
                                        // forget lambda.
                                        forget.invoke()
                                    }
                                }
                            ) {
                                Text("忘记密码")
                            }
                        }
                    )
                }
                Spacer(Modifier.height(6.dp))
                CompositionLocalProvider(LocalTextInputService provides null) {
                    Input2(pwd,
                        Modifier
                            .height(56.dp)
                            .fillMaxWidth()
                            .onFocusChanged(remember(type, showKeyboard) {
                                {
                                    // Same focus handling as the old-password field, selecting
                                    // index 1.
                                    if (it.hasFocus) {
                                        type.value = 1
                                    }
                                    showKeyboard.value = it.hasFocus
                                }
                            }),
                        hint = "请输入8-16位大小写字母和数字组合新密码",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                        digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
                        maxLength = 16,
                        visualTransformation = PasswordVisualTransformation(),
                    )
                }
                Spacer(Modifier.height(6.dp))
                CompositionLocalProvider(LocalTextInputService provides null) {
                    Input2(rePwd,
                        Modifier
                            .height(56.dp)
                            .fillMaxWidth()
                            .onFocusChanged(remember(type, showKeyboard) {
                                {
                                    // Same focus handling, selecting index 2 for the confirmation
                                    // field.
                                    if (it.hasFocus) {
                                        type.value = 2
                                    }
                                    showKeyboard.value = it.hasFocus
                                }
                            }),
                        hint = "请再次确认密码",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                        digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
                        maxLength = 16,
                        visualTransformation = PasswordVisualTransformation(),
                    )
                }
                Spacer(Modifier.height(27.dp))
                GradientButton(
                    text = "确认"
                ) {
                    // Checks run in a fixed order and stop at the first failure, showing one
                    // toast: empty old password, empty new password, bad format, then mismatch.
                    if (TextUtils.isEmpty(oPwd.value.text)) {
                        WLFToast.normal("请输入密码")
                        return@GradientButton
                    }
                    if (TextUtils.isEmpty(pwd.value.text)) {
                        WLFToast.normal("请输入新密码")
                        return@GradientButton
                    }
                    // maxLength 16 and the digits set only limit length and characters while
                    // typing. The 8-16 mixed-case-and-digit rule from the hint is enforced here
                    // through StringUtils.isPassword.
                    if (!StringUtils.isPassword(pwd.value.text)) {
                        WLFToast.normal("请输入8-16位数字和大小写英文组合")
                        return@GradientButton
                    }
                    // An empty confirmation is caught here, not by an emptiness check. For
                    // example, new "Abcd1234" with confirmation "" or "Abcd123" both show the
                    // mismatch toast.
                    if (pwd.value.text != rePwd.value.text) {
                        WLFToast.normal("两次密码不一致")
                        return@GradientButton
                    }
                    // Clearing focus first makes the focus callbacks hide the custom keyboard
                    // before the request is sent.
                    manager.clearFocus()
                    // Only the old and new passwords are sent; the confirmation has already been
                    // compared above. The trailing lambda sets show, which the TipDialog below
                    // reads.
                    vm.update(oPwd.value.text, pwd.value.text) {
                        show.value = true
                    }
                }
            }
        }
        // Drawn inside the Box after the Scaffold, so it layers above the form. It shares the show
        // state that the update callback sets.
        TipDialog(
            show = show,
            title = "温馨提示",
            context = "新密码设置成功，请您重新登录",
            isOneButton = true,
            back = remember(vm, logout) {
                {
                    // Passes the caller's logout lambda through to the view model instead of
                    // calling it directly here.
                    vm.logout(logout)
                }
            }
        )
        // The overlay is composed last in the Box, so it draws over the form, aligned to the
        // bottom edge.
        if (showKeyboard.value) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .systemBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // type picks which state object the keyboard edits. Value 0 and any other value
                // fall back to the old-password field, so typing always lands in one of the three.
                KeyBoardScreen(
                    state = when (type.value) {
                        1 -> pwd
                        2 -> rePwd
                        else -> oPwd
                    },
                    onClose = remember(showKeyboard) {
                        {
                            // Closing from the keyboard only hides the overlay. Focus stays on the
                            // field, so tapping the same field again does not fire a focus change
                            // to reopen it.
                            showKeyboard.value = false
                        }
                    })
            }

        }
    }

}
