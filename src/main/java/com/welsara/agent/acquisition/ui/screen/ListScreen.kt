/*
 * Draws a ranking screen: a background image, a transparent top bar whose back arrow pops the
 * navigation stack, a two-tab switch, a pair of period chips and a ranked list. ListScreen
 * collects four StateFlows from ListVM (isToday, data, data2 and tIndex) and recomposes whenever
 * any of them emits. Tab, chip and row clicks are handed to action objects built from the view
 * model, coroutine scope or navigation controller. The tab index picks which list is shown and,
 * through ListItem, how each row's value is formatted. RankBadge draws the badge for a row's
 * position.
 */
package com.welsara.agent.acquisition.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.acquisition.R
import com.welsara.agent.acquisition.bean.RankItem
import com.welsara.agent.acquisition.vm.ListVM
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.dinFamily
import com.ls.common.theme.bgColor
import com.ls.common.theme.cff3b30
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.UnitUtils
import com.ls.common.utils.noZeroEnd
import com.ls.common.widget.NullBox
import com.ls.common.widget.TitleBar
import kotlinx.coroutines.launch

@Composable
fun ListScreen() {
    // Read once per composition and shared by the back arrow and by every row's OpenRankAction.
    val navCtrl = appNavController.current
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so tab, chip and
    // list state survive recomposition and live there rather than in this composable.
    val vm = viewModel<ListVM>()
    val scope = rememberCoroutineScope()
    // vm.isToday == true selects the "昨日" chip
    val isYesterday by vm.isToday.collectAsState()
    val totalData by vm.data.collectAsState()
    val actData by vm.data2.collectAsState()
    // Kept as a State object, not only as its value, because it is handed to OpenRankAction below;
    // index is the delegated read of the same state.
    val indexState = vm.tIndex.collectAsState()
    val index by indexState
    // Runs on every recomposition. The transparent status bar lets the background image show
    // beneath it, and the icons turn dark only for a light theme.
    rememberSystemUiController().setStatusBarColor(
        color = Color.Transparent,
        darkIcons = MaterialTheme.colors.isLight
    )
    // Box draws its children in order, so the 238.5dp background image comes first and the
    // Scaffold paints over it. The Scaffold's transparent background keeps the image visible.
    Box(contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.mipmap.rank_bg),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(238.5.dp)
        )
        // systemBarsPadding keeps the bar and content clear of the system bars. The background
        // image sits outside this Scaffold and is not padded, so it runs under the status bar.
        Scaffold(modifier = Modifier.systemBarsPadding(),
            backgroundColor = Color.Transparent,
            topBar = {
                TitleBar(
                    title = "",
                    backgroundColor = Color.Transparent,
                    navigationIcon = {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "",
                            modifier = Modifier.clickableNotBg { navCtrl.popBackStack() }
                        )
                    }
                )
            }) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Scaffold's content padding is never applied here, so this fixed 88dp gap
                // alone sets how far the tab switch sits below the top of the content area.
                Spacer(modifier = Modifier.height(88.dp))
                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .height(40.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The orange 27dp pill is the track. The selected tab inside it draws a white
                    // pill with the same radius, so the selection looks like a thumb inside the
                    // track.
                    Box(
                        modifier = Modifier.background(
                            color = Color(0xFFFF7958),
                            shape = RoundedCornerShape(27.dp)
                        ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each tab has weight 1f, which splits the track into two equal
                            // halves. This tab is highlighted when index == 0, and its click is
                            // the handler built by ResetIndexAction from the scope and view model.
                            Box(
                                modifier = Modifier
                                    .background(
                                        color = if (index == 0) Color.White else Color.Transparent,
                                        shape = RoundedCornerShape(27.dp)
                                    )
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .clickableShape(27.dp, onClick = ResetIndexAction(scope, vm)),
                                contentAlignment = Alignment.Center
                            ) {
                                // A selected tab shows cff3b30 text in Medium on white. An
                                // unselected tab shows white Normal text on the orange track.
                                Text(
                                    text = "交易总额",
                                    color = if (index == 0) cff3b30 else Color.White,
                                    fontSize = 15.sp,
                                    fontWeight = if (index == 0) FontWeight.Medium else FontWeight.Normal,
                                    fontFamily = pingFangFamily
                                )
                            }
                            // Highlighted only when index == 1. The list below, however, uses
                            // data2 for any index other than 0.
                            Box(
                                modifier = Modifier
                                    .background(
                                        color = if (index == 1) Color.White else Color.Transparent,
                                        shape = RoundedCornerShape(27.dp)
                                    )
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .clickableShape(27.dp, onClick = SetIndexOneAction(scope, vm)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "激活商户数",
                                    color = if (index == 1) cff3b30 else Color.White,
                                    fontSize = 15.sp,
                                    fontWeight = if (index == 1) FontWeight.Medium else FontWeight.Normal,
                                    fontFamily = pingFangFamily
                                )
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // A white sheet with only the top two corners rounded (12dp). It holds the chip
                // row and the list.
                Column(
                    modifier = Modifier.background(
                        color = Color.White,
                        shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A 60dp-high row holding the two period chips, separated by an 8dp spacer.
                    Row(
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .height(60.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This chip gets the CFCC91A fill and Medium weight when isYesterday is
                        // true, and bgColor with Normal weight otherwise.
                        Box(
                            modifier = Modifier
                                .width(71.dp)
                                .height(22.dp)
                                .clickableShape(11.dp, onClick = SetTodayTrueAction(vm))
                                .background(
                                    color = if (!isYesterday) bgColor else CFCC91A,
                                    shape = RoundedCornerShape(11.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "昨日",
                                color = MaterialTheme.colors.primary,
                                fontSize = 12.sp,
                                fontWeight = if (!isYesterday) FontWeight.Normal else FontWeight.Medium,
                                fontFamily = pingFangFamily
                            )
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // Every condition of the first chip is inverted here, so for any value of
                        // the flag exactly one of the two chips is highlighted.
                        Box(
                            modifier = Modifier
                                .width(71.dp)
                                .height(22.dp)
                                .clickableShape(11.dp, onClick = SetTodayFalseAction(vm))
                                .background(
                                    color = if (isYesterday) bgColor else CFCC91A,
                                    shape = RoundedCornerShape(11.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "本月",
                                color = MaterialTheme.colors.primary,
                                fontSize = 12.sp,
                                fontWeight = if (isYesterday) FontWeight.Normal else FontWeight.Medium,
                                fontFamily = pingFangFamily
                            )
                        }
                    }
                    // Tab 0 shows vm.data; every other index shows vm.data2.
                    val data = when (index) {
                        0 -> totalData
                        else -> actData
                    }
                    // When the chosen tab's list is empty, NullBox replaces the list; the other
                    // tab's list is not consulted.
                    if (data.isEmpty()) {
                        NullBox()
                    } else {
                        // weight(1f) gives the list whatever height the white column has left
                        // after the 60dp chip row.
                        LazyColumn(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                        ) {
                            // Repeats the selection made for data above, so both expressions pick
                            // the same list for a given index. i is the zero-based position that
                            // drives the badge. isTrans is true only on tab 0. OpenRankAction gets
                            // the State itself rather than the current index.
                            itemsIndexed(if (index == 0) totalData else actData) { i, item ->
                                ListItem(i, item, index == 0, OpenRankAction(navCtrl, item, indexState))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders one ranking row: the position badge, the agent name over the agent number, and a
 * right-aligned value. isTrans chooses between an amount suffixed with 元 and a count. A tap
 * anywhere in the padded row, badge included, calls back through clickableNotBg.
 */
@Composable
fun ListItem(
    index: Int,
    item: RankItem,
    isTrans: Boolean,
    back: () -> Unit
) {
    // The 16dp bottom padding is the gap between consecutive rows of the list.
    Box(modifier = Modifier.padding(bottom = 16.dp), contentAlignment = Alignment.CenterStart) {
        // Bottom alignment lines the 40dp text column up with the bottom edge of the 50dp-high
        // badge slot.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .clickableNotBg { back() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // Positions are zero-based. Positions 0, 1 and 2 get rank_1 to rank_3 at full size.
            // Every later position gets rank_4 at 40dp, so index 7 shows the same badge as index
            // 3.
            when (index) {
                0 -> RankBadge(R.mipmap.rank_1)
                1 -> RankBadge(R.mipmap.rank_2)
                2 -> RankBadge(R.mipmap.rank_3)
                else -> RankBadge(R.mipmap.rank_4, false)
            }
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .height(40.dp)
                        .padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null agentName or agentNo renders as empty text.
                    Text(
                        text = item.agentName ?: "",
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )
                    Text(
                        text = item.agentNo ?: "",
                        color = MaterialTheme.colors.secondary,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily
                    )
                }
                // If transAmt is null, "0" is passed to UnitUtils.unitConvert and 元 is appended to
                // its result. On the count tab, a null actCustCnt shows "0"; otherwise
                // noZeroEnd(0) formats the value.
                val text = if (isTrans) {
                    val bd = item.transAmt ?: "0"
                    UnitUtils.unitConvert(bd) + "元"
                } else {
                    item.actCustCnt?.noZeroEnd(0) ?: "0"
                }
                // weight(1f) gives the value all the row width left after the badge and the name
                // column. Right alignment then pins it to the row's end, so values line up from
                // row to row.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 17.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = dinFamily,
                    textAlign = TextAlign.Right
                )
            }
        }
    }
}

/**
 * Draws a rank image inside a fixed 44x50dp slot. The top three use the full slot; the plain badge
 * is drawn at 40dp.
 */
@Composable
fun RankBadge(id: Int, isTop: Boolean = true) {
    // The slot is always 44x50dp, so the name column starts at the same x in every row. BottomEnd
    // places the smaller 40dp badge in the slot's bottom-right corner.
    Box(modifier = Modifier.size(44.dp, 50.dp), contentAlignment = Alignment.BottomEnd) {
        // ContentScale.Fit scales the image to fit within its size without cropping, keeping its
        // aspect ratio.
        Image(
            painter = painterResource(id),
            contentDescription = "",
            modifier = when {
                isTop -> Modifier.size(44.dp, 50.dp)
                else -> Modifier.size(40.dp)
            },
            contentScale = ContentScale.Fit
        )
    }
}
