/*
 * Builds a two-tab feedback screen: a tab row sits above a horizontal pager, where page 0 lists
 * items still in progress and page 1 lists finished ones. The screen reads two counter flows from
 * a count view model. Each flow is passed to the page for its tab, which gives it to the factory
 * of that page's own paged list view model. The tab labels collect the same two flows, so any
 * value written into a flow becomes the number in its label. Each page renders its paging data
 * through SwipeRefreshList, and MyFaceBackPageItem lays out one entry, showing extra fields when
 * its flag is true.
 */
package com.welsara.agent.my.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.my.bean.MyFaceBackBean
import com.welsara.agent.my.vm.MyFaceBackCountVM
import com.welsara.agent.my.vm.MyFaceBackVM
import com.welsara.agent.my.vm.MyFaceBackVModelFactory
import com.ls.common.appNavController
import com.ls.common.R
import com.ls.common.ktx.items
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import com.ls.common.widget.SwipeRefreshList
import com.ls.common.widget.TitleBar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 描述: 我的反馈
 **/
@Composable
fun MyFaceBack() {
    // The count view model comes from the current ViewModelStoreOwner, so the tab row and both
    // pages use the same two counter flows for as long as that owner lives.
    val model: MyFaceBackCountVM = viewModel()
    val navController = appNavController.current
    // Sets the status bar to white and asks for dark icons whenever the theme is light, so the
    // icons stay visible against the white bar.
    rememberSystemUiController().setStatusBarColor(Color.White, MaterialTheme.colors.isLight)
    val countIn by model.inDoing.collectAsState()
    val countEnd by model.inDown.collectAsState()
    // Only the text before "(" is used from these labels, and the count is appended at render
    // time. Editing these strings changes the tab names but not the numbers, and the list size
    // sets the pager's page count.
    val tabs by remember {
        mutableStateOf(listOf("处理中(0)", "已完成(0)"))
    }
    // The pager state is the single source of the selected tab. The tab row, the indicator and the
    // label colours all read currentPage, and tab clicks scroll it.
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = {
                    IconButton(onClick = { navController.navigateUp() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                title = "我的反馈",
                backgroundColor = Color.White
            )
        },
        backgroundColor = bgColor
    ) {
        Column {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
            ) {
                // The 80dp side padding narrows both tabs toward the centre of the white strip.
                TabRow(pagerState.currentPage, modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 80.dp)
                    .height(40.dp),
                    backgroundColor = Color.White,
                    indicator = { tabsPositions ->
                        Box(modifier = Modifier
                            .tabIndicatorOffset(tabsPositions[pagerState.currentPage])
                            .padding(start = 20.dp, end = 20.dp, bottom = 5.dp)
                            .clip(RoundedCornerShape(1.dp))
                            .height(2.dp)
                            .background(MaterialTheme.colors.primary))
                    },
                    divider = {},
                    tabs = {
                        tabs.forEachIndexed { index, title ->
                            // tab label shows the live count of its list
                            val count = if (index == 0) countIn else countEnd
                            // Example: the title "已完成(0)" with countEnd at 3 is cut by
                            // substringBefore('(') to "已完成" and shown as "已完成(3)". The selected
                            // tab uses the primary colour, and the other tab uses txtCCC.
                            Tab(
                                text = {
                                    Text(
                                        "${title.substringBefore('(')}($count)",
                                        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold),
                                        color = if (pagerState.currentPage == index)
                                            MaterialTheme.colors.primary else txtCCC
                                    )
                                },
                                selected = pagerState.currentPage == index,
                                onClick = {
                                    scope.launch { pagerState.animateScrollToPage(index) }
                                })
                        }
                    })
            }
            // weight(1f) gives the pager all the column height left below the 40dp tab row. Page 0
            // receives false and inDoing, while page 1 receives true and inDown, so the flag and
            // the counter always belong to the same tab.
            HorizontalPager(
                count = tabs.size,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = pagerState,
            ) { page ->
                MyFaceBackPage(page == 1, if (page == 0) model.inDoing else model.inDown)
            }
        }
    }
}

/**
 * desc:我的反馈列表
 */
@Composable
fun MyFaceBackPage(boolean: Boolean, tCount: MutableStateFlow<Int>) {
    // The key gives each page its own view model instance, "true" or "false". Without it,
    // viewModel() would return one shared instance for the class, and the second page's factory,
    // with its status string and counter, would never be used.
    val vm: MyFaceBackVM = viewModel(
        key = boolean.toString(),
        factory = MyFaceBackVModelFactory(if (boolean) "DOWN" else "DOING", tCount)
    )
    // Collects the view model's paging flow into lazy items that recompose as pages load or
    // refresh.
    val history = vm.history.collectAsLazyPagingItems()
    // The same history object goes to SwipeRefreshList and to items(), so the rows come from the
    // same paged data the widget receives.
    SwipeRefreshList(
        collectAsLazyPagingItems = history,
        id = R.mipmap.null_s_msg,
        listContent = {
            items(history) { item ->
                MyFaceBackPageItemSlot(boolean, item)
            }
        })
}

/**
 * Lays out one feedback entry. When the flag is true, it shows updateTime centred above a white
 * card that holds the suggestion, the reply, the problem type and the submission time. When the
 * flag is false, the card holds only the suggestion and createTime.
 */
@Composable
fun MyFaceBackPageItem(boolean: Boolean, data: MyFaceBackBean) {
    Column {
        if (boolean) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text(
                    data.updateTime, Modifier.padding(top = 20.dp),
                    fontSize = 13.sp,
                    fontFamily = pingFangFamily, color = txtCCC
                )
            }
        }
        // The top padding drops to 12dp when the timestamp header sits above the card, so the
        // header's own 20dp top padding keeps the spacing close to that of entries without a
        // header.
        Box(
            Modifier
                .padding(20.dp, if (boolean) 12.dp else 20.dp, 20.dp, 20.dp)
        ) {
            Column(
                Modifier
                    .background(Color.White, RoundedCornerShape(6.dp))
                    .fillMaxWidth()
                    .padding(16.dp, 20.dp)
            ) {
                Text(
                    data.suggestionContent,
                    color = MaterialTheme.colors.onSurface, fontSize = 15.sp,
                    fontFamily = pingFangFamily, fontWeight = FontWeight.Medium
                )
                // The reply and the two labelled rows appear only in the true branch. Their values
                // use the primary and secondary colours, while the labels use txtCCC.
                if (boolean) {
                    Box(Modifier.padding(vertical = 12.dp)) {
                        Text(
                            data.replyContent, color = MaterialTheme.colors.secondary,
                            fontSize = 14.sp,
                            fontFamily = pingFangFamily
                        )
                    }
                    Row {
                        Text(
                            "问题类型",
                            fontSize = 13.sp,
                            fontFamily = pingFangFamily,
                            color = txtCCC
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = data.title,
                            color = MaterialTheme.colors.primary,
                            fontFamily = pingFangFamily,
                            fontSize = 14.sp,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Row {
                        Text(
                            "提交时间",
                            fontSize = 13.sp,
                            fontFamily = pingFangFamily,
                            color = txtCCC
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = data.createTime,
                            color = MaterialTheme.colors.primary,
                            fontFamily = pingFangFamily,
                            fontSize = 14.sp,
                        )
                    }
                } else {
                    // In the false branch, createTime appears alone below an 8dp gap, in the
                    // smaller grey style used for labels elsewhere.
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = data.createTime,
                        color = txtCCC,
                        fontFamily = pingFangFamily,
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}
