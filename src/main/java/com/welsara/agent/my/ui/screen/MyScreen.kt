/*
 * Builds the my tab from MyVM's state flows, collected as Compose state, so every reload in the
 * view model redraws the header, the balance card and the menu. The expander and invoice rows
 * appear only while their view-model flags are true. A lifecycle observer set up in a
 * DisposableEffect triggers the loads. A local flag shared with CallDialog controls the
 * customer-service call. MyItem lays out a single menu row, with a red badge that appears only
 * when its count is positive.
 */
package com.welsara.agent.my.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ls.common.appNavController
import com.ls.common.repository.H5Path
import com.ls.common.theme.bgColor
import com.ls.common.theme.cff3b30
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt333
import com.ls.common.theme.txt999
import com.ls.common.utils.StringUtils
import com.ls.common.web.startWeb
import com.ls.common.ktx.clickableShape
import com.ls.common.widget.dialog.CallDialog
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.R
import com.welsara.agent.my.vm.MyVM

/**
 * The my tab: the agent's name and phone, the customer service call, settings, and the entries of the
 * agent's own pages. The agent's data and balance reload each time the screen resumes.
 */
@Composable
fun MyScreen() {
    val navController = appNavController.current
    // viewModel() scopes MyVM to the current ViewModelStoreOwner, so the instance and its flows
    // outlive recompositions.
    val model: MyVM = viewModel()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner removes the old observer through onDispose and registers
    // a fresh one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                model.getUserInfo()
                model.getSetting()
                model.getBalance()
                // Feeds auditManageCount, which is the badge number on the audit row.
                model.getCheckManageNum()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Without the removal, the observer would keep calling into the view model after the
        // screen has left composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Reading through by subscribes this composable, so it recomposes whenever a flow emits.
    val user by model.user.collectAsState()
    val serviceNum by model.serviceNum.collectAsState()
    val showExpander by model.showExpander.collectAsState()
    val show by model.show.collectAsState()
    val balance by model.balance.collectAsState()
    val auditCount by model.auditManageCount.collectAsState()
    // CallDialog receives the state object itself, so the flag set by the service icon is the same
    // one the dialog reads.
    val callShow = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().background(bgColor).verticalScroll(rememberScrollState())) {
        Box(Modifier.fillMaxWidth().height(140.dp)) {
            Image(painterResource(R.mipmap.my_top), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Row(Modifier.fillMaxSize().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(R.mipmap.user_icon), null, Modifier.size(56.dp))
                Column(Modifier.weight(1f).padding(start = 12.dp)) {
                    // user stays null until the first load, and until then the name and phone show
                    // empty.
                    Text(user?.agentName ?: "", color = Color.White, fontSize = 18.sp, fontFamily = pingFangFamily)
                    // StringUtils.asteriskWithPhone masks the phone number. A null phone passes ""
                    // to it.
                    Text(StringUtils.asteriskWithPhone(user?.phoneNo ?: ""), color = Color.White, fontSize = 13.sp, fontFamily = pingFangFamily)
                }
                Image(painterResource(R.mipmap.service_icon), "联系客服", Modifier.size(24.dp).clickableShape { callShow.value = true })
                Spacer(Modifier.width(16.dp))
                Image(painterResource(R.mipmap.setting_icon), "设置", Modifier.size(24.dp).clickableShape { navController.navigate(MyRoute.Setting.route) })
            }
        }
        // The first padding makes the outer margin and the background paints the white card.
        // clickableShape(8.dp) comes before the inner padding, so the whole rounded card responds
        // to taps.
        Column(Modifier.padding(16.dp, 16.dp, 16.dp, 0.dp).fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp))
            .clickableShape(8.dp) { navController.navigate(MyRoute.Balance.route) }.padding(16.dp)) {
            Text("账户总余额(元)", color = txt999, fontSize = 13.sp, fontFamily = pingFangFamily)
            // balance is shown exactly as the view model provides it, as text.
            Text(balance, color = txt333, fontSize = 24.sp, fontFamily = pingFangFamily)
        }
        Column(Modifier.padding(16.dp).background(Color.White, RoundedCornerShape(8.dp))) {
            if (showExpander) {
                // This row opens an H5 page through startWeb, not a route of this graph.
                MyItem(R.mipmap.my_item1, "拓展人员管理") { startWeb(navController, H5Path.AGENT_H5_EXTEND_PEOPLE_MANAGER) }
            }
            MyItem(R.mipmap.my_item3, "结算信息") { navController.navigate(MyRoute.Clearing.route) }
            if (show) {
                MyItem(R.mipmap.my_item4, "发票管理") { navController.navigate(MyRoute.Invoice.route) }
            }
            // auditCount goes to MyItem, and for example 3 shows a red "3" badge while 0 shows
            // nothing.
            MyItem(R.mipmap.my_item_check, "审核管理", auditCount) { navController.navigate(MyRoute.AuditManagement.route) }
            MyItem(R.mipmap.my_item2, "我的反馈") { navController.navigate(MyRoute.MyFaceBack.route) }
        }
    }
    // Placed outside the scrolling Column, so the dialog is not part of the scrolled content. It
    // is composed on every pass and shown according to callShow.
    CallDialog(serviceNum, callShow)
}

@Composable
private fun MyItem(icon: Int, title: String, count: Int = 0, onClick: () -> Unit) {
    // clickableShape comes before the padding, so the full 52dp row, padding included, reacts to a
    // tap.
    Row(Modifier.fillMaxWidth().height(52.dp).clickableShape(onClick = onClick).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(icon), null, Modifier.size(22.dp))
        Text(title, Modifier.weight(1f).padding(start = 12.dp), color = txt333, fontSize = 15.sp, fontFamily = pingFangFamily)
        // The count of requests waiting for this agent's audit.
        if (count > 0) {
            // The circle is drawn before the horizontal padding, so a single digit gets a
            // near-round pill and longer counts stretch it wider.
            Text("$count", Modifier.padding(end = 8.dp).background(cff3b30, CircleShape).padding(horizontal = 6.dp), Color.White, 12.sp)
        }
        // Uses the common module's R, because the R imported in this file belongs to the my
        // module.
        Image(painterResource(com.ls.common.R.mipmap.arrow_right), null, Modifier.size(7.dp, 12.dp))
    }
}
