/*
 * Builds the whole login screen as one composable: a form that switches between
 * account-plus-password and phone-plus-verification-code modes, with all form values held in local
 * state holders. Login, the code countdown, WeChat authorization and bind navigation are handed to
 * a LoginVM that is built with callbacks back into this screen. Two flows from that view model
 * drive the screen: userList opens or closes a bottom drawer, and timeStr labels the code link.
 * Dialogs and a custom password keyboard sit on top of the form, and each one is shown or hidden
 * by a Boolean state that the form's click handlers flip.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomDrawer
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberBottomDrawerState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.login.LoginRoute
import com.welsara.agent.login.R
import com.welsara.agent.login.vm.LoginModelFactory
import com.welsara.agent.login.vm.LoginVM
import com.ls.base.BaseApp
import com.ls.base.rxtool.RxAppTool
import com.ls.common.appNavController
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.cfd9519
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import com.ls.common.user.getLastUser
import com.ls.common.utils.PrefUtils
import com.ls.common.widget.GradientButton
import com.ls.common.widget.Input
import com.ls.common.widget.SimpleButton
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.ChoicePreDialog
import com.ls.common.widget.dialog.CodeDialog
import com.ls.common.widget.dialog.TipDialog
import kotlinx.coroutines.launch
import unnamed.KeyBoardScreen

/**
 * Preference-backed flag. The screen reads it only once, as the start value of rememberUserState
 * below. Ticking the checkbox writes the new value back here (RememberToggle).
 */
var rememberUser by PrefUtils("rememberUser", false)

/**
 * FLAVOR is compared with "prod" to decide whether the environment chooser is composed.
 * loginSuccess is passed to the view model factory, the user list drawer and the submit action.
 * isFromUpdate adds a back arrow and stops the last user from being prefilled.
 */
@Composable
fun LoginScreen(FLAVOR: String, loginSuccess: () -> Unit, isFromUpdate: Boolean = false) {
    // The navigation controller comes from a composition local. The bind, forget-password and
    // agreement routes and the back arrow all go through it.
    val navCtrl = appNavController.current

    val owner = LocalLifecycleOwner.current
    // This state is saveable, so an open bind prompt survives a configuration change. The view
    // model sets it through onShowBind, and the user list drawer sets it through its callback.
    val showBind = rememberSaveable {
        mutableStateOf(false)
    }
    // With a fixed key, viewModel returns the same instance for as long as the store owner lives.
    // The factory, and the lambdas it captures, is used only when that instance is first created.
    // goBind adds its argument as a path segment, so an argument x navigates to the BindWeChat
    // route followed by "/x".
    val vm = viewModel<LoginVM>(key = "LOGIN",
        factory = LoginModelFactory(
            owner = owner, goBind = {
                navCtrl.navigate("${LoginRoute.BindWeChat.route}/$it")
            },
            onShowBind = {
                showBind.value = true
            },
            loginSuccess = loginSuccess,
            fromUpdate = isFromUpdate)
    )
    val focusManager = LocalFocusManager.current
    // timeStr is the text of the code link beside the code field, so the view model's countdown
    // shows up directly as that label.
    val timeStr by vm.timeStr.collectAsState()

    //是否显示验证码
    val showImageCode = rememberSaveable {
        mutableStateOf(false)
    }
    //是否显示跳转微信提示
    val showTipDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // This value is only read, as the type argument of CodeDialog, and nothing on this screen
    // changes it.
    val type = rememberSaveable {
        mutableStateOf("8")
    }
    val account = rememberSaveable {
        mutableStateOf("")
    }
    val setPhone = rememberSaveable {
        mutableStateOf("")
    }
    // This flag controls the custom keyboard overlay. Tapping the masked password sets it, and the
    // keyboard's close callback or a mode switch clears it.
    val showKeyboard = rememberSaveable {
        mutableStateOf(false)
    }
    // Unlike the other fields, the password uses remember rather than rememberSaveable, so it is
    // lost on recreation. KeyBoardScreen receives this same holder and types into it.
    val password = remember {
        mutableStateOf(TextFieldValue(""))
    }
    val userList by vm.userList.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // This sheet state is only used by the environment chooser in non-prod builds.
    val preState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val path = rememberSaveable {
        mutableStateOf("")
    }
    // Drawer gestures are turned off below, so the drawer moves only when code opens or closes it,
    // such as the userList effect.
    val btmState = rememberBottomDrawerState(BottomDrawerValue.Closed)
    val isPhone = rememberSaveable {
        mutableStateOf(false)
    }

    val agree = rememberSaveable {
        mutableStateOf(false)
    }
    val systemUi = rememberSystemUiController()
    val themeColors = MaterialTheme.colors
    // This runs on every recomposition, setting a white status bar and passing isLight as the
    // dark-icons flag.
    systemUi.setStatusBarColor(Color.White,themeColors.isLight)
    // Seeded from the stored preference, then toggled (and stored) by the "remember account" row.
    val rememberUserState = rememberSaveable {
        mutableStateOf(rememberUser)
    }

    // The effect is keyed on isPhone, so it runs again after every mode switch. Example: with
    // remembering on, switching back to account mode first clears account in the click handler,
    // and then this effect fills it with the last username again. In phone mode, or when coming
    // from an update, it returns at once.
    LaunchedEffect(isPhone.value) {
        if (!rememberUserState.value || isPhone.value || isFromUpdate) return@LaunchedEffect

        // If there is no last user, the fields are left as they are.
        getLastUser()?.let {
            setPhone.value = it.username
            account.value = it.username
        }
    }

    // A non-empty list opens the drawer and an empty one closes it. Each call suspends until its
    // animation ends, and a new list cancels it.
    LaunchedEffect(userList) {
        if (userList.isNotEmpty()) {
            btmState.open()
        } else btmState.close()
    }

    // The outer Box lets the WeChat tip and the custom keyboard draw above the drawer, and lets
    // the keyboard align to the bottom.
    Box(modifier = Modifier.fillMaxWidth()) {
        BottomDrawer(drawerContent = {
            UserListDialog(btmState, vm, {
                showBind.value = true
            }, loginSuccess)
        }, drawerState = btmState, gesturesEnabled = false) {
            Column(modifier = Modifier.background(color = Color.White)) {
                Box {
                    Text(
                        text = "\u6B22\u8FCE\u767B\u5F55\u4E3A\u4E50\u4ED8",
                        modifier = Modifier.padding(start = 20.dp, top = 108.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )

                    // Non-prod builds show a button labelled with path that opens the environment
                    // chooser sheet.
                    if (FLAVOR != "prod") {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 40.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            SimpleButton(onClick = {
                                scope.launch {
                                    preState.show()
                                }
                            }) {
                                Text(text = path.value)
                            }
                        }
                    }

                    // This is drawn in the same Box as the heading, so the title bar overlays the
                    // top of the screen, and its arrow pops the back stack.
                    if (isFromUpdate) {
                        Box(modifier = Modifier.systemBarsPadding()) {
                            TitleBar(navigationIcon = {
                                IconButton(onClick = { navCtrl.popBackStack() }) {
                                    Icon(Icons.Filled.ArrowBack, contentDescription = "")
                                }
                            }, backgroundColor = Color.White)
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
                Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                    // The length limit, the allowed characters and the keyboard type all follow
                    // the mode. Phone mode allows at most 11 digits, and account mode allows 18
                    // letters or digits. The mode switch clears account, so old text never has to
                    // fit the other mode's rules.
                    Input(
                        value = account.value,
                        hint = if (isPhone.value) "\u8BF7\u8F93\u5165\u624B\u673A\u53F7\u7801" else "\u8BF7\u8F93\u5165\u8D26\u53F7",
                        maxLength = if (isPhone.value) 11 else 18,
                        digits = if (isPhone.value) "0123456789" else "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = if (isPhone.value) KeyboardType.Phone else KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        onValueChange = {
                            account.value = it
                        },
                        clean = true
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // 非手机号登录时屏蔽系统输入法，密码改用自定义键盘输入
                CompositionLocalProvider(
                    LocalTextInputService provides if (isPhone.value) LocalTextInputService.current else null
                ) {
                    // Only this row is inside the provider, so the account field above keeps the
                    // system input method in both modes.
                    Row(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            if (isPhone.value) {
                                Input(
                                    value = password.value.text,
                                    hint = "\u8BF7\u8F93\u5165\u9A8C\u8BC1\u7801",
                                    onValueChange = {
                                        password.value = TextFieldValue(it)
                                    }
                                )
                            } else {
                                // The password is never shown, only one asterisk per character, so
                                // six typed characters show as "******". Clearing focus before
                                // showing the custom keyboard closes the system keyboard that may
                                // still be open for the account field.
                                Text(
                                    text = "*".repeat(password.value.text.length),
                                    modifier = Modifier.clickableShape {
                                        focusManager.clearFocus()
                                        showKeyboard.value = true
                                    },
                                    fontSize = 15.sp
                                )
                            }
                        }
                        // The link acts only when the agreement is ticked and the account is not
                        // empty; otherwise a tap does nothing. It opens the image code dialog
                        // first, and the countdown starts only from that dialog's callback.
                        if (isPhone.value) {
                            Text(
                                text = timeStr,
                                modifier = Modifier.clickableShape {
                                    if (agree.value && account.value.isNotEmpty()) showImageCode.value = true
                                },
                                color = MaterialTheme.colors.primary,
                                fontSize = 13.sp
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // RememberToggle flips the on-screen state and stores it as the preference.
                    Box(modifier = Modifier.clickableShape(onClick = RememberToggle(rememberUserState))) {
                        Row(
                            modifier = Modifier.padding(vertical = 8.dp, horizontal = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(painter = painterResource(
                                if (rememberUserState.value)R.mipmap.check_s else R.mipmap.check_n),"",modifier = Modifier.size(14.dp))
                            Spacer(modifier = Modifier.width(2.5.dp))
                            Text(
                                "记住账号",
                                color = MaterialTheme.colors.secondary,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = pingFangFamily
                            )
                        }
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // The forget-password link appears only in account mode.
                    if (!isPhone.value) Box(modifier = Modifier.clickableShape { navCtrl.navigate(LoginRoute.Forget.route) }.padding(4.dp),
                        content = ForgetPasswordText)
                    // Every field tied to the current mode is reset before isPhone flips, and the
                    // flip then runs the prefill effect again.
                    Box(modifier = Modifier.clickableShape {
                        password.value = TextFieldValue("")
                        focusManager.clearFocus()
                        setPhone.value = ""
                        isPhone.value = !isPhone.value
                        showKeyboard.value = false
                        account.value = ""
                    }) {
                        Box(modifier = Modifier.padding(4.dp)) {
                            Text(
                                text = if (isPhone.value) "\u8D26\u53F7\u767B\u5F55" else "\u624B\u673A\u767B\u5F55",
                                modifier = Modifier.padding(start = 13.5.dp),
                                color = MaterialTheme.colors.primary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = pingFangFamily
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(22.dp))
                // LoginSubmit checks the fields and the agreement before asking the view model.
                GradientButton(Modifier.padding(horizontal = 20.dp), "\u767B\u5F55") {
                    // LoginSubmit is built on each tap and called at once. Because it gets the
                    // state holders themselves, it sees the values current at tap time.
                    LoginSubmit(password, vm, account, isPhone, agree, loginSuccess)()
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 16.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .clickableShape {
                                // The agreement flag is not written to preferences. It gates the
                                // code link and is also passed to LoginSubmit and AgreeTip.
                                agree.value = !agree.value
                            }
                            .height(24.dp)
                            .padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(if (agree.value) R.mipmap.check_s else R.mipmap.check_n),
                            contentDescription = "", modifier = Modifier.size(14.dp)
                        )
                        Spacer(modifier = Modifier.width(2.5.dp))
                        Text(
                            "\u6211\u5DF2\u9605\u8BFB\u5E76\u540C\u610F",
                            color = MaterialTheme.colors.secondary,
                            fontSize = 13.sp,
                            fontFamily = pingFangFamily
                        )
                        Box(
                            modifier = Modifier
                                .clickableShape {
                                    // A new action is built with the current controller on each
                                    // tap and invoked right away, and the privacy link below does
                                    // the same.
                                    OpenUserAgreementAction(navCtrl)()
                                }
                                .fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text("《用户服务协议》", fontSize = 13.sp, color = cfd9519, fontFamily = pingFangFamily)
                        }
                        Box(
                            modifier = Modifier
                                .clickableShape {
                                    OpenPrivacyPolicyAction(navCtrl)()
                                }
                                .fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text("《隐私协议》", fontSize = 13.sp, color = cfd9519, fontFamily = pingFangFamily)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(50.dp))
                // The weighted spacer pushes the WeChat block and the version line to the bottom
                // when there is spare height, and the fixed spacer above keeps at least 50dp
                // between them and the form.
                Spacer(modifier = Modifier.weight(1f))
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Column(
                        modifier = Modifier
                            // The WeChat prompt appears only after the agreement is ticked;
                            // otherwise a toast asks for it.
                            .clickableShape(onClick = AgreeTip(showTipDialog, agree))
                            .padding(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.wechat_icon),
                            contentDescription = "",
                            modifier = Modifier.size(39.dp),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(modifier = Modifier.height(5.5.dp))
                        Text(
                            "微信授权登录",
                            color = MaterialTheme.colors.secondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = pingFangFamily
                        )
                    }
                }
                Spacer(modifier = Modifier.height(18.dp))
                Box(
                    modifier = Modifier
                        .padding(start = 12.dp, top = 30.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The version name is read from the application context.
                    Text(
                        "当前版本V${RxAppTool.getAppVersionName(BaseApp.appContext)}",
                        fontSize = 13.sp,
                        color = txtCCC,
                        fontFamily = pingFangFamily
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
            // When the dialog completes, it hides itself and then calls starTimer, whose countdown
            // comes back through timeStr into the code link.
            CodeDialog(showImageCode, type.value, account.value) {
                showImageCode.value = false
                vm.starTimer()
            }
            // The chooser is composed only outside prod. Its callback resets path, and path is the
            // label of the button that opens the chooser.
            if (FLAVOR != "prod") {
                ChoicePreDialog(preState, scope) {
                    path.value = ""
                }
            }
            // Confirming navigates to the bind route with the view model's current openId added as
            // the last segment.
            TipDialog(
                show = showBind,
                title = "\u6E29\u99A8\u63D0\u793A",
                context = "\n\u6E29\u99A8\u63D0\u793A\u5F53\u524D\u8D26\u53F7\u5DF2\u7981\u7528\uFF0C\u65E0\u6CD5\u767B\u5F55\uFF0C\u662F\u5426\u5207\u6362\u7ED1\u5B9A\u8D26\u53F7",
                leftTxt = "\u6682\u65F6\u4E0D\u7528",
                rightTxt = "\u6211\u8981\u6362\u7ED1",
                back = {
                    navCtrl.navigate("${LoginRoute.BindWeChat.route}/${vm.openId}")
                }
            )
        }
        // This dialog is placed outside the BottomDrawer, so it also draws above an open drawer.
        // Confirming calls getUUid on the view model.
        TipDialog(
            show = showTipDialog,
            title = "跳转微信",
            context = "微信登录需要打开微信应用程序，是否同意授权跳转微信？",
            rightTxt = "同意",
            back = {
                vm.getUUid()
            },
        )
        // The keyboard is composed last, so it draws above everything else. It sits at the bottom
        // clear of the system bars, writes into password, and hides itself through its callback.
        if (showKeyboard.value) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .systemBarsPadding()
            ) {
                KeyBoardScreen(password) {
                    showKeyboard.value = false
                }
            }
        }
    }
}
