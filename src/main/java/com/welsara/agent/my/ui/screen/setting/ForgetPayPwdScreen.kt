/*
 * Two Compose screens for resetting the payment password. The first shows the user's masked phone
 * number and collects a verification code of up to six digits. Its send-code button opens an
 * image-code dialog, and when that dialog's callback runs, the code field is cleared and the view
 * model's timer is started. Pressing confirm hands the view model, the code state and the nav
 * controller to ForgetPayPwdSubmit. The second screen takes a code string and fills a new
 * six-digit password, then a confirmation, from an on-screen keypad, routing every key press and
 * deletion to helpers that receive both states.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.my.vm.ForgetPayPwdVM
import com.welsara.agent.my.vm.SetPayPwdVM
import com.ls.common.appNavController
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.StringUtils
import com.ls.common.widget.GradientButton
import com.ls.common.widget.Input
import com.ls.common.widget.NumKeypad
import com.ls.common.widget.NumPwdInput
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.CodeDialog

@Composable
fun ForgetPayPwdScreen() {
    val controller = appNavController.current
    val vm = viewModel<ForgetPayPwdVM>()
    // The user is null until the view model supplies it, and both the masked phone text and the
    // dialog depend on it.
    val user = vm.user.collectAsState()
    // The timer text is passed on as a State rather than a String, so the send-code button
    // recomposes whenever the flow emits.
    val time = vm.timeStr.collectAsState()
    // rememberSaveable keeps the typed code across configuration changes and process recreation.
    val code = rememberSaveable {
        mutableStateOf("")
    }
    // The send-code button and CodeDialog share this flag, so one can open the dialog and the
    // other can close it.
    val showImageCode = rememberSaveable { mutableStateOf(false) }
    // The second argument asks for dark status-bar icons only when the theme is light, keeping
    // them readable on the white bar.
    rememberSystemUiController()
        .setStatusBarColor(Color.White, MaterialTheme.colors.isLight)
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = { TitleBar(navigationIcon = { ForgetPayPwdBackIcon(controller)() }, backgroundColor = Color.White) },
        backgroundColor = Color.White
    ) {
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            Spacer(Modifier.height(20.dp))
            Text(
                text = "重置支付密码",
                color = MaterialTheme.colors.onSurface,
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(24.dp))
            Box(Modifier.height(56.dp), contentAlignment = Alignment.CenterStart) {
                // With no user yet, the empty fallback is masked instead, so the box keeps its
                // 56dp height.
                Text(
                    text = StringUtils.asteriskWithPhone(user.value?.phoneNo ?: ""),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFamily
                )
            }
            Divider(color = lineColor)
            Spacer(modifier = Modifier.height(6.dp))
            // The keyboard is a text keyboard, but digits limits accepted characters to
            // digits, and maxLength caps the code at six.
            Input(
                value = code.value,
                hint = "请输入验证码",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                onValueChange = { code.value = it },
                digits = "0123456789",
                maxLength = 6,
                visualTransformation = VisualTransformation.None,
            ) {
                // The builder is called to get a composable lambda, which is then invoked in place
                // inside the input's trailing slot.
                ForgetPayPwdSendCodeButton(showImageCode, time)()
            }
            Spacer(modifier = Modifier.height(27.dp))
            // The state holder itself is passed rather than its text, so ForgetPayPwdSubmit reads the
            // current value when the button is pressed.
            GradientButton(text = "确认", onClick = { ForgetPayPwdSubmit(vm, code, controller)() })
        }
    }
    // The dialog is composed after the Scaffold, so it only exists once a user is loaded and it
    // draws above the form.
    user.value?.let {
        CodeDialog(
            showImageCode,
            "122",
            it.phoneNo ?: "",
            false
        ) {
            // Each new request starts from an empty code field, and only then does the timer
            // begin.
            code.value = ""
            vm.starTimer()
        }
    }

}

/**
 * The code parameter is never shown. It is only forwarded to the key-input helper on each key
 * press.
 */
@Composable
fun ForgetPayPwdNextScreen(code: String) {
    val controller = appNavController.current
    // These two states use remember rather than rememberSaveable, so partly entered digits are not
    // kept when the activity is recreated.
    val str = remember {
        mutableStateOf("")
    }
    val reStr = remember {
        mutableStateOf("")
    }
    val model: SetPayPwdVM = viewModel()
    val coroutine = rememberCoroutineScope()
    Box(contentAlignment = Alignment.TopStart) {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = { TitleBar(navigationIcon = { ForgetPayPwdNextBackIcon(controller)() }, backgroundColor = Color.White) },
            backgroundColor = Color.White
        ) {
            Column {
                Text(
                    text = "设置密码",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium
                )
                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The prompt switches to the confirmation text as soon as str reaches six
                    // characters, for example right after the sixth key press.
                    Text(
                        text = if (str.value.length == 6) "请再次填写以确认" else "请输入新的支付密码",
                        color = MaterialTheme.colors.primary,
                        fontSize = 16.sp,
                        fontFamily = pingFangFamily
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The first six digits go to str, then the confirmation goes to reStr
                    NumPwdInput(value = if (str.value.length < 6) str else reStr)
                }
                // The weighted spacer takes the leftover height in the Column, which pushes the
                // keypad to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
                Column {
                    // Both states go to the helpers, so they can decide whether a key fills the
                    // first entry or the confirmation, and which one a delete shortens.
                    NumKeypad(
                        output = { ForgetPayPwdNextKeyInput(str, reStr, model, code, controller)(it) },
                        delete = { ForgetPayPwdNextDeleteKey(str, reStr)() }
                    )
                }
            }

        }
    }
}
