/*
 * Shows device operating records as paged lists spread over three tabs, each tab with its own
 * paged data source. RecordScreen gives one shared PagerState to both the tab row and the
 * horizontal pager, so tapping a tab and swiping between pages stay in step. Each pager page calls
 * RecordPage, which gets a separate DeviceOperatingRecordVM for that tab and collects its paging
 * flow only while that page is current. Records are grouped under a HeaderTime whenever the
 * getMouth value changes from one row to the next. Each row is drawn by RecordItem, which opens
 * the detail route with the whole record passed as JSON.
 */
package com.welsara.agent.home.ui.screen.device.operating_record

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.gson.Gson
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.bean.OperaRecordBean
import com.welsara.agent.home.ui.widget.PolicyTab
import com.welsara.agent.home.vm.DeviceOperatingRecordFactory
import com.welsara.agent.home.vm.DeviceOperatingRecordVM
import com.ls.common.R
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.ktx.itemsIndexed
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import com.ls.common.utils.getItemTime
import com.ls.common.utils.getMouth
import com.ls.common.widget.HeaderTime
import com.ls.common.widget.SwipeRefreshList

@Composable
fun RecordScreen() {
    // PolicyTab and HorizontalPager both receive this state, so the selected tab and the visible
    // page are always the same value.
    val pageState = rememberPagerState()
    // The order of this list sets the page index: positions 0, 1 and 2 become the RecordPage
    // index, and that index plus one becomes the factory argument.
    val tabs = mutableListOf("业务配置", "分拨回拨", "绑定解绑")
    Box {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                RecordScreenTitleBar()
            },
            backgroundColor = bgColor
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PolicyTab(
                    pageState,
                    tabs
                )
                // weight(1f) makes the pager fill the height left in the Column below the tab row.
                HorizontalPager(
                    count = tabs.size,
                    state = pageState,
                    modifier = Modifier.fillMaxWidth().weight(1f)
                ) { page ->
                    RecordPage(index = page, pagerState = pageState)
                }
            }
        }
    }
}

@Composable
fun RecordPage(index: Int, pagerState: PagerState) {
    val key = "xxxx$index"
    // Without a key, viewModel returns the same instance for the same class in one owner, so every
    // page would share one list. The key gives each tab its own ViewModel, and the factory
    // receives index + 1, so tab 0 gets 1 and tab 2 gets 3.
    val viewModel: DeviceOperatingRecordVM = viewModel(
        modelClass = DeviceOperatingRecordVM::class.java,
        key = key,
        factory = DeviceOperatingRecordFactory(index + 1))
    // Pages that are not current draw nothing. A neighbouring page that the pager composes does
    // not start collecting its list until the user reaches it.
    if (pagerState.currentPage == index) {
        val lazyItems = viewModel.deviceList.collectAsLazyPagingItems()
        SwipeRefreshList(lazyItems) {
            itemsIndexed(lazyItems) { idx, item ->
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both the item and its createTime must be non-null here, because the !!
                    // operators throw otherwise.
                    val headerT = getMouth(item!!.createTime!!)
                    // A header goes above the first row, and above any later row whose getMouth
                    // value differs from the row before it. For example, if rows 0 and 1 give the
                    // same value and row 2 gives a different one, headers appear above rows 0 and
                    // 2 only.
                    if (idx == 0) {
                        HeaderTime(headerT)
                    }
                    if (idx > 0) {
                        val lastPosition = lazyItems[idx - 1]
                        if (headerT!= getMouth(lastPosition!!.createTime!!)) {
                            HeaderTime(headerT)
                        }
                    }
                    // The tab index is passed on so that RecordItem can decide whether to show the
                    // count.
                    RecordItem(index,item)
                }
            }
        }
    }
}

@Composable
fun RecordItem(index: Int,data: OperaRecordBean) {
    val nav = appNavController.current
    Box(
        Modifier
            .background(Color.White)
            .fillMaxWidth()
            .height(80.dp)
            .clickableNotBg {
                // The record is serialized with Gson and URI-encoded, so characters such as quotes
                // and braces reach the route intact as one json query argument.
                nav.navigate(HomeRoute.OperatingRecordInfo.route + "?json=" + Uri.encode(Gson().toJson(data)))
            }
    ) {
        Column(Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
            Row(
                Modifier
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val type = data.type
                    // Each type code selects a label. ASSIGN and BACK append agentName, BIND takes
                    // posTusn from getAfterInfo() and UNBIND takes it from getBeforeInfo(). Null
                    // parts are shown as empty text, and any unknown code falls to the else label.
                    Text(
                        text = when(type) {
                            "ASSIGN" -> "分拨/" + (data.agentName ?: "")
                            "BACK" -> "回拨/" + (data.agentName ?: "")
                            "VIP" -> "VIP修改"
                            "BIND" -> "绑定/终端SN：" + (data.getAfterInfo().posTusn?: "")
                            "UNBIND" -> "解绑/终端SN：" + (data.getBeforeInfo().posTusn?: "")
                            "CARD" -> "流量卡修改"
                            "RATE" -> "费率修改"
                            "MARK" -> "活动修改"
                            else -> "其他"
                        },
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Here a null createTime is passed on as an empty string instead of throwing.
                    Text(
                        text = getItemTime(data.createTime?: ""),
                        color = txtCCC,
                        fontSize = 13.sp, fontFamily = pingFangFamily
                    )
                }
                // 根据条件显示或隐藏
                if (index != 2) {
                    // The count is hidden only for the third tab (index 2); the other two tabs
                    // show num followed by a suffix.
                    Text(
                        text = "${data.num}台",
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(id = R.mipmap.arrow_right),
                    contentDescription = "more",
                    modifier = Modifier.size(7.dp, 12.dp)
                )
            }
            // The divider sits below the weighted Row, so it stays at the bottom of the fixed 80dp
            // row.
            Divider(color = lineColor, thickness = 1.dp)
        }
    }
}
