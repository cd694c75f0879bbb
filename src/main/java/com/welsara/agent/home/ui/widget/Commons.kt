/*
 * Shared Compose widgets for device list screens: two small tags with two rounded corners, a
 * search bar with an optional filter button and barcode scan, a bottom select-all bar with a
 * selected count, and two tab rows with an animated underline. Callers own the state. MutableState
 * values (arrowState, state, count, selectedTabIndex) or a PagerState are passed in, and these
 * composables read or write them and recompose when they change. In SearchInput, scanning runs in
 * order: a permission request, then the scanner, then the result is written into the text state
 * and passed to search. Both tab rows place the underline from tabPositions of the current index
 * each time the indicator is composed.
 */
package com.welsara.agent.home.ui.widget

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.bertsir.zbar.QrManager
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.ls.common.R
import com.ls.common.ktx.clickableNotBg
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.bgColor
import com.ls.common.theme.C27499D
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.txtCCC
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.QRManager
import com.ls.common.utils.WLFToast
import com.ls.common.widget.Input
import com.ls.common.widget.dialog.cameraPermissionOnly
import kotlinx.coroutines.launch

/**
 * 设备标签
 */
@Composable
fun DeviceTip(txt: String, isPos: Boolean = false, with: Dp = 52.dp) {
    // The tag has a fixed height of 16.5dp and its width comes from `with` (52dp by default). Only
    // the topEnd and bottomStart corners are rounded, so the other two are square. isPos picks the
    // CFCC91A background with primary-colour text; otherwise it uses C27499D with white text.
    Box(
        modifier = Modifier
            .size(with, 16.5.dp)
            .background(
                if (isPos) CFCC91A else C27499D,
                RoundedCornerShape(topEnd = 8.dp, bottomStart = 8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            txt,
            color = if (isPos) MaterialTheme.colors.primary else Color.White,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = pingFangFamily
        )
    }
}

/**
 * 设备标签状态
 */
@Composable
fun DeviceTipState(txt: String, isActivity: Boolean = false, with: Dp = 52.dp) {
    // Status tag of the same size and shape as DeviceTip. The active state uses a green background
    // and text; the inactive state uses a light grey background with txtCCC text.
    Box(
        modifier = Modifier
            .size(with, 16.5.dp)
            .background(
                if (isActivity) Color(0xFFE8F7F1) else Color(0xFFF9F9F9),
                RoundedCornerShape(topEnd = 8.dp, bottomStart = 8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            txt,
            color = if (isActivity) Color(0xFF0BCA95) else txtCCC,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = pingFangFamily
        )
    }
}


/**
 * 搜索框
 */
@Composable
fun SearchInput(
    hint: String,
    showChoice: Boolean = true,
    showScan: Boolean = true,
    arrowState: MutableState<Boolean> = remember { mutableStateOf(false) },
    choice: () -> Unit = {},
    search: (String) -> Unit = {}
) {
    // key is the text that the 搜索 button submits. It is held with plain remember, so it is not
    // restored after activity recreation, unlike setValue below.
    var key by remember { mutableStateOf("") }
    val context = LocalContext.current
    // setValue is handed to Input as textFieldValueState and is also written by the scan callback.
    // It is saveable, so it survives recreation where key does not.
    val setValue = rememberSaveable { mutableStateOf("") }
    // The launcher requests every permission in cameraPermissionOnly and receives a map from
    // permission to granted. containsValue(false) means a single denial is enough to show the
    // toast and skip scanning; for example {CAMERA=false} shows the toast and never opens the
    // scanner.
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestMultiplePermissions()) {
            if (it.containsValue(false)) {
                WLFToast.normal("申请权限失败，请手动打开")
            }
            else {
                // Only after every permission is granted is the scanner configured with a title,
                // the value 2 and a hint, and then started. The cast requires LocalContext to be a
                // ComponentActivity; any other context throws ClassCastException here.
                QrManager.getInstance().init(
                    QRManager.createQrconfig(
                        "终端条码", 2, "将取景框对准条形码，即可自动扫描"
                    )
                ).startScan(context as ComponentActivity) {
                    // Only a non-null scan result is used. It goes into both setValue and key, and
                    // search is then called at once, so a scan acts like typing the code and
                    // pressing 搜索.
                    if (it != null) {
                        setValue.value = it
                        key = it
                        search(it)
                    }
                }
            }
        }
    // The bar is 34dp tall. From start to end it holds a 10dp spacer, the optional filter button,
    // the search box that takes the remaining width, and a 20dp trailing spacer.
    Row(
        modifier = Modifier.height(34.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(10.dp))
        // When showChoice is false, the filter button and its 2dp gap are replaced by another 10dp
        // spacer, so the search box starts 20dp from the edge.
        if (showChoice) {
            Box(
                modifier = Modifier.clickableShape(24.dp) {
                    choice()
                }
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "筛选",
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // arrowState true shows arrow_up and false shows arrow_down, read on each
                    // recomposition of the shared state.
                    Image(
                        painter = painterResource(id = if (arrowState.value) R.mipmap.arrow_up else R.mipmap.arrow_down),
                        contentDescription = "more",
                        modifier = Modifier
                            .size(14.dp, 9.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.width(2.dp))
        } else {
            Spacer(modifier = Modifier.width(10.dp))
        }
        // weight(1f) gives this rounded box all the row width left after the spacers and the
        // filter button.
        Box(
            modifier = Modifier
                .background(
                    bgColor,
                    RoundedCornerShape(17.dp)
                )
                .weight(1f)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With showScan the leading icon is a tappable scan button. Without it, a smaller
                // static search icon is shown with no click handler.
                if (showScan) {
                    Box(
                        modifier = Modifier
                            .clickableShape(24.dp) {
                                // Each tap starts a fresh permission request. The scanner opens
                                // only from the launcher's result callback, never directly from
                                // this click.
                                launcher.launch(cameraPermissionOnly)
                            }
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(modifier = Modifier.padding(horizontal = 12.dp)) {
                            Image(
                                modifier = Modifier.size(17.5.dp),
                                painter = painterResource(id = R.mipmap.scan_icon),
                                contentDescription = "",
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                } else {
                    Box(modifier = Modifier.padding(horizontal = 12.dp)) {
                        Image(
                            modifier = Modifier.size(15.dp),
                            painter = painterResource(id = R.mipmap.search_icon),
                            contentDescription = "",
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(4.dp))
                    // Input is capped at 30 characters and is not single-line. onValueChange here
                    // updates only key; setValue is left to Input.
                    Input(
                        value = key,
                        modifier = Modifier.weight(1f),
                        hint = hint,
                        hintFontSize = 14.sp,
                        fontSize = 14.sp,
                        maxLength = 30,
                        textFieldValueState = setValue,
                        singleLine = false,
                        onValueChange = {
                            //监听输入内容的变化
                            key = it
                        }
                    )
                    // The button submits key exactly as it is. No trimming or empty check happens,
                    // so an empty query is passed to search as "".
                    Box(
                        modifier = Modifier.clickableShape {
                            search(key)
                        }
                    ) {
                        Box(
                            modifier = Modifier.padding(
                                horizontal = 10.dp,
                                vertical = 5.dp
                            )
                        ) {
                            Text(
                                "搜索",
                                color = MaterialTheme.colors.primary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = pingFangFamily
                            )
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.width(20.dp))
    }
}

/**
 * A select-all bar for a list: a 100dp grey strip with a 54dp row holding a toggle (check icon and
 * 全选) and a rounded action button. The button shows the title and the selected count. Both state
 * and count belong to the caller.
 */
@Composable
fun Bottom(
    state: MutableState<Boolean>,
    count: MutableState<Int>,
    title: String,
    check: (Boolean) -> Unit = {},
    back: () -> Unit
) {
    Box(
        modifier = Modifier
            .height(100.dp)
            .background(Color(0xFFF6F7F9))
            .padding(start = 10.dp, end = 20.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            Modifier.height(54.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .clickableShape {
                        // The toggle flips state first and then reports the new value. For
                        // example, false becomes true and check(true) is called. count is not
                        // touched here, so the caller must update it for the 已选 text to change.
                        state.value = !state.value
                        check(state.value)
                    }
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(10.dp))
                // state true shows check_accent_s and false shows check_accent_n.
                Image(
                    modifier = Modifier.size(20.dp),
                    painter = painterResource(id = if (state.value) R.mipmap.check_accent_s else R.mipmap.check_accent_n),
                    contentDescription = "",
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    "全选",
                    color = txtCCC,
                    fontSize = 12.sp,
                    fontFamily = pingFangFamily
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
            Spacer(modifier = Modifier.width(18.dp))
            // fillMaxWidth makes the action button take all width left after the toggle and the
            // 18dp spacer. A tap only calls back.
            Box(
                modifier = Modifier
                    .height(54.dp)
                    .background(CFCC91A, RoundedCornerShape(27.dp))
                    .clickableShape(27.dp) {
                        back()
                    }
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        title,
                        color = MaterialTheme.colors.primary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )
                    // count.value is read during composition, so any change the caller makes to
                    // count redraws this line.
                    Text(
                        "已选${count.value}台",
                        color = MaterialTheme.colors.primary,
                        fontSize = 11.sp,
                        fontFamily = pingFangFamily
                    )
                }
            }
        }
    }
}

/**
 * This overload is driven by a PagerState. currentPage picks the highlighted tab, and a tap
 * scrolls the pager, so the tab row follows the pager in both directions. pagerState.currentPage
 * must be a valid index into tabs, because tabPositions is indexed with it.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun PolicyTab(
    pagerState: PagerState,
    tabs: List<String>
) {
    val scope = rememberCoroutineScope()
    Box(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // The indicator is a 4dp bar a quarter of the tab's width, centred under the tab. Its left
        // edge is tab.left + (tabWidth/2 − width/2). For a tab at 100dp with width 80dp, width =
        // 20dp and left = 100 + (40 − 10) = 130dp. The centring uses width.value, the in-progress
        // animated width, so both animations over 250ms move together.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            // 背景颜色
            backgroundColor = Color.Transparent,
            // 内容颜色
            contentColor = Color.Transparent,
            edgePadding = 0.dp,
            // 设置指示器
            indicator = { tabPositions ->
                // 下划线宽度和位置
                val width =
                    animateDpAsState(
                        tabPositions[pagerState.currentPage].width / 4,
                        animationSpec = tween(250, easing = FastOutSlowInEasing)
                    )
                val left =
                    animateDpAsState(
                        tabPositions[pagerState.currentPage].left + (tabPositions[pagerState.currentPage].width / 2 - width.value / 2),
                        animationSpec = tween(250, easing = FastOutSlowInEasing)
                    )
                Box(
                    // 铺满父元素
                    Modifier
                        .fillMaxWidth()
                        // 底部靠左，x 轴根据[当前选中的Tab]计算偏移量
                        .wrapContentSize(Alignment.BottomStart)
                        .offset(x = left.value)
                        // 指示器的高度
                        .height(4.dp)
                        // 指示器颜色
                        .background(CFCC91A, RoundedCornerShape(2.dp))
                        // 指示器的宽度
                        .width(width.value)
                )
            },
            divider = {}
        ) {
            // Each tab is a plain Box with clickableNotBg rather than a Tab. The label text comes
            // from tabs[index].
            tabs.forEachIndexed { index, title ->
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickableNotBg {
                            // pagerState.animateScrollToPage(index) 是一个协程函数
                            scope.launch { pagerState.animateScrollToPage(index) }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The selected tab uses onSurface and medium weight, the others txtCCC and
                    // normal weight, checked against currentPage on each recomposition.
                    val color =
                        if (index == pagerState.currentPage) MaterialTheme.colors.onSurface else txtCCC
                    Text(
                        tabs[index],
                        fontWeight =
                        if (index == pagerState.currentPage) FontWeight.Medium
                        else FontWeight.Normal,
                        fontFamily = pingFangFamily,
                        style = TextStyle(color = color, fontSize = 15.sp)
                    )
                }
            }
        }
    }
}

/**
 * This overload is driven by a MutableState<Int> instead of a pager. A tap writes the index, and
 * the new value then recomposes the row, moves the animated indicator and restyles the labels.
 * selectedTabIndex.value must stay within tabs; an out-of-range value throws when tabPositions is
 * indexed in the indicator.
 */
@Composable
fun PolicyTab(
    selectedTabIndex: MutableState<Int>,
    tabs: List<String>
) {
    val scope = rememberCoroutineScope()
    // Unlike the pager overload, this Box sets no white background, so whatever is behind the row
    // shows through the transparent tab row.
    Box(Modifier.fillMaxWidth()) {
        // The row uses a transparent background and content colour, no edge padding and an empty
        // divider. The indicator width and offset are computed the same way as in the pager
        // overload, from tabPositions at selectedTabIndex.value.
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex.value,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            // 背景颜色
            backgroundColor = Color.Transparent,
            // 内容颜色
            contentColor = Color.Transparent,
            edgePadding = 0.dp,
            // 设置指示器
            indicator = { tabPositions ->
                // 下划线宽度和位置
                val width =
                    animateDpAsState(
                        tabPositions[selectedTabIndex.value].width / 4,
                        animationSpec = tween(250, easing = FastOutSlowInEasing)
                    )
                val left =
                    animateDpAsState(
                        tabPositions[selectedTabIndex.value].left + (tabPositions[selectedTabIndex.value].width / 2 - width.value / 2),
                        animationSpec = tween(250, easing = FastOutSlowInEasing)
                    )
                Box(
                    // 铺满父元素
                    Modifier
                        .fillMaxWidth()
                        // 底部靠左，x 轴根据[当前选中的Tab]计算偏移量
                        .wrapContentSize(Alignment.BottomStart)
                        .offset(x = left.value)
                        // 指示器的高度
                        .height(4.dp)
                        // 指示器颜色
                        .background(CFCC91A, RoundedCornerShape(2.dp))
                        // 指示器的宽度
                        .width(width.value)
                )
            },
            divider = {}
        ) {
            // Material Tab gets selected when the index matches. Its onClick sets selectedTabIndex
            // inside scope.launch, and the caller sees the change through the shared state.
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = index == selectedTabIndex.value, // 选中条件：index == 当前选中项
                    onClick = {
                        scope.launch {
                            selectedTabIndex.value = index
                        }
                    },
                    modifier = Modifier.fillMaxHeight()
                ) {
                    // The selected label uses onSurface with medium weight, and the others use
                    // txtCCC with normal weight. This is decided from selectedTabIndex.value on
                    // each recomposition.
                    Text(
                        tabs[index],
                        fontWeight =
                        if (index == selectedTabIndex.value) FontWeight.Medium
                        else FontWeight.Normal,
                        fontFamily = pingFangFamily,
                        style = TextStyle(
                            color = if (index == selectedTabIndex.value) MaterialTheme.colors.onSurface else txtCCC,
                            fontSize = 15.sp
                        )
                    )
                }
            }
        }
    }
}
