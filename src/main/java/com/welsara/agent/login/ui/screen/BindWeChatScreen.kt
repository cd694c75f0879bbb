/*
 * Renders a screen that binds a phone number to the given openId, collecting the number and a
 * verification code and passing them to LoginVM.login. Tapping the code button checks the number
 * and then opens CodeDialog, whose back callback calls vm.starTimer. The view model's timeStr
 * labels that button and disables it. When the view model's userList becomes non-empty, a bottom
 * drawer opens showing UserListDialog, which receives the same view model, drawer state and
 * loginSuccess callback.
 */
package com.welsara.agent.login.ui.screen

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomDrawer
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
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
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.login.vm.LoginModelFactory
import com.welsara.agent.login.vm.LoginVM
import com.ls.common.appNavController
import com.ls.common.theme.cfd9519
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
fun BindWeChatScreen(
    openId: String,
    loginSuccess: () -> Unit,
) {
    val navController = appNavController.current
    // The key "WECHAT" makes the ViewModel store hold this LoginVM under its own entry, so a
    // LoginVM stored under another key is not reused. The factory is built with true and the
    // openId from the route.
    val vm = viewModel<LoginVM>(
        key = "WECHAT",
        factory = LoginModelFactory(true, openId)
    )
    val focusManager = LocalFocusManager.current
    // This MutableState object itself is handed to CodeDialog below, so the dialog can read it and
    // also set it back. rememberSaveable keeps its value across configuration changes.
    val showImageCode = rememberSaveable {
        mutableStateOf(false)
    }
    // Nothing in this composable changes type; its value is only forwarded to CodeDialog.
    val type = rememberSaveable {
        mutableStateOf("8")
    }
    // Collected as state, so each new timer string recomposes the code button's label and its
    // enabled flag.
    val time = vm.timeStr.collectAsState()
    // Nothing in this composable writes to isPhone, so it stays true. It chooses between the two
    // sets of toast messages and is passed to vm.login.
    val isPhone = rememberSaveable {
        mutableStateOf(true)
    }
    val phone = rememberSaveable {
        mutableStateOf("")
    }
    val password = rememberSaveable {
        mutableStateOf("")
    }
    val drawerState = rememberBottomDrawerState(initialValue = BottomDrawerValue.Closed)
    val userList = vm.userList.collectAsState()
    // The effect restarts whenever the list value changes. For example, a list holding two users
    // opens the drawer, and a later empty list closes it again.
    LaunchedEffect(userList.value) {
        if (userList.value.isNotEmpty()) {
            drawerState.open()
        } else {
            drawerState.close()
        }
    }
    val systemUiController = rememberSystemUiController()
    val useDarkIcons = MaterialTheme.colors.isLight
    // This call sits in the composition body, so it runs on every recomposition. It sets a white
    // status bar with dark icons when the theme is light.
    systemUiController.setStatusBarColor(
        color = Color.White,
        darkIcons = useDarkIcons
    )

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // With gestures turned off, the user cannot swipe the drawer open or shut. It moves only
        // through the effect above or through UserListDialog, which also holds drawerState.
        BottomDrawer(
            drawerState = drawerState,
            gesturesEnabled = false,
            drawerContent = {
                UserListDialog(drawerState, vm, loginSuccess = loginSuccess)
            },
        ) {
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding(),
                topBar = {
                    TitleBar(
                        navigationIcon = { BackIcon(back = { navController.popBackStack() }) },
                        backgroundColor = Color.White,
                    )
                },
                backgroundColor = Color.White,
                content = {
                    Column(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Spacer(Modifier.height(24.dp))
                        Text(
                            text = "输入手机号",
                            fontSize = 24.sp,
                            color = MaterialTheme.colors.onSurface,
                            fontWeight = FontWeight.Medium,
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = "请通过手机号获取账号信息，用于绑定快捷登录",
                            color = MaterialTheme.colors.secondary,
                            fontSize = 16.sp,
                        )

                        Spacer(Modifier.height(32.dp))
                        // Only digits are accepted, up to 11 of them, so a well-formed mainland
                        // mobile number fits exactly. The clean flag is passed through to Input as
                        // it stands.
                        Input(
                            value = phone.value,
                            onValueChange = {
                                phone.value = it
                            },
                            hint = "请输入手机号码",
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Phone
                            ),
                            digits = "0123456789",
                            maxLength = 11,
                            clean = true
                        )

                        Spacer(Modifier.height(4.dp))
                        // The keyboard type is Text, but digits still limits entry to numerals,
                        // and maxLength caps the code at 6 characters.
                        Input(
                            value = password.value,
                            onValueChange = {
                                password.value = it
                            },
                            hint = "请输入验证码",
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            ),
                            digits = "0123456789",
                            maxLength = 6,
                            visualTransformation = VisualTransformation.None,
                            placeholder = {
                                SimpleButton(
                                    onClick = {
                                        when {
                                            // The checks run in order: first an empty number, then
                                            // the format test in StringUtils.isMobileNum. Only a
                                            // number that passes both clears focus and opens the
                                            // dialog. An input such as "123" stops at the second
                                            // check with a toast.
                                            TextUtils.isEmpty(phone.value) -> {
                                                WLFToast.normal("请输入手机号码")
                                            }

                                            !StringUtils.isMobileNum(phone.value) -> {
                                                WLFToast.normal("请输入正确的手机号码")
                                            }

                                            else -> {
                                                focusManager.clearFocus()
                                                showImageCode.value = true
                                            }
                                        }
                                    },
                                    enabled = !time.value.contains("S")
                                ) {
                                    Text(
                                        text = time.value,
                                        color = cfd9519,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = pingFangFamily
                                    )
                                }
                            }
                        )

                        Spacer(modifier = Modifier.height(35.dp))
                        GradientButton(
                            text = "确认",
                            onClick = {
                                when {
                                    // The first two checks match the code button. This handler
                                    // also rejects an empty code before login is tried. The
                                    // messages depend on isPhone: an empty number shows the phone
                                    // prompt while isPhone is true, and the account prompt
                                    // otherwise.
                                    TextUtils.isEmpty(phone.value) -> {
                                        if (isPhone.value) WLFToast.normal("请输入手机号码") else WLFToast.normal(
                                            "请输入账号"
                                        )
                                    }

                                    isPhone.value && !StringUtils.isMobileNum(phone.value) -> {
                                        WLFToast.normal("请输入正确的手机号码")
                                    }

                                    TextUtils.isEmpty(password.value) -> {
                                        if (isPhone.value) WLFToast.normal("请输入验证码") else WLFToast.normal(
                                            "请输入密码"
                                        )
                                    }

                                    else -> {
                                        // loginSuccess runs only when the view model calls the
                                        // trailing lambda. This handler does no navigation of its
                                        // own.
                                        vm.login(isPhone.value, phone.value, password.value) {
                                            loginSuccess()
                                        }
                                    }
                                }
                            })
                    }
                }
            )
            // The dialog is placed inside the drawer's body after the Scaffold and draws according
            // to showImageCode. It receives the number as currently typed, and its back callback
            // calls vm.starTimer, which produces the text collected in time.
            CodeDialog(
                show = showImageCode,
                phoneOrUsername = phone.value,
                type = type.value,
                back = { vm.starTimer() },
            )
        }
    }
}
