/*
 * Wraps a Paging-backed LazyColumn in an Accompanist SwipeRefresh, so that a pull calls refresh()
 * on the LazyPagingItems and the load states decide what is shown. SwipeRefreshList drives the
 * spinner from the refresh state and shows an empty view when nothing has loaded. Otherwise it
 * adds a footer item chosen from the append and refresh states: LoadingItem while more pages load,
 * ErrorMoreRetryItem when a page fails, or ErrorContent when a refresh fails with no items. Each
 * retry button calls retry() on the same LazyPagingItems. GlowIndicator is a separate refresh
 * indicator that turns the drag offset of a SwipeRefreshState into a fading glow and a progress
 * bar.
 */
package com.ls.common.widget

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ls.common.R
import com.ls.common.theme.pingFangFamily

/**
 *
 * @Description: 结合paging 的 刷新列表
 *
 */
@Composable
fun <T : Any> SwipeRefreshList(
    collectAsLazyPagingItems: LazyPagingItems<T>,
    modifier: Modifier = Modifier,
    id:Int =R.mipmap.null_p_msg,
    state: LazyListState = rememberLazyListState(),
    title:String="您还没有相关记录",
    listContent: LazyListScope.() -> Unit
) {
    // Starts as not refreshing; the content block below overwrites isRefreshing on every
    // composition, so this initial value only lasts until the first content pass.
    val swipeRefreshState = rememberSwipeRefreshState(false)
    // Read once outside the content lambda; the branches below use this snapshot for the
    // NotLoading checks but read loadState.refresh again for the Error and Loading checks.
    val refresh = collectAsLazyPagingItems.loadState.refresh
    SwipeRefresh(state = swipeRefreshState,
        onRefresh = {
            collectAsLazyPagingItems.refresh()
        },
        modifier = modifier,
    ) {
        //设置刷新状态 当paging state is Loading时，让刷新一直显示
        swipeRefreshState.isRefreshing = collectAsLazyPagingItems.loadState.refresh is LoadState.Loading
        // With no items and a settled refresh, the whole area shows NullBox instead of a list. The
        // early return means neither the LaunchedEffect nor the LazyColumn is composed in that
        // case.
        if (collectAsLazyPagingItems.itemCount == 0 && refresh is LoadState.NotLoading) {
            //空页面
            NullBox(id,title)
            return@SwipeRefresh
        }

        // If a refresh is in progress when this effect launches, the list jumps back to the first
        // item. The effect restarts only when the swipeRefreshState key itself changes, not when
        // its isRefreshing flag changes.
        LaunchedEffect(swipeRefreshState) {
            if (swipeRefreshState.isRefreshing) {
                state.scrollToItem(0)
            }
        }
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
            state = state,
        ) {
            // Caller items come first, so the footer item chosen below always sits after them.
            listContent()
            // The empty branch needs both append and refresh to be NotLoading, so a refresh that
            // failed or is still loading falls through to the refresh branches below.
            if (collectAsLazyPagingItems.loadState.append is LoadState.NotLoading && refresh is LoadState.NotLoading) {
                if (collectAsLazyPagingItems.itemCount <= 0) {
                    item { NullBox(id,title) }
                }
            } else if (collectAsLazyPagingItems.loadState.append is LoadState.Loading) {
                item { LoadingItem() }
            } else if (collectAsLazyPagingItems.loadState.append is LoadState.Error) {
                item {
                    ErrorMoreRetryItem(retry = { collectAsLazyPagingItems.retry() })
                }

            } else if (collectAsLazyPagingItems.loadState.refresh is LoadState.Error) {
                // A failed refresh with nothing loaded gets the full-page error with its image. If
                // earlier items are still shown, only the compact retry footer is added so those
                // rows stay visible.
                if (collectAsLazyPagingItems.itemCount <= 0) {
                    item { ErrorContent(retry = { collectAsLazyPagingItems.retry() }) }
                }else{ //有数据显示分页错误
                    item { ErrorMoreRetryItem(retry = { collectAsLazyPagingItems.retry() }) }
                }
            } else if (collectAsLazyPagingItems.loadState.refresh is LoadState.Loading) {
                val count = collectAsLazyPagingItems.itemCount
            }
        }
    }
}

/**
 * 分页错误
 *
 * @param retry
 */
@Composable
fun ErrorMoreRetryItem(retry: () -> Unit) {
    // A centred 80×40 dp button with 20 dp of padding on every side, sized to sit as one footer
    // row under the list items.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        TextButton(
            onClick = retry,
            modifier = Modifier
                .padding(20.dp)
                .width(80.dp)
                .height(40.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 2.dp,
                pressedElevation = 4.dp,
                disabledElevation = 0.dp
            ),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = MaterialTheme.colors.primary
            ),
            contentPadding = PaddingValues(3.dp)
        ) {
            Text("重试", fontFamily = pingFangFamily, fontSize = 14.sp)
        }
    }
}

/**
 * 加载错误布局
 *
 * @param retry
 */
@Composable
fun ErrorContent(retry: () -> Unit) {
    // Content is centred vertically in the available space, then pushed down by the 100 dp top
    // padding. The image adds its own 80 dp top padding, so it starts at least 180 dp below the
    // top.
    Column(
        Modifier
            .fillMaxSize()
            .padding(top = 100.dp),
        verticalArrangement=Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = R.mipmap.no_net),
            modifier = Modifier
                .padding(top = 80.dp)
                .size(130.dp, 150.dp),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        // Same styling as the retry button in ErrorMoreRetryItem, but 30 dp tall with 5 dp content
        // padding instead of 40 dp and 3 dp.
        TextButton(
            onClick = retry,
            modifier = Modifier
                .padding(16.dp)
                .width(80.dp)
                .height(30.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 2.dp,
                pressedElevation = 4.dp,
                disabledElevation = 0.dp
            ),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = MaterialTheme.colors.primary
            ),
            contentPadding = PaddingValues(5.dp)
        ) {
            Text("重试", fontFamily = pingFangFamily, fontSize = 14.sp)
        }
    }

}

/**
 * Footer row shown while the next page is loading: a 24 dp spinner and a label in a 40 dp-high,
 * full-width row.
 */
@Composable
fun LoadingItem() {
    Row(
        modifier = Modifier
            .height(40.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            strokeWidth = 2.dp,
            color = MaterialTheme.colors.primary
        )
        Text(
            "加载中...",
            modifier = Modifier.padding(start = 12.dp),
            fontFamily = pingFangFamily,
            fontSize = 14.sp,
            color = MaterialTheme.colors.primary
        )
    }
}


/**
 * Indicator for SwipeRefresh that draws a fading glow behind a progress bar, both scaled by how
 * far the list has been pulled relative to refreshTriggerDistance.
 */
@Composable
fun GlowIndicator(
    swipeRefreshState: SwipeRefreshState,
    refreshTriggerDistance: Dp,
    color: Color = MaterialTheme.colors.primary
) {
    Box(
        Modifier
            .drawWithCache {
                onDrawBehind {
                    // Computed inside the draw block, so each draw uses the current
                    // indicatorOffset. For example, a 80 dp trigger at density 2 gives 160 px; an
                    // offset of 80 px gives progress 0.5, and the eased value becomes the glow's
                    // alpha.
                    val distance = refreshTriggerDistance.toPx()
                    val progress = (swipeRefreshState.indicatorOffset / distance).coerceIn(0f, 1f)
                    // The gradient runs from 45% of the colour at the top to fully transparent at
                    // the bottom of the 72 dp box.
                    drawRect(
                        Brush.verticalGradient(
                            0.0f to color.copy(alpha = 0.45f),
                            1.0f to color.copy(alpha = 0f),
                        ),
                        alpha = FastOutSlowInEasing.transform(progress)
                    )
                }

            }
            .fillMaxWidth()
            .height(72.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // While refreshing, the bar is indeterminate and ignores the offset.
        if (swipeRefreshState.isRefreshing) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        } else {
            // Same ratio as the glow, but computed in composition with LocalDensity. An offset of
            // 240 px against 160 px gives 1.5, which is clamped to a full bar.
            val refreshDistance = with(LocalDensity.current) { refreshTriggerDistance.toPx() }
            val progress =
                (swipeRefreshState.indicatorOffset / refreshDistance).coerceIn(0f, 1f)

            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier.fillMaxWidth()
            )
        }

    }
}
