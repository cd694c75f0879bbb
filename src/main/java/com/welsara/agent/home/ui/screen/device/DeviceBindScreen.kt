/*
 * Shows a searchable, paged list of merchants and binds the device serial `posSn` to the merchant
 * the user picks. Rows come from `vm.user` through Paging. The search box writes the query into
 * `vm.agentNoOrName`, scrolls to the top and refreshes the list. Tapping a row's button stores
 * that merchant's `customerNo` in `agentId` and opens a confirm dialog; confirming calls
 * `vm.bind`, whose callback fills `backMsg` and opens a result dialog. Closing the result dialog
 * sets the `DEVICE_UPDATE` flag on the previous screen and pops back to it.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.welsara.agent.home.bean.Merchant
import com.welsara.agent.home.ui.widget.SearchInput
import com.welsara.agent.home.vm.DeviceBindModelFactory
import com.welsara.agent.home.vm.DeviceBindVM
import com.ls.common.appNavController
import com.ls.common.ktx.items
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.SwipeRefreshList
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.TipDialog
import kotlinx.coroutines.launch

//绑定商户
@Composable
fun DeviceBindScreen(posSn: String, policyCode: String){
    // `viewModel` returns the instance already held by the current ViewModelStoreOwner, so the
    // factory, and the `policyCode` it carries, is used only when the VM is first created.
    val vm  = viewModel<DeviceBindVM>(factory = DeviceBindModelFactory(policyCode))
    val navController = appNavController.current
    val scaffoldState = rememberScaffoldState()

    // Both flags are kept as MutableState holders, not plain values, because `TipDialog` takes the
    // holder itself as its `show` argument.
    val showAffirm = remember { mutableStateOf(false) }
    val showSuccess = remember { mutableStateOf(false) }

    // Holds the `customerNo` of the last row tapped. It stays empty until a tap happens, and the
    // confirm action skips binding while it is blank.
    var agentId by remember { mutableStateOf("") }
    // Starts as the default success text and is replaced by the message from `vm.bind`'s callback.
    var backMsg by remember { mutableStateOf("终端绑定成功") }

    val scope = rememberCoroutineScope()
    val lazyState = rememberLazyListState()

    val users = vm.user.collectAsLazyPagingItems()

    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = {
                    BackIcon() {
                        navController.popBackStack()
                    }
                },
                title = "绑定商户",
                backgroundColor = Color.White
            )
        },
        backgroundColor = Color.White,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(modifier = Modifier.background(Color.White)) {

                    Box(modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)) {
                        // The query is stored on the VM before `users.refresh()` is called.
                        // `animateScrollToItem` is a suspend call, so it runs in `scope` while the
                        // refresh starts at once.
                        SearchInput(
                            hint = "请输入商户名称/编号",
                            search = {
                                vm.agentNoOrName = it

                                scope.launch {
                                    lazyState.animateScrollToItem(0)
                                }
                                users.refresh()
                            }
                        )
                    }

                }
                // The inner Scaffold is the one that owns `scaffoldState`, and it fills the list
                // area with `bgColor`.
                Scaffold(
                    scaffoldState = scaffoldState,
                    content = {
                        SwipeRefreshList(
                            collectAsLazyPagingItems = users,
                            modifier = Modifier.weight(1f),
                            state = lazyState
                        ) {
                            // Each row's button records that merchant's number first and then
                            // shows the confirm dialog, so the dialog acts on the row just tapped.
                            items(users) {
                                DeviceBindItem(it!!) {
                                    agentId = it.customerNo

                                    showAffirm.value = true
                                }
                            }
                        }
                    },
                    backgroundColor = bgColor
                )
            }
        }
    )
    // `back` is the action run on confirm. It binds `posSn` to whichever `customerNo` was stored
    // last.
    TipDialog(
        show = showAffirm,
        title = "温馨提示",
        context = "确定要将终端绑定吗？",
        back = {
            if(agentId.isNotBlank()){
                vm.bind(sn = posSn,customerNo = agentId){
                    // A null message from the bind callback falls back to the default success
                    // text.
                    backMsg = it?:"终端绑定成功"
                    showSuccess.value = true
                }
            }
        }
    )

    // The result dialog is part of the composition only while `showSuccess` is true.
    if(showSuccess.value){
        TipDialog(
            show = showSuccess,
            title = "温馨提示",
            context = backMsg,
            isOneButton = true,
            back = {
                navController.previousBackStackEntry?.savedStateHandle?.set("DEVICE_UPDATE",true)
                navController.popBackStack()
            }
        )
    }
}

/**
 * Draws one 80 dp merchant row: the name and number on the left, a fixed-width bind button on the
 * right, and a divider underneath. The whole button press is passed straight to `click`.
 */
@Composable
fun DeviceBindItem(item: Merchant, click:() -> Unit){
    Box(
        modifier = Modifier
            .background(color = Color.White)
            .height(80.dp)
    ) {
        Column {
            // `weight(1f)` gives the row the height the divider does not use: 80 dp minus the 1 dp
            // divider leaves 79 dp, and the row centres its content in that space.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Column(modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .weight(1f)) {
                    // A null `customerName` is shown as empty text.
                    Text(
                        text= item.customerName ?: "",
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily,
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "商户编号:${item.customerNo}",
                        color = MaterialTheme.colors.secondary,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily,
                    )
                }
                // Together with the 20 dp padding on the text column, these spacers keep 16 dp
                // between the text and the button and 20 dp after the button.
                Spacer(modifier = Modifier.width(16.dp))
                GradientButton(modifier = Modifier.width(80.dp),
                    text = "绑定",
                    height = 27.dp,
                    fontSize = 13.sp,
                    onClick = { click() }
                )
                Spacer(modifier = Modifier.width(20.dp))
            }
            Divider(color = lineColor, thickness = 1.dp)
        }

    }
}
