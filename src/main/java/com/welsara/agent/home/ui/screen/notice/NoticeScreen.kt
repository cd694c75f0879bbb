/*
 * Shows a paged, swipe-to-refresh list of notices of one type and draws each one as a card.
 * NoticeListScreen gets a NoticeVM built for the type, collects its history as lazy paging items
 * and hands each item to NoticeItem with two callbacks. Each callback first marks an unread item
 * as read on the object itself and reports that through the view model. One callback then opens
 * the item's jumpUrl in a web page. The other navigates to the NoticeInfo route, passing the whole
 * item as JSON. For types "0" and "3" the card shows the full text and offers no tap actions.
 */
package com.welsara.agent.home.ui.screen.notice

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.Gson
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.vm.NoticeModelFactory
import com.welsara.agent.home.vm.NoticeVM
import com.ls.common.R
import com.ls.common.appNavController
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.ktx.clickableShape
import com.ls.common.ktx.items
import com.ls.common.theme.bgColor
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.cff3b30
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import com.ls.common.utils.parseDateNotice
import com.ls.common.web.startWeb
import com.ls.common.widget.BackIcon
import com.ls.common.widget.SwipeRefreshList
import com.ls.common.widget.TitleBar

@Composable
fun NoticeListScreen(title:String,type: String){
    // The factory is only used when no NoticeVM exists yet for the current owner, so the type
    // given at first creation is the one the view model keeps.
    val vm : NoticeVM = viewModel(factory = NoticeModelFactory(type))

    val data = vm.history.collectAsLazyPagingItems()
    val navController = appNavController.current
    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition; dark status bar icons are requested only while the theme
    // is light.
    systemUiController.setStatusBarColor(color = Color.White, darkIcons = MaterialTheme.colors.isLight)
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                title = title,
                backgroundColor = Color.White,
            navigationIcon = { BackIcon() {
                navController.popBackStack()
            } }) },

        backgroundColor = bgColor,
    ) {
        SwipeRefreshList(
            collectAsLazyPagingItems = data,
            id = R.mipmap.null_s_msg,
            listContent = {
                items(data) { item ->
                    NoticeItem(
                        item!!,
                        {
                            // An item counts as unread if either field says so. Both fields are
                            // then overwritten, so later taps on the same object skip the read
                            // request.
                            if(item.isRead == "unread" || item.readStatus == "0"){
                                item.isRead = "read"
                                item.readStatus = "1" 
                                //0：未读，1：已读
                                if(type == "4"){
                                    // Type "4" is reported by noticeCode alone; every other type
                                    // is reported by id together with the type.
                                    vm.readSys(item.noticeCode)
                                }else{
                                    vm.readMsg(item.id,type)
                                }
                            }
                            // With a null jumpUrl nothing opens, but the item has still been
                            // marked read above.
                            item.jumpUrl?.let { url->startWeb(navController, url) }
                        },type=="0"||type=="3"){
                        if(item.isRead == "unread" || item.readStatus == "0"){
                            item.isRead = "read"
                            item.readStatus = "1" 
                            //0：未读，1：已读
                            if(type == "4"){
                                vm.readSys(item.noticeCode)
                            }else{
                                vm.readMsg(item.id,type)
                            }
                        }
                        // The item is serialized after it has been marked read, so the detail
                        // screen receives the updated fields. Uri.encode keeps characters such as
                        // & and ? in the JSON from breaking the route's query string.
                        navController.navigate(HomeRoute.NoticeInfo.route + "?json=" + Uri.encode(Gson().toJson(item)))
                    }
                }
            })
    }
}
/**
 * Draws a white rounded card with the title, an unread dot, the date and the body text. When
 * isBalance is true, the body is shown in full and all clicks are disabled. Otherwise the card
 * calls back when tapped, and a "view more" row calls jump.
 */
@Composable
fun NoticeItem(data: NoticeMessageBean,jump:()->Unit,isBalance: Boolean = false,back:()->Unit){
    Box(
        modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The whole card is clickable, but the handler does nothing when isBalance is true.
        Column(
            modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp)).clickableShape( 8.dp, onClick = {
                if(!isBalance)back()
            }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Row(
                    modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The length check counts UTF-8 bytes, not characters. A 13-character Chinese
                    // title is 39 bytes, which is over 36, so it becomes its first 12 characters
                    // plus an ellipsis. A 30-letter ASCII title is 30 bytes, so it passes whole
                    // and is left to the single-line overflow.
                    val min = data.title.orEmpty().toByteArray(Charsets.UTF_8)
                    Text(
                        text = if (min.size > 36) {
                            data.title.orEmpty().take(12) + "…" // 手动添加省略号
                        } else {
                            data.title.orEmpty()
                        },
                        modifier = Modifier,
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily,
                        overflow = TextOverflow.Ellipsis,  // 可省略：当文本溢出容器时进行省略
                        maxLines = 1                      // 强制单行显示
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // The min width keeps 10dp reserved for the unread dot, and the weight shares
                    // the row with the title.
                    Box(
                        modifier = Modifier.defaultMinSize(minWidth = 10.dp).weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The same either-field unread rule as in the list decides whether to draw
                        // the dot. A 10dp box with 5dp corners is a full circle.
                        if(data.isRead == "unread" || data.readStatus == "0"){
                            Box(modifier = Modifier.size(10.dp).background(cff3b30,
                                shape = RoundedCornerShape(5.dp)), contentAlignment = Alignment.TopStart
                            ) {
                            }
                        }
                    }
                }
                Text(
                    text = parseDateNotice(data.createTime.orEmpty()),
                    modifier = Modifier.padding(start = 8.dp, end = 12.dp),
                    color = txtCCC,
                    fontSize = 12.sp,
                    fontFamily = pingFangFamily
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The expanded form prefers the full content and has no line limit. The compact form
            // prefers the brief content, capped at two lines. Each form falls back to the other
            // field, then to an empty string.
            Text(
                text = if(isBalance) (data.content?:data.briefContent?:"") else (data.briefContent?:data.content?:""),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colors.secondary,
                fontSize = 13.sp,
                fontFamily = pingFangFamily,
                overflow = TextOverflow.Ellipsis,  // 可省略：当文本溢出容器时进行省略
                maxLines = if(isBalance) Int.MAX_VALUE else 2

            )
            // The link row appears only for a non-blank jumpUrl with jumpType "2" on a compact
            // card. That makes it the only place where the web-opening callback can be triggered.
            if(data.jumpUrl.isNullOrBlank().not() && isBalance.not() && data.jumpType=="2"){
                Spacer(modifier = Modifier.height(12.dp))
                Divider(color = lineColor)
                Spacer(modifier = Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.Start, modifier = Modifier.clickableShape( 8.dp, onClick = {
                    jump()
                }), verticalAlignment = Alignment.CenterVertically) {
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = "查看更多>>",
                        color = CFCC91A,
                        fontSize = 14.sp,
                        fontFamily = pingFangFamily
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
