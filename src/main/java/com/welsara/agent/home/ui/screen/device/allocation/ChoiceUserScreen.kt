/*
 * Shows a searchable, pull-to-refresh paged list of sub-agents from ChoiceUserVM and returns the
 * chosen one to the calling screen. The search callback stores the query on the view model,
 * scrolls the list to the top and refreshes the paged items. Tapping an item's button writes its
 * SubAgentBean into the previous back-stack entry's savedStateHandle under "KEY_ALLOCATION_USER",
 * then pops back. isBack only switches the title and button labels between 终端回拨/回拨 and 终端分拨/分拨.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.foundation.background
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.welsara.agent.home.bean.SubAgentBean
import com.welsara.agent.home.ui.widget.SearchInput
import com.welsara.agent.home.vm.ChoiceUserVM
import com.ls.common.appNavController
import com.ls.common.ktx.items
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.SwipeRefreshList
import com.ls.common.widget.TitleBar
import kotlinx.coroutines.launch

/**
 * 选择下级
 */
@Composable
fun ChoiceUserScreen(isBack: Boolean){
    val navController = appNavController.current
    val scaffoldState = rememberScaffoldState()
    val vm = viewModel<ChoiceUserVM>()
    // The paged items are shared by the search callback, which refreshes them, and by
    // SwipeRefreshList, which renders them.
    val items = vm.user.collectAsLazyPagingItems()

    // The list state is created here rather than inside SwipeRefreshList so that the search
    // callback can scroll the same list back to the top.
    val lazyState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                val title = if(isBack){"终端回拨"}else{"终端分拨"}
                TitleBar(
                    title = title,
                    backgroundColor = Color.White,
                    navigationIcon = {
                        BackIcon { navController.popBackStack() }
                    },
                )
            },
            backgroundColor = Color.White
        ) {
            Column{
                Box(modifier = Modifier.background(Color.White)) {
                    Box(modifier = Modifier.padding(vertical = 8.dp)) {
                        // The query is assigned to vm.agentNoOrName before items.refresh() is
                        // called, so the reload starts only after the filter has changed.
                        SearchInput("请输入编号或手机号", false, false) {
                            vm.agentNoOrName = it
                            // animateScrollToItem is a suspend function, so it runs in the
                            // composition's coroutine scope. The refresh on the next line does not
                            // wait for the scroll to finish.
                            coroutineScope.launch { lazyState.animateScrollToItem(0) }
                            items.refresh()
                        }
                    }
                }
                // This nested Scaffold supplies the bgColor background behind the list and holds
                // scaffoldState. Its drawer content is empty.
                Scaffold(
                    scaffoldState = scaffoldState,
                    backgroundColor = bgColor,
                    drawerContent = { },
                ) {
                    SwipeRefreshList(collectAsLazyPagingItems = items, modifier = Modifier.weight(1f),
                        state = lazyState) {
                        // Each row's click handler hands the bean back through the previous
                        // entry's savedStateHandle. If there is no previous entry, nothing is
                        // stored, but popBackStack still runs.
                        items(items) {
                                bean ->
                            ChoiceUserItem(data = bean!!,isBack = isBack,click = {
                                val node = navController.previousBackStackEntry?.savedStateHandle
                                node?.set("KEY_ALLOCATION_USER", bean)
                                navController.popBackStack()
                            })
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ChoiceUserItem(data: SubAgentBean,isBack: Boolean,click: () -> Unit) {
    // The handler is remembered with click as its key. A different click instance produces a new
    // onClick, so the button never calls a stale bean's handler.
    val onClick = remember(click) {//当用户变化时 每次需要重新计算
        { click() }
    }
    // Each row has a fixed height of 80dp. The Row below takes all of it through weight(1F) except
    // the 1dp divider, which sits at the bottom.
    Box(
        modifier = Modifier
            .background(Color.White)
            .height(80.dp)
    ) {
        Column {
            Row(
                modifier = Modifier.weight(1F),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .weight(1F)
                ) {
                    // A null agentName renders as an empty line, so the row layout keeps its
                    // height.
                    Text(
                        text = data.agentName ?: "",
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "服务商编号:${data.agentNo}",
                        color = MaterialTheme.colors.secondary,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily
                    )
                }
                Spacer(Modifier.width(16.dp))
                // The button is 80dp wide and 27dp tall. It uses the remembered onClick rather
                // than click directly.
                GradientButton(
                    modifier = Modifier.width(80.dp),
                    text = if (isBack){"回拨"}else{"分拨"},
                    height = 27.dp,
                    fontSize = 13.sp,
                    onClick = onClick,
                )
                Spacer(Modifier.width(20.dp))
            }
            Divider(color = lineColor, thickness = 1.dp)
        }
    }
}
