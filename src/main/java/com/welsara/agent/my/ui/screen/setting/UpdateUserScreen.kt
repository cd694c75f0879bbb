/*
 * Renders the account-switching screen. UpdateUserVM supplies the saved account list, the
 * logged-in account, the tapped account and the login key as flows collected into Compose state,
 * while three saveable flags drive the two confirm dialogs and the manage (remove) mode. Tapping a
 * row stores it through vm.setThisUser. The bottom button then opens a confirm dialog whose
 * callback either logs in again with the stored password or logs out, and reports back through the
 * logout and loginSuccess callbacks. In manage mode each row shows a delete icon that opens a
 * second dialog, and UserItem picks each row's highlight, click handling and trailing icon from
 * key and the manage flag.
 */
package com.welsara.agent.my.ui.screen.setting

import android.text.TextUtils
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.my.R
import com.welsara.agent.my.vm.UpdateUserVM
import com.ls.common.appNavController
import com.ls.common.bean.AgentLoginResult
import com.ls.common.ktx.clickableNotBg
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.bgColor
import com.ls.common.theme.c3c3c3c
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import com.ls.common.utils.StringUtils
import com.ls.common.widget.GradientButton
import com.ls.common.widget.SimpleButton
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.TipDialog

/** 切换登录账号 **/
@Composable
fun UpdateUserScreen(
    logout: (success: Boolean) -> Unit,
    loginSuccess: () -> Unit
) {
    // Used only by the back arrow in the title bar, which calls navigateUp.
    val nav: NavHostController = appNavController.current

    val vm: UpdateUserVM = viewModel()

    // collectAsState recomposes the screen whenever the view model emits a new list.
    val userList = vm.userList.collectAsState() //账号记录

    val user = vm.user.collectAsState() //当前登录的账号

    // Saveable, so an open dialog stays open across configuration changes; the MutableState itself
    // is handed to TipDialog.
    val switchShow = rememberSaveable { mutableStateOf(false) } //切换登录的提示框

    val deleteShow = rememberSaveable { mutableStateOf(false) } //删除账号提示框

    // Null means no account is chosen, in which case the 登录 button does nothing.
    val thisUser = vm.thisUser.collectAsState() //点击的账号

    // The same MutableState object is passed to every UserItem, so flipping it here redraws every
    // row in or out of manage mode.
    val isRemove = rememberSaveable  { mutableStateOf(false) } //是否进入删除账号状态

    // Compared with each row's username to decide which row is highlighted and checked.
    val key = vm.key.collectAsState() //登录账号的标识

    val heightPixels = LocalContext.current.resources.displayMetrics.heightPixels
    val density = LocalDensity.current.density
    // Converts pixels to dp, for example 2400 px at density 3.0 gives 800, which feeds the list
    // height check below.
    val screenHeight = heightPixels / density

    val systemUiController = rememberSystemUiController()
    // Runs on every recomposition, which sets a white status bar with dark icons only under a
    // light theme.
    systemUiController.setStatusBarColor(color = Color.White, darkIcons = MaterialTheme.colors.isLight)

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TitleBar(
                    navigationIcon = {
                        IconButton(onClick = { nav.navigateUp() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    title = "切换账号",
                    backgroundColor = Color.White
                )
            },
            backgroundColor = Color.White,
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    //提示文案
                    Text(
                        text = "请选择账号",
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 25.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 23.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )

                    //账号列表内容
                    LazyColumn(
                        modifier = if (screenHeight - 76 * (userList.value.size + 2) - 82 - 44 > 128f)
                                Modifier.padding(horizontal = 24.dp)
                            else
                                Modifier
                                    .weight(1f)
                                    .padding(horizontal = 24.dp)
                    ) {

                        // The enclosing LazyColumn estimates content height as 76dp per account
                        // plus two more rows, then subtracts 82 and 44. If more than 128dp would
                        // be left, the list just wraps its items. Otherwise it takes weight(1f),
                        // so it scrolls inside the remaining space and the buttons below stay
                        // visible. On an 800dp screen, 5 accounts give 800-532-126=142 and the
                        // list wraps, while 6 accounts give 66 and the list is weighted. The 76
                        // equals UserItem's 64dp row plus its 12dp spacer. Tapping delete both
                        // selects the row and opens the remove dialog, while a plain tap only
                        // selects it.
                        items(userList.value) { item ->
                            UserItem(
                                t = item,
                                key = key,
                                isRemove = isRemove,
                                remove = {
                                    vm.setThisUser(item)
                                    deleteShow.value = true
                                },
                                click = {
                                    vm.setThisUser(item)
                                }
                            )
                        }

                    }

                    Spacer(modifier = Modifier.height(40.dp))

                    //底部按钮

                    GradientButton(
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                        text = if (isRemove.value) "完成" else "登录",
                        onClick = {
                            if (isRemove.value) {
                                // Leaving manage mode keeps thisUser null, because entering manage
                                // mode cleared it.
                                isRemove.value = false
                            } else if (thisUser.value != null) {
                                // With no account tapped this branch is skipped, so no dialog
                                // opens.
                                switchShow.value = true
                            }
                        }
                    )

                    // The fixed 32dp height keeps the layout from shifting when the 管理账号 link is
                    // hidden.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(32.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Hidden in manage mode and when there are no saved accounts.
                        if (!isRemove.value && userList.value.isNotEmpty())
                            Text(
                                text = "管理账号",
                                modifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 8.dp)
                                    .clickableShape(
                                        onClick = {
                                            vm.setThisUser(null)
                                            isRemove.value = true
                                        }
                                    ),
                                color = MaterialTheme.colors.onSurface,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = pingFangFamily
                            )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                }
            }
        )

        //切换账号 弹窗
        TipDialog(
            show = switchShow,
            title = "切换账号登录",
            context = "是否切换账号登录？",
            back = {
                thisUser.value?.let { result ->
                    if (result.token != user.value?.token) {
                        // TextUtils.isEmpty is true for both null and "", so a login is retried
                        // only when the record holds a username and a password. Otherwise the
                        // chosen account is logged out and logout(true) is reported. If the tapped
                        // account has the same token as the current user, nothing happens at all.
                        if (!TextUtils.isEmpty(result.pwd) && !TextUtils.isEmpty(result.username)) {
                            // loginSuccess runs on success, and the trailing lambda reports
                            // logout(false) on failure.
                            vm.login(result, loginSuccess) { logout(false) }
                        } else {
                            vm.logout(result) { logout(true) }
                        }
                    }
                }
            }
        )

        //删除账号 弹窗
        TipDialog(
            show = deleteShow,
            title = "温馨提示",
            context = "是否移除${thisUser.value?.agentName}(${thisUser.value?.username})",
            back = {
                thisUser.value?.let { result ->
                    if (result.token != user.value?.token) {
                        // The token guard above means the account that is logged in now cannot be
                        // removed from this dialog. Clearing the selection afterwards stops the 登录
                        // button from acting on a removed record.
                        vm.deleteUser(result, true)
                        vm.setThisUser(null)
                    }
                }
            }
        )


    }
}

//账号记录的条目
@Composable
fun UserItem(
    t: AgentLoginResult,
    key: State<String>,
    isRemove: MutableState<Boolean>,
    remove: () -> Unit,
    click: () -> Unit
) {

    // Usernames that StringUtils treats as mobile numbers are shown masked, and all other
    // usernames are shown unchanged.
    val tx = if (StringUtils.isMobileNum(t.username))
        StringUtils.asteriskWithPhone(t.username)
    else t.username

    // The highlighted branch carries no click modifier, so the row whose username equals key
    // cannot be tapped. The other rows forward taps only while manage mode is off.
    val modifier = if (t.username == key.value && !isRemove.value)
                    Modifier
                        .background(color = Color(0xFFFFFBEF), shape = RoundedCornerShape(6.dp))
                        .border(0.5.dp, color = CFCC91A, shape = RoundedCornerShape(6.dp))
                else
                    Modifier
                        .background(color = bgColor, shape = RoundedCornerShape(6.dp))
                        .border(0.5.dp, color = Color.Transparent, shape = RoundedCornerShape(6.dp))
                            .clickableNotBg(onClick = { if (!isRemove.value) click() })

    // The outer Column exists to add the 12dp gap under each row.
    Column {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp)
                    .height(64.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Image(
                    painter = painterResource(id = R.mipmap.default_head),
                    contentDescription = "",
                    modifier = Modifier
                        .size(40.dp),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.width(15.dp))

                // weight(1f) gives the two texts the leftover width, so long names are cut with an
                // ellipsis before they reach the trailing icon.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null agentName shows as an empty line instead of failing.
                    Text(
                        text = t.agentName ?: "",
                        color = c3c3c3c,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = pingFangFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    // toString is applied to the masked or raw username chosen at the top of the
                    // function.
                    Text(
                        text = tx.toString(),
                        color = txtCCC,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // Manage mode swaps the check mark for a delete button, and outside it the check
                // is filled only for the row matching key.
                if (isRemove.value) {

                    // remember keyed on remove rebuilds this wrapper lambda only when a different
                    // remove instance is passed in.
                    SimpleButton(
                        onClick = remember(remove) { { remove() } }
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.icon_user_delete),
                            contentDescription = null
                        )
                    }
                } else
                    Image(
                        painter = painterResource(
                            id = if (t.username == key.value)
                                com.ls.common.R.mipmap.check_s
                            else
                                com.ls.common.R.mipmap.check_n
                        ),
                        contentDescription = "more",
                        modifier = Modifier
                            .size(width = 18.dp, height = 18.dp),
                        contentScale = ContentScale.Fit
                    )

            }
        }
        // This spacer and the 64dp row make up the 76dp per entry used in the list height check.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
