/*
 * Shows the message centre as a scaffold with a title bar and a lazy column of message-type cards
 * taken from NoticeTypeVM. The view model is built through a factory given the current lifecycle
 * owner, and its list and sysNotice flows are collected as state. The system-notice card is fixed
 * at the top and the other cards follow the list's order. Every card calls one shared open lambda,
 * which navigates to the NoticeList route with that card's type and title.
 */
package com.welsara.agent.home.ui.screen.notice

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ls.common.appNavController
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.bgColor
import com.ls.common.theme.cff3b30
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt333
import com.ls.common.theme.txt999
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.bean.MsgType
import com.welsara.agent.home.vm.NoticeTypeModelFactory
import com.welsara.agent.home.vm.NoticeTypeVM

/**
 * The message centre: system notices (type "4") and each message type with its newest message and
 * unread count; a row opens that type's list, "全部已读" marks everything read.
 */
@Composable
fun NoticeScreen() {
    val navController = appNavController.current
    // The factory runs only when no NoticeTypeVM exists yet in this store, so a later lifecycle
    // owner does not rebuild the model.
    val vm: NoticeTypeVM = viewModel(factory = NoticeTypeModelFactory(LocalLifecycleOwner.current))
    val list by vm.list.collectAsState()
    val sysNotice by vm.sysNotice.collectAsState()
    // The title is URL-encoded because it goes into a query string: A&B becomes A%26B instead of
    // splitting into a second parameter. The type is inserted as is.
    val open = { type: String, title: String ->
        navController.navigate("${HomeRoute.NoticeList.route}?type=$type&title=${Uri.encode(title)}")
    }
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = { BackIcon { navController.popBackStack() } },
                title = "消息中心",
                actions = { Box(Modifier.padding(end = 16.dp).clickableShape { vm.readAll(null, "") }, content = ReadAllText) },
                backgroundColor = Color.White
            )
        },
        backgroundColor = bgColor
    ) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            item {
                // Uses the fixed type 4 and the title 系统公告. The preview line is the newest
                // notice's title; while sysNotice is null it is blank and no badge is shown.
                NoticeTypeItem("4", "系统公告", sysNotice?.noticeFirst?.title.orEmpty(), sysNotice?.unreadCount ?: 0, open)
            }
            items(list) {
                // The title and preview come from that type's newest message; a missing one shows
                // blank text, and a missing count hides the badge.
                NoticeTypeItem(it.noticeType, it.sysSmsDetailBean?.title.orEmpty(), it.sysSmsDetailBean?.content.orEmpty(), it.unreadCount ?: 0, open)
            }
        }
    }
}

@Composable
private fun NoticeTypeItem(type: String, title: String, content: String, unread: Int, open: (String, String) -> Unit) {
    // The clickable sits after the background and before the inner padding, so the whole rounded
    // card responds within its 8dp shape.
    Row(
        Modifier.padding(16.dp, 10.dp, 16.dp, 0.dp).fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp))
            .clickableShape(8.dp) { open(type, title) }.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(MsgType.getIcon(type)), title, Modifier.size(40.dp))
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(title, color = txt333, fontSize = 15.sp, fontFamily = pingFangFamily)
            Text(content, color = txt999, fontSize = 13.sp, fontFamily = pingFangFamily, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // A count of zero or below shows no badge.
        if (unread > 0) {
            Text("$unread", Modifier.background(cff3b30, RoundedCornerShape(9.dp)).padding(horizontal = 6.dp), color = Color.White, fontSize = 11.sp)
        }
    }
}
