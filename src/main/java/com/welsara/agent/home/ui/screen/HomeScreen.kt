/*
 * Lays out the home tab as one four-column lazy grid fed by HomeVm's flows. The header, banners,
 * notice ticker, earnings and top function row each span the full width; the remaining functions
 * take one cell each, and a full-width banner strip comes last. A lifecycle observer asks the
 * model for fresh data on every resume, and each flow is collected as state, so a finished load
 * redraws what changed. Empty banner, credit card and notice lists drop their rows entirely.
 */
package com.welsara.agent.home.ui.screen

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.ls.common.appNavController
import com.ls.common.bean.BannerInfo
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.bgColor
import com.ls.common.theme.cff3b30
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt333
import com.ls.common.theme.txt999
import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.R
import com.welsara.agent.home.bean.TodayEarning
import com.welsara.agent.home.vm.HomeVm
import kotlinx.coroutines.delay

/**
 * The home tab: message centre entry, banners, the notice ticker, today's earnings, the first
 * functions as a top row (terminal management with its unbind-request count) and the others as a grid,
 * then the credit card banners. Data reloads each time the screen resumes.
 */
@Composable
fun HomeScreen() {
    val navController = appNavController.current
    val model: HomeVm = viewModel()
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner gets a fresh observer. Adding the observer to an already
    // resumed lifecycle delivers ON_RESUME at once, which also triggers the first load.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) model.getData() }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The value returned here is what DisposableEffect runs when the owner changes or the
        // screen leaves composition.
        HomeScreenDisposable(lifecycleOwner, observer)
    }
    val banners by model.bannerList.collectAsState()
    val visas by model.visaList.collectAsState()
    val notices by model.noticeList.collectAsState()
    val statistic by model.statistic.collectAsState()
    val iconOne by model.iconOneList.collectAsState()
    val iconTwo by model.iconTwoList.collectAsState()
    val unbindCount by model.data.collectAsState()
    // Four fixed columns: wide rows span all four, and each iconTwo function fills one cell, so
    // those functions wrap four to a row.
    LazyVerticalGrid(GridCells.Fixed(4), Modifier.fillMaxSize().background(bgColor)) {
        wide {
            Box(Modifier.fillMaxWidth().height(88.dp)) {
                Image(painterResource(R.mipmap.main_top), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                Row(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("首页", Modifier.weight(1f), color = Color.White, fontSize = 18.sp, fontFamily = pingFangFamily)
                    Image(painterResource(R.mipmap.notice_icon), "消息中心", Modifier.size(24.dp).clickableShape { navController.navigate(HomeRoute.Notice.route) })
                }
            }
        }
        // Skipped when the list is empty, so no blank pager strip is left above the ticker.
        if (banners.isNotEmpty()) wide { HomeBanner(banners) }
        // Null titles become empty strings. Tapping the ticker opens the message centre, the same
        // screen the bell icon opens.
        if (notices.isNotEmpty()) wide { NoticeTicker(notices.map { it.title.orEmpty() }) { navController.navigate(HomeRoute.Notice.route) } }
        wide { Earnings(statistic) }
        wide {
            Row(Modifier.padding(16.dp, 12.dp).background(Color.White, RoundedCornerShape(8.dp))) {
                // Every function in iconOne gets weight 1, so two entries split the card in halves
                // and four split it in quarters.
                iconOne.forEach { bean ->
                    Box(Modifier.weight(1f)) {
                        // The handler comes from ItemGridTopClick, given the bean, navigation,
                        // model and scope. The clickable wraps the whole column before its
                        // padding, so the padded area is tappable too.
                        Column(Modifier.fillMaxWidth().clickableShape(onClick = ItemGridTopClick(bean, navController, model, scope)).padding(vertical = 12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(painterResource(bean.resId), bean.functionTitle, Modifier.size(44.dp))
                            Text(bean.functionTitle, color = txt333, fontSize = 14.sp, fontFamily = pingFangFamily)
                        }
                        // The red badge appears only on the function whose type is ZDGL, and only
                        // while the count from model.data is above zero.
                        if (bean.functionType == "ZDGL" && unbindCount > 0) {
                            Text("$unbindCount", Modifier.align(Alignment.TopEnd).padding(4.dp).background(cff3b30, RoundedCornerShape(8.dp)).padding(horizontal = 5.dp),
                                color = Color.White, fontSize = 10.sp)
                        }
                    }
                }
            }
        }
        // ItemGridCell builds the cell's content, which is then invoked with this grid item scope.
        items(iconTwo) { bean -> ItemGridCell(bean, navController, model, scope)(this) }
        if (visas.isNotEmpty()) wide { HomeBanner(visas) }
    }
}

/** A row across all four columns. */
private fun LazyGridScope.wide(content: @Composable () -> Unit) = item(span = { GridItemSpan(maxLineSpan) }) { content() }

/**
 * One page per banner; each page loads its image from data through Coil and crops it into the
 * padded strip with rounded corners.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun HomeBanner(list: List<BannerInfo>) {
    HorizontalPager(count = list.size, modifier = Modifier.fillMaxWidth().height(140.dp).padding(16.dp, 12.dp)) { page ->
        Image(rememberAsyncImagePainter(list[page].data), list[page].name, Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop)
    }
}

/** The newest notices' titles, one at a time, moving up every three seconds. */
@Composable
private fun NoticeTicker(titles: List<String>, onClick: () -> Unit) {
    // Not keyed on titles, so the index survives a new list; the read below takes it modulo the
    // current size to keep it in range.
    val index = remember { mutableStateOf(0) }
    LaunchedEffect(titles) {
        while (true) {
            delay(3000)
            // Wraps back to the start: with three titles the index runs 0, 1, 2, 0. The loop lives
            // while this list is shown and restarts whenever titles changes.
            index.value = (index.value + 1) % titles.size
        }
    }
    Row(Modifier.padding(horizontal = 16.dp).fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).clickableShape(8.dp, onClick = onClick)
        .padding(12.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.mipmap.gongao_icon), "公告", Modifier.size(18.dp))
        Box(Modifier.width(8.dp))
        // The modulo covers a list that shrank while the index still pointed past its end: index 4
        // with three titles shows title 1.
        AnimatedContent(titles[index.value % titles.size], transitionSpec = GongGaoTransition, content = NoticeTitleText, label = "notice")
    }
}

@Composable
private fun Earnings(statistic: TodayEarning) {
    // Uses the same card spacing as the other blocks: 12dp above, none below, 16dp at the sides,
    // then 16dp inside.
    Column(Modifier.padding(16.dp, 12.dp, 16.dp, 0.dp).fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).padding(16.dp)) {
        Text("今日交易额(元)", color = txt999, fontSize = 13.sp, fontFamily = pingFangFamily)
        Text(statistic.totalMoney, color = txt333, fontSize = 24.sp, fontFamily = pingFangFamily)
        Row(Modifier.padding(top = 12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            EarningItem("交易笔数", statistic.totalCounts)
            // Amount and count share one line: 12.00 and 3 become 12.00/3笔. The strings are shown
            // exactly as received.
            EarningItem("移动支付(元)", "${statistic.mobilePayMoney}/${statistic.mobilePayCounts}笔")
            EarningItem("快捷支付(元)", "${statistic.quickPayMoney}/${statistic.quickPayCounts}笔")
        }
    }
}

@Composable
private fun androidx.compose.foundation.layout.RowScope.EarningItem(title: String, value: String) {
    // weight(1f) gives the three figures equal widths across the row.
    Column(Modifier.weight(1f)) {
        Text(title, color = txt999, fontSize = 12.sp, fontFamily = pingFangFamily)
        Text(value, color = txt333, fontSize = 14.sp, fontFamily = pingFangFamily)
    }
}
