/*
 * Loads the accounts through BalanceVM when the screen enters composition and draws a card for
 * each item in list. A tap on a card puts the item into the BalanceInfo route as encoded JSON,
 * which BalanceType in the graph turns back into a Balance. Balance's helpers choose the
 * background, the name and the two colours from accType. The agreement row asks the view model for
 * the sign info before it picks a destination.
 */
package com.welsara.agent.my.ui.screen.balance

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.gson.Gson
import com.ls.common.appNavController
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.BackIcon
import com.ls.common.widget.SimpleButton
import com.ls.common.widget.TitleBar
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.bean.Balance
import com.welsara.agent.my.ui.screen.AboutItem
import com.welsara.agent.my.vm.BalanceVM

/**
 * The agent's accounts, each opening its detail; the fund flows; and, with a personal settlement card,
 * the gig-work agreement: its preview to sign when not signed yet, else the signed agreement.
 */
@Composable
fun BalanceScreen() {
    val navController = appNavController.current
    val vm: BalanceVM = viewModel()
    // This runs whenever the destination enters composition, which includes coming back to it from
    // a page opened above it.
    LaunchedEffect(Unit) { vm.getData() }
    val list by vm.list.collectAsState()
    val privateSettleInfo by vm.privateSettleInfo.collectAsState()
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(navigationIcon = { BackIcon { navController.popBackStack() } }, title = "我的余额", actions = {
                SimpleButton({ navController.navigate(MyRoute.Capital.route) }) {
                    Text("资金明细", Modifier.padding(horizontal = 12.dp), fontSize = 14.sp, fontFamily = pingFangFamily)
                }
            }, backgroundColor = Color.White)
        },
        backgroundColor = bgColor
    ) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // One card for each account, in the order the list holds them.
            list.forEach { item ->
                Box(Modifier.padding(16.dp, 8.dp).fillMaxWidth().height(96.dp).clip(RoundedCornerShape(8.dp)).clickableShape {
                    // Uri.encode escapes the JSON's braces, quotes and any & or ?, so the whole
                    // object stays one query value of data.
                    navController.navigate("${MyRoute.BalanceInfo.route}?data=${Uri.encode(Gson().toJson(item))}")
                }) {
                    // accType chooses the card background. getName and the two colour helpers key
                    // on it the same way.
                    Image(painterResource(Balance.getBgImg(item.accType)), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    Column(Modifier.padding(16.dp)) {
                        // The name uses getColor2 and the amount below it uses getColor.
                        Text(Balance.getName(item.accType), color = Balance.getColor2(item.accType), fontSize = 14.sp, fontFamily = pingFangFamily)
                        Text(item.balance, color = Balance.getColor(item.accType), fontSize = 24.sp, fontFamily = pingFangFamily)
                    }
                }
            }
            // When privateSettleInfo is null, the agreement row is not shown.
            if (privateSettleInfo != null) {
                Column(Modifier.padding(top = 12.dp).background(Color.White)) {
                    AboutItem("灵工合作协议", "", true, true) {
                        // The sign info is fetched on every tap, so the route follows the current
                        // isSign: signed goes to Agreement, otherwise Preview.
                        vm.getAgree { navController.navigate(if (it.isSign) MyRoute.Agreement.route else MyRoute.Preview.route) }
                    }
                }
            }
        }
    }
}
