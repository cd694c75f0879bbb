/*
 * Shows a scrollable account picker inside a bottom drawer and sends the chosen account to a login
 * call picked by the view model's type. Accounts come from LoginVM.userList, and the selection
 * lives only in the local cAccount state, which the effect seeds and the row taps update. Type 0
 * runs checkLogin, type 1 runs authLogin with the error callback, and type 2 runs checkLogin with
 * model.openId and also shows an extra button that calls closeUser. Types 0 and 1 close the drawer
 * before calling loginSuccess, while type 2 calls loginSuccess without closing it here.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welsara.agent.login.R
import com.welsara.agent.login.vm.LoginVM
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.purple200
import com.ls.common.theme.purple700
import com.ls.common.theme.txtCCC
import com.ls.common.utils.WLFToast
import com.ls.common.widget.GradientButton
import com.ls.common.widget.TitleBar
import kotlinx.coroutines.launch

/**
 * 账号选择弹窗
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserListDialog(
    state: BottomDrawerState,
    model: LoginVM,
    error: () -> Unit = {},
    loginSuccess: () -> Unit
) {
    val controller = appNavController.current
    // The scope belongs to this composition, because BottomDrawerState.close is a suspend function
    // and cannot be called directly from a click lambda.
    val scope = rememberCoroutineScope()
    // Collecting as state makes the list and the effect below recompose each time the view model
    // emits a new list.
    val userList = model.userList.collectAsState()
    // A blank value means no account is chosen yet; remember keeps the choice across
    // recompositions.
    val cAccount = remember {
        mutableStateOf("")
    }
    val type = model.type.collectAsState()
    // Preselect the first enabled account while nothing is chosen yet
    LaunchedEffect(key1 = userList.value) {
        // The blank check means only the first enabled account is taken. For example, with
        // statuses FALSE, TRUE, TRUE the second account is chosen. A later list does not replace a
        // choice that is already made.
        userList.value.forEach { item ->
            if (item.status == "TRUE" && cAccount.value.isBlank()) cAccount.value =
                item.account
        }
    }
    // The list is not lazy, so scrolling here is what keeps a long account list reachable.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleBar(
            navigationIcon = {
                Box(
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .size(33.dp, 40.dp).clickableNotBg {
                            // The close icon only calls closeUser and does not touch the drawer
                            // state itself.
                            model.closeUser()
                        },
                    contentAlignment = Alignment.Center
                )
                {
                    Image(
                        painterResource(com.ls.common.R.mipmap.close_icon), contentDescription = "背景",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(13.dp)
                            .width(13.dp), contentScale = ContentScale.Fit
                    )
                }

            },
            title = "账号选择",
            titleColor = Color.White
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 25.dp), contentAlignment = Alignment.Center
        ) {
            Text(
                text = "检测到当前手机号下有多个账号，请选择需要绑定到微信\n快捷登录的账号",
                color = purple200,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = pingFangFamily,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Every account is composed at once, in the order of the list.
        userList.value.forEach { item ->
            ListItem(
                modifier = Modifier
                    .clickableNotBg {
                        // Taps on accounts whose status is not "TRUE" are ignored, so a tap can
                        // only select an enabled account.
                        if (item.status == "TRUE") cAccount.value = item.account
                    }
                    .padding(horizontal = 13.dp),
                text = {
                    Column(modifier = Modifier.weight(1f)) {
                        Row(modifier = Modifier.height(48.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            // The label is built as agentName(account) on one line with an
                            // ellipsis, and disabled accounts are drawn grey.
                            Text(
                                text = item.agentName + "(" + item.account + ")",
                                modifier = Modifier.weight(1f),
                                color = if (item.status == "TRUE") purple700 else txtCCC,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = pingFangFamily,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // The check mark compares account strings, so two entries with the
                            // same account would both show as checked.
                            Image(
                                painter = painterResource(id = if (cAccount.value == item.account) R.mipmap.check_s else R.mipmap.check_n),
                                contentDescription = "",
                                contentScale = ContentScale.Fit,
                                modifier = Modifier.size(20.dp, 20.dp)
                            )
                        }
                        Divider(
                            color = lineColor
                        )
                    }
                }
            )
        }

        Spacer(modifier = Modifier.height(32.dp))
        Row(
            modifier = Modifier.padding(25.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only type 2 adds the second button. It shares the row width equally with the main
            // button through weight(1f).
            if (type.value == 2) {
                Box(//暂不绑定
                    modifier = Modifier
                        .height(42.dp)
                        .weight(1f)
                        .clickableNotBg {
                            // The second button leaves without logging in by calling closeUser,
                            // the same call the close icon makes.
                            model.closeUser()
                        }
                        .background(Color.Transparent, RoundedCornerShape(24.dp))
                        .border(
                            BorderStroke(0.5.dp, MaterialTheme.colors.secondary),
                            RoundedCornerShape(21.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "暂不绑定",
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily,
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
            }

            // The label follows the type: type 2 gets the bind text, and every other type gets the
            // home-page text.
            GradientButton(
                Modifier.weight(1f),
                (if (type.value == 2) "立即绑定" else "进入首页"),
                height = 42.dp,
                fontSize = 15.sp
            ) {
                // This guard stops the login calls when nothing is selected, for example when no
                // account has status "TRUE".
                if (cAccount.value.isBlank()) {
                    WLFToast.normal("请选择一个账号")
                    return@GradientButton
                }
                // Types other than 0, 1 and 2 match no branch, so the button then does nothing
                // after the guard.
                when (type.value) {
                    0 -> {
                        model.checkLogin(cAccount.value) {
                            // Closing the drawer is launched in the scope and awaited before
                            // loginSuccess runs, so the success callback runs after the drawer has
                            // finished closing.
                            scope.launch {
                                state.close()
                                loginSuccess()
                            }
                        }
                    }
                    1 -> {
                        // Only this path passes the error callback, which is the empty default
                        // unless the caller supplies one.
                        model.authLogin(cAccount.value, error) {
                            scope.launch {
                                state.close()
                                loginSuccess()
                            }
                        }
                    }
                    2 -> {
                        // The binding path adds model.openId and calls loginSuccess directly,
                        // leaving the drawer state to the caller.
                        model.checkLogin(cAccount.value, model.openId) {
                            loginSuccess()
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}
