/*
 * Draws a password-reset form and drives it through ForgetVM. The user types or sees an account,
 * requests a verification code behind an image-code dialog, enters the new password twice on an
 * in-app keyboard, accepts the agreement and submits. Field values live in Compose state objects
 * created at the top of ForgetScreen. Those states are handed to helper factories
 * (SendCodeButtonContent, PasswordFieldContent, SubmitClick) that work on them. CodeDialog's
 * callback starts the ForgetVM timer whose timeStr flow feeds the send-code button. Confirming the
 * success TipDialog passes the caller's logout callback to vm.logout.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.login.R
import com.welsara.agent.login.vm.ForgetVM
import com.ls.common.appNavController
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.cfd9519
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.user.getUser
import com.ls.common.widget.GradientButton
import com.ls.common.widget.TitleBar
import com.ls.common.widget.Input
import com.ls.common.widget.dialog.CodeDialog
import com.ls.common.widget.dialog.TipDialog
import unnamed.KeyBoardScreen

/**
 * isLogin switches the account row to read-only text filled from the stored user. The user
 * parameter only seeds the account field, and the stored phone replaces it when isLogin is true
 * and getUser returns a user. logout is never called here directly; it is forwarded to vm.logout
 * when the success dialog is confirmed.
 */
@Composable
fun ForgetScreen(logout: (Boolean) -> Unit,isLogin:Boolean = false,user:String = "") {
    val controller = appNavController.current
    val vm: ForgetVM = viewModel()
    val manager = LocalFocusManager.current
    // Controls the visibility of CodeDialog below. Besides that dialog, only SendCodeButtonContent
    // receives this state.
    val showImageCodeState = remember { mutableStateOf(false) }
    // Countdown text from ForgetVM. It changes after vm.starTimer runs in CodeDialog's callback,
    // and is passed to the send-code button.
    val time = vm.timeStr.collectAsState()
    // Holds the account, seeded from user and saved across recreation. For a logged-in user the
    // stored phone number overwrites it.
    val phoneState = rememberSaveable { mutableStateOf(user) }
    // Only ever filled from the stored user. CodeDialog gets this instead of phoneState when
    // isLogin is true, and SubmitClick also receives it.
    val usernameState = rememberSaveable { mutableStateOf("") }
    val codeState = rememberSaveable { mutableStateOf("") }
    // Both password values use remember, not rememberSaveable, so unlike the other fields they
    // start empty again after recreation. These state objects themselves are handed to
    // KeyBoardScreen at the bottom.
    val pwdState = remember { mutableStateOf(TextFieldValue()) }
    val rePwdState = remember { mutableStateOf(TextFieldValue()) }
    // Passed to SubmitClick and used as the show flag of the success TipDialog.
    val showGoLoginState = rememberSaveable { mutableStateOf(false) }
    // Shows the custom keyboard overlay. In this file it becomes true only while the confirm field
    // has focus. It becomes false when the account or code field gains focus, or from the
    // keyboard's own close callback. PasswordFieldContent also receives it.
    val showKeyboardState = rememberSaveable { mutableStateOf(false) }
    // Chooses which password the custom keyboard edits: true targets pwdState, false targets
    // rePwdState. Focusing the confirm field sets it false, and PasswordFieldContent receives it
    // for the first field.
    val typeState = rememberSaveable { mutableStateOf(false) }
    val agreeState = rememberSaveable { mutableStateOf(false) }

    /*本地获取信息*/
    if(isLogin) {
        // Keyed on Unit, so it runs once each time the screen enters composition, and it
        // overwrites restored saveable values again after recreation. A null username or phone
        // becomes an empty string. If getUser returns null, both states keep their current values,
        // so the phone stays at user.
        LaunchedEffect(Unit) {
            getUser()?.let {
                usernameState.value = it.username ?: ""
                phoneState.value = it.phoneNo ?: ""
            }
        }
    }
    val systemUiController = rememberSystemUiController()
    // Runs on every recomposition. Status bar icons are dark only under a light theme.
    systemUiController.setStatusBarColor(
        color = Color.White,
        darkIcons = MaterialTheme.colors.isLight
    )
    // The root Box lets the keyboard overlay, added after the Scaffold, be drawn over the bottom
    // of the form.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Scaffold(
            modifier = Modifier.statusBarsPadding(),
            topBar = {
                TitleBar(backgroundColor = Color.White,
                    navigationIcon = {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "",
                            modifier = Modifier.clickableShape {
                                controller.navigateUp()
                            }
                        )
                    })
                       },
            backgroundColor = Color.White
        ) {
            Column(
                Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(24.dp))
                Text(
                    text = "忘记密码",
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "为确保账户安全，请先完成手机验证",
                    color = MaterialTheme.colors.secondary,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Logged-in users cannot edit the account; it is shown as text at the same 56dp
                // height as the guest input.
                if (isLogin) {
                    Box(
                        Modifier.height(56.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            text = phoneState.value,
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = pingFangFamily
                        )
                    }
                    Divider(color = lineColor, thickness = 1.dp)
                } else {
                    // Guests type the account with the system keyboard. Input is given an
                    // 18-character limit and a digits string of letters and numbers.
                    Input(value = phoneState.value,
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth()
                            .onFocusChanged {
                                // the system keyboard is used here, so hide the custom one
                                if (it.isFocused) {
                                    showKeyboardState.value = false
                                }
                            },
                        hint = "请输入账号",
                        onValueChange = {
                            phoneState.value = it
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
                        maxLength = 18,
                        singleLine = true
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                // The code field allows at most 6 characters from 0 to 9. The trailing lambda
                // given to Input holds the send-code button.
                Input(value = codeState.value,
                    modifier = Modifier
                        .height(56.dp)
                        .fillMaxWidth()
                        .onFocusChanged {
                            // As with the account field, focus here hides the custom keyboard.
                            if (it.isFocused) {
                                showKeyboardState.value = false
                            }
                        },
                    hint = "请输入验证码",
                    onValueChange = {
                        codeState.value = it
                    },
                    maxLength = 6,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    digits = "0123456789",
                    visualTransformation = VisualTransformation.None
                ) {
                    // Refused with a toast without the agreement or an account, and disabled
                    // while the countdown runs.
                    SendCodeButtonContent(manager, showImageCodeState, agreeState, phoneState, time)()
                }
                Spacer(modifier = Modifier.height(4.dp))
                // password fields are typed with the custom keyboard, not the system one
                CompositionLocalProvider(LocalTextInputService provides null) {
                    // PasswordFieldContent builds a composable lambda from the shared states, and
                    // the trailing parentheses invoke it in place.
                    PasswordFieldContent(typeState, showKeyboardState, pwdState)()
                }
                Spacer(modifier = Modifier.height(4.dp))
                // Same suppression as above, so the confirm field gets no system keyboard either.
                CompositionLocalProvider(LocalTextInputService provides null) {
                    // Confirm field, drawn as dots and without a hint. With the input service
                    // removed, its text is written through KeyBoardScreen while typeState is
                    // false.
                    BasicTextField(
                        value = rePwdState.value,
                        onValueChange = {
                            rePwdState.value = it
                        },
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth()
                            .onFocusChanged {
                                if (it.isFocused) {
                                    typeState.value = false
                                }
                                // Focus drives the overlay both ways. Gaining focus shows the
                                // custom keyboard and losing it hides it. For example, tapping the
                                // code field first sets false here and then false again in the
                                // code field's handler.
                                showKeyboardState.value = it.isFocused
                            },
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true
                    )
                }
                Spacer(modifier = Modifier.height(35.dp))
                GradientButton(
                    // SubmitClick checks the fields and the agreement, then resets the password: a
                    // logged-in user is asked to sign in again, a guest goes back to the login screen.
                    onClick = SubmitClick(pwdState, rePwdState, manager, vm, isLogin, phoneState, codeState, agreeState,
                        usernameState, showGoLoginState, controller),
                    text = "确认",
                )
                Spacer(modifier = Modifier.height(24.dp))
                // A tap anywhere in the row toggles agreement, so false becomes true on the first
                // tap. The two document links have their own click handlers, which take the tap
                // without toggling.
                Row(
                    Modifier
                        .clickableShape {
                            agreeState.value = !agreeState.value
                        }
                        .height(24.dp)
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows check_s when agreed and check_n otherwise.
                    Image(
                        painter = painterResource(id = if(agreeState.value) R.mipmap.check_s else R.mipmap.check_n),
                        contentDescription = "", modifier = Modifier.size(14.dp))
                    Spacer(modifier = Modifier.width(2.5.dp))
                    Text(
                        text = "我已阅读并同意",
                        color = MaterialTheme.colors.secondary,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily
                    )
                    // Opens the user service agreement through the nav controller; agreeState is
                    // left unchanged.
                    Box(modifier = Modifier
                        .clickableShape(onClick = OpenAccountAgreement(controller))
                        .fillMaxHeight(), contentAlignment = Alignment.Center){
                        Text(
                            text = "《用户服务协议》",
                            color = cfd9519,
                            fontSize = 13.sp,
                            fontFamily = pingFangFamily
                        )
                    }
                    // Opens the privacy policy the same way.
                    Box(modifier = Modifier
                        .clickableShape(onClick = OpenAccountPolicy(controller))
                        .fillMaxHeight(), contentAlignment = Alignment.Center){
                        Text(
                            text = "《隐私协议》",
                            color = cfd9519,
                            fontSize = 13.sp,
                            fontFamily = pingFangFamily
                        )
                    }
                }
            }
        }
        // The account given to the image-code dialog is the stored username for a logged-in user
        // and the typed account for a guest. Its trailing callback starts ForgetVM's countdown,
        // which flows back through time.
        CodeDialog(showImageCodeState, "1", if(isLogin) usernameState.value else phoneState.value, true) {
            vm.starTimer()
        }
        // A one-button dialog whose back action hands this screen's logout callback to vm.logout.
        TipDialog(show = showGoLoginState, title = "温馨提示", context = "新密码设置成功，请您重新登录", isOneButton = true, back = {
            //清除缓存 登出到登录页
            vm.logout(logout)
        })
        // Added last in the root Box so it covers the form's bottom edge. systemBarsPadding keeps
        // it clear of the system bars.
        if (showKeyboardState.value) {
            Box(modifier = Modifier
                .align(Alignment.BottomCenter)
                .systemBarsPadding(), contentAlignment = Alignment.TopStart) {
                // Edits pwdState when typeState is true, otherwise rePwdState. The second argument
                // is the close action that hides the overlay.
                KeyBoardScreen(if(typeState.value)pwdState else rePwdState, { showKeyboardState.value = false })
            }
        }
    }

}
