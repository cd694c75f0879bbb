/*
 * Renders a Compose screen for changing the VIP setup of a batch of terminals, plus the two tile
 * grids it is built from. VIPUpdateScreen keeps every choice in remembered state: the purchase
 * mode, one VIP index, a map of multi-selected VIP positions and a coupon yes/no index. It hands
 * these holders to the grids, which write each tap back into them, so the screen recomposes with
 * the new selection. VIP options come from the vipList flow of VIPVM, and its show flow decides
 * which extra rows appear. The confirm button's handler receives the same state holders the grids
 * write to.
 */
package com.welsara.agent.home.ui.screen.device.vip

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.VIPVM
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.CommonTitle
import com.ls.common.widget.GradientButton
import com.ls.common.widget.TitleBar

/**
 * isAllocation and list are passed on unchanged to vipSubmitAction; list is otherwise used only
 * for its size in the header text.
 */
@Composable
fun VIPUpdateScreen(
    isAllocation: Boolean = false,
    list: MutableList<Terminal> = mutableListOf(),
) {
    val vm: VIPVM = viewModel()
    val navController = appNavController.current
    // Collecting both flows as State means each emission recomposes the screen; vipList supplies
    // the labels, and show toggles the divider and the coupon row in bundled mode.
    val vipList = vm.vipList.collectAsState()
    val show = vm.show.collectAsState()


    // Position 0 is the non-bundled purchase mode and 1 is the bundled one; every check on
    // typeIndex compares against 0, so the order of this list is significant.
    val typeList = listOf("非捆绑购买", "捆绑购买")
    // Starts at 0, so the screen opens in non-bundled mode, which shows the multi-select VIP grid.
    val typeIndex = remember {
        mutableStateOf(0)
    }

    // Holds the multi-selected VIP positions as keys, each mapped to itself; only key presence
    // matters. Keys are positions in the current vipList, and nothing here clears them when the
    // purchase mode changes.
    val map = remember {
        mutableStateMapOf<Int, Int>()
    }
    // Single-selected VIP position used in bundled mode; it defaults to the first entry.
    val vipIndex = remember {
        mutableStateOf(0)
    }
    // Index 0 means yes, so coupon issuing is preselected until the user taps no.
    val couponList = listOf("是", "否")
    val couponIndex = remember {
        mutableStateOf(0)
    }
    Box {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TitleBar(
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    title = "修改VIP",
                    backgroundColor = Color.White
                )
            },
            backgroundColor = bgColor,
        ) { _ ->
            Column {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 12.dp)
                ) {
                    // Shows how many terminals were passed in, for example a list of 3 reads as
                    // three selected machines.
                    Text(
                        text = "已选择${list.size}台机具，请谨慎选择配置",
                        color = MaterialTheme.colors.primary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = "终端绑定商户后将无法再修改配置",
                        color = MaterialTheme.colors.secondary,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily,
                    )
                }
                Box(
                    modifier = Modifier.background(Color.White)
                ) {
                    Column {
                        Box(
                            modifier = Modifier.padding(vertical = 16.dp)
                        ) {
                            CommonTitle(title = "修改VIP配置")
                        }
                        Divider(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            color = lineColor,
                            thickness = 1.dp
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        VipGrid(
                            title = "购买方式(单选)",
                            type = typeList,
                            index = typeIndex
                        )
                        // The VIP section and its effect exist only once vipList holds entries;
                        // while the list is empty, neither VIP grid is composed.
                        if (vipList.value.isNotEmpty()) {
                            // 切换购买方式要重新选择vip
                            LaunchedEffect(key1 = typeIndex.value, block = {
                                vipIndex.value = 0
                                requestVipTip(typeIndex, vm, vipIndex, vipList)
                            })
                            // Labels are built in vipList order, so a grid position i always
                            // refers to vipList.value[i].
                            val vipStringList = mutableListOf<String>()
                            vipList.value.forEach {
                                vipStringList.add(it.vipComboName)
                            }
                            // Any mode other than 0 (bundled) allows one VIP, and tapping it also
                            // calls the handler returned by vipConfirmAction.
                            if (typeIndex.value != 0) {
                                // vipConfirmAction is called during composition, and the function
                                // it returns is what runs after each tile tap, once vipIndex
                                // already holds the new position.
                                VipGrid(
                                    title = "VIP选择(单选)",
                                    showLine = show.value,
                                    type = vipStringList,
                                    index = vipIndex,
                                    back = vipConfirmAction(vm, vipIndex, couponIndex, vipList)
                                )
                            } else {
                                // Non-bundled mode lets the user pick several VIPs, toggling keys
                                // in map; no handler runs on tap.
                                VipMoreGrid(
                                    title = "VIP选择(可多选)",
                                    type = vipStringList,
                                    index = map
                                )
                            }
                        }
                        // The coupon row always appears in non-bundled mode, but in bundled mode
                        // only while show is true.
                        if (typeIndex.value == 0 || show.value) {
                            // Positional arguments: title, subhead, showLine = false (a 12dp
                            // spacer replaces the divider), the yes/no labels and couponIndex.
                            VipGrid(
                                "优惠券配置(单选)",
                                "请选择是否发放优惠券",
                                false,
                                couponList,
                                couponIndex
                            )
                        }
                    }
                }
                // vipSubmitAction is evaluated on every recomposition, and the returned function
                // becomes the button's click handler, taking all current state holders.
                GradientButton(
                    modifier = Modifier.padding(start = 20.dp, top = 50.dp, end = 20.dp),
                    text = "确认",
                    onClick = vipSubmitAction(typeIndex, map, vipIndex, vm, isAllocation, list, couponIndex, vipList, navController)
                )
            }
        }
    }

}


/**
 * Single-choice tile grid: the tile whose position equals index.value is highlighted, and a tap
 * stores that position and then calls back.
 */
@Composable
fun VipGrid(
    title: String,
    subhead: String? = "",
    showLine: Boolean = true,
    type: List<String>,
    index: MutableState<Int>,
    back: () -> Unit = {},
) {
    Column {
        // TextUtils.isEmpty treats null and "" alike, so an empty title hides the whole heading
        // row, including the subhead.
        if (!TextUtils.isEmpty(title)) {
            Box(modifier = Modifier.padding(bottom = 6.dp)) {
                CommonTitle(
                    title = title,
                    subhead = subhead.orEmpty(),
                    fontWeight = FontWeight.Normal,
                    fontSize = 15.sp
                )
            }
        }
        // The lazy grid gets a fixed height from its row count at 48dp per row. For example, 5
        // labels give ceil(5 / 3) = 2 rows, so 96dp. An empty list gives 0dp, and rows taller than
        // 48dp are not accounted for.
        val height = Math.ceil((type.size.toDouble() / 3)) * 48
        // Three fixed columns, matching the divisor of 3 used in the height above.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .height(height.toFloat().dp)
                .padding(horizontal = 16.dp)
        ) {
            // Tiles are keyed only by position, so the selection follows the position, not the
            // label, if the list changes.
            items(type.size) { i ->
                val select = i == index.value
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(vertical = 2.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0xFFE8E8E8))
                        .let {
                            // Only the selected tile gets the primary-colour border; the others
                            // keep the unmodified chain.
                            if (select) {
                                it.border(
                                    width = 0.5.dp,
                                    color = MaterialTheme.colors.primary,
                                    shape = RoundedCornerShape(4.dp)
                                )
                            } else {
                                it
                            }
                        }
                        .clickable {
                            // index is written before back() is called, so the callback already
                            // sees the new position.
                            index.value = i
                            back()
                        }
                        .clearAndSetSemantics {
                            // Replaces the Text's own semantics with the label and a selected
                            // flag, so accessibility services announce each tile once along with
                            // its state.
                            contentDescription = type[i]
                            selected = select
                        }
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .padding(vertical = 10.dp)
                            .padding(horizontal = 6.dp),
                        text = type[i],
                        color = MaterialTheme.colors.primary,
                        fontWeight = if (select) FontWeight.Medium else FontWeight.Normal,
                        fontSize = 12.sp,
                        fontFamily = pingFangFamily,
                        textAlign = TextAlign.Center,
                    )

                }
            }
        }
        // A divider closes the grid when showLine is true; otherwise a 12dp spacer keeps the gap
        // to the next section.
        if (showLine) {
            Box(
                modifier = Modifier.padding(
                    start = 20.dp,
                    end = 20.dp,
                    top = 4.dp,
                    bottom = 16.dp
                )
            ) {
                Divider(
                    color = lineColor,
                    thickness = 1.dp
                )
            }
        } else {
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * Multi-choice version of VipGrid: a tile is selected when its position is a key in index. Unlike
 * VipGrid, the title row is always shown and there is no tap callback.
 */
@Composable
fun VipMoreGrid(
    title: String,
    subhead: String? = "",
    showLine: Boolean = true,
    type: List<String>,
    index: SnapshotStateMap<Int, Int>,
) {
    Column {
        Box(modifier = Modifier.padding(bottom = 6.dp)) {
            CommonTitle(
                title = title,
                subhead = subhead.orEmpty(),
                fontWeight = FontWeight.Normal,
                fontSize = 15.sp
            )
        }
        // Uses the same 48dp-per-row height rule as VipGrid; for example, 7 labels give 3 rows, so
        // 144dp.
        val height = Math.ceil((type.size.toDouble() / 3)) * 48
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .height(height.toFloat().dp)
                .padding(horizontal = 16.dp)
        ) {
            items(type.size) { i ->
                val select = index[i] != null
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(vertical = 2.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0xFFE8E8E8))
                        .let {
                            if (select) {
                                it.border(
                                    width = 0.5.dp,
                                    color = MaterialTheme.colors.primary,
                                    shape = RoundedCornerShape(4.dp)
                                )
                            } else {
                                it
                            }
                        }
                        .clickable {
                            // Tapping toggles the tile: an existing key is removed, otherwise i is
                            // stored under itself. Because the map is snapshot state, either
                            // change recomposes the tiles.
                            if (index[i] != null) {
                                index.remove(i)
                            } else {
                                index[i] = i
                            }
                        }
                        .clearAndSetSemantics {
                            contentDescription = type[i]
                            selected = select
                        }

                ) {
                    // This label has no horizontal padding, unlike the one in VipGrid, so its text
                    // can run closer to the tile edges.
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .padding(vertical = 10.dp),
                        text = type[i],
                        color = MaterialTheme.colors.primary,
                        fontWeight = if (select) FontWeight.Medium else FontWeight.Normal,
                        fontSize = 12.sp,
                        fontFamily = pingFangFamily,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        // Same divider-or-spacer ending as VipGrid; the screen leaves showLine at its default of
        // true, so this grid is always followed by a divider.
        if (showLine) {
            Box(
                modifier = Modifier.padding(
                    start = 20.dp,
                    end = 20.dp,
                    top = 4.dp,
                    bottom = 16.dp
                )
            ) {
                Divider(
                    color = lineColor,
                    thickness = 1.dp
                )
            }
        } else {
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
