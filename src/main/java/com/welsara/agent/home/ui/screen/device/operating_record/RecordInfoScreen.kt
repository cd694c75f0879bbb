/*
 * Renders the detail page for one operating record passed in as an OperaRecordBean. The record's
 * type code picks the top bar title, the heading of a block of fields, and which before- or
 * after-state values fill that block. The record's billNo is handed to a ViewModel factory, whose
 * paged terminal list is shown under the block as rows in the same scrolling list.
 * RecordInfoDeviceItem draws each 53dp label/value row of the block, and RecordInfoDeviceItem2
 * draws a similar row for one terminal, with its SN and a device tip.
 */
package com.welsara.agent.home.ui.screen.device.operating_record

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems

import com.welsara.agent.home.bean.OperaRecordBean
import com.welsara.agent.home.bean.OperaRecordTerminal
import com.welsara.agent.home.ui.widget.DeviceTip
import com.welsara.agent.home.vm.DeviceOperatingInfoFactory
import com.welsara.agent.home.vm.DeviceOperatingInfoVM
import com.ls.common.appNavController
import com.ls.common.ktx.itemsIndexed
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.noZero
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar

@Composable
fun RecordInfoScreen(data: OperaRecordBean) {
    // viewModel() without a key returns the instance already stored for this ViewModelStoreOwner,
    // so the factory, and the billNo it carries, only takes effect the first time this screen's
    // owner asks for one.
    val deviceModel: DeviceOperatingInfoVM = viewModel(
        factory = DeviceOperatingInfoFactory(data.billNo)
    )

    // The paging flow becomes LazyPagingItems, which fetches further pages as the list scrolls and
    // recomposes this screen as each page arrives.
    val deviceListData = deviceModel.deviceList.collectAsLazyPagingItems()

    // Both snapshots are read on every recomposition; only the UNBIND branch below takes its
    // customer number from the before state, every other branch reads the after state.
    val beforeInfo = data.getBeforeInfo()
    val afterInfo = data.getAfterInfo()

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // The top bar names only BIND, UNBIND, ASSIGN and BACK; any other type, CARD or RATE for
        // example, gets the generic configuration-details title, and the back icon pops the
        // navigation stack.
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                val navController = appNavController.current
                TitleBar(title = when (data.type) {
                    "UNBIND" -> "解绑详情"
                    "BIND" -> "绑定详情"
                    "ASSIGN" -> "分拨详情"
                    "BACK" -> "回拨详情"
                    else -> "业务配置详情"
                }, backgroundColor = Color.White, navigationIcon = {
                    BackIcon(back = { navController.popBackStack() })
                })
            }

        ) {
            // The header block is one static item ahead of the paged rows, so it scrolls away with
            // the list instead of staying pinned.
            LazyColumn() {
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))

                        // This heading covers eight type codes, more than the top bar does; an
                        // unknown code falls through to the terminal-configuration heading.
                        val title = when (data.type) {
                            "BIND" -> "绑定对象"
                            "UNBIND" -> "解绑对象"
                            "BACK" -> "回拨对象"
                            "ASSIGN" -> "分拨对象"
                            "CARD" -> "修改流量卡"
                            "RATE" -> "刷卡费率"
                            "VIP" -> "修改VIP"
                            "MARK" -> "修改活动"
                            else -> "配置终端"
                        }
                        RecordInfoDeviceItem(isTitle = true, left = title)
                        // This when has no else branch, so for an unlisted type the block shows
                        // only its heading and no field rows.
                        when (data.type) {
                            "BIND" -> {
                                // The customer name comes from the record itself while the number
                                // comes from the after state; the last row of each group passes
                                // showLine = false so no divider sits above the following spacer.
                                RecordInfoDeviceItem(left = "商户名称", right = data.customerName ?: "")
                                RecordInfoDeviceItem(
                                    left = "商户编号",
                                    right = afterInfo.customerNo ?: "",
                                    showLine = false
                                )
                            }

                            "UNBIND" -> {
                                // Same rows as BIND, but the customer number is read from the
                                // before state.
                                RecordInfoDeviceItem(left = "商户名称", right = data.customerName ?: "")
                                RecordInfoDeviceItem(
                                    left = "商户编号",
                                    right = beforeInfo.customerNo ?: "",
                                    showLine = false
                                )
                            }

                            "BACK", "ASSIGN" -> {
                                // BACK and ASSIGN share one layout: agent name from the record and
                                // target agent number from the after state.
                                RecordInfoDeviceItem(left = "代理商名称", right = data.agentName ?: "")
                                RecordInfoDeviceItem(
                                    left = "代理商编号",
                                    right = afterInfo.targetAgentNo ?: "",
                                    showLine = false
                                )
                            }

                            "CARD" -> {
                                // The unit is appended even when the cost is null, so a missing
                                // cost displays as the unit alone.
                                RecordInfoDeviceItem(
                                    left = "流量卡首缴费用",
                                    right = (afterInfo.flowCardCost?.noZero() ?: "") + "元"
                                )
                                RecordInfoDeviceItem(
                                    left = "流量卡次缴费用",
                                    right = (afterInfo.flowCardNextCost?.noZero() ?: "") + "元",
                                    showLine = false
                                )
                            }

                            "MARK" -> {
                                // Elvis only skips nulls: a null activity name falls back to
                                // data.editAfter, but an empty or blank name is shown as is.
                                RecordInfoDeviceItem(
                                    left = "活动名称",
                                    right = afterInfo.marktingName ?: data.editAfter ?: "",
                                    showLine = false
                                )
                            }

                            "RATE" -> {
                                // Rate and fixed amount are joined as rate, "%+", amount; for
                                // example 0.6 and 3 display as 0.6%+3.
                                RecordInfoDeviceItem(
                                    left = "刷卡费率",
                                    right = (afterInfo.fT0Rate ?: "") + "%+" + afterInfo.fT0Cash,
                                    showLine = false
                                )
                            }

                            "VIP" -> {
                                // Null or blank bindWay shows nothing, exactly "0" shows the
                                // non-bundled label, and any other non-blank value shows the
                                // bundled label.
                                RecordInfoDeviceItem(
                                    left = "购买方式",
                                    right = if (afterInfo.bindWay.isNullOrBlank()) "" else {
                                        if (afterInfo.bindWay == "0") "非捆绑购买" else "捆绑购买"
                                    }
                                )
                                val vip = afterInfo.vip
                                // Every VIP name gets a trailing slash, so a list of A and B
                                // becomes "A/B/"; a null list gives an empty string.
                                val str = vip?.joinToString("") {
                                    "$it/"
                                } ?: ""
                                RecordInfoDeviceItem(left = "VIP名称",
                                    right = if (str.isNotEmpty()) {
                                        // Dropping the last character removes the final slash,
                                        // turning "A/B/" into "A/B"; the isNotEmpty check keeps an
                                        // empty list from reaching substring with a negative end.
                                        str.substring(0, str.length - 1)
                                    } else ""
                                )
                                // The comparison is exact and case-sensitive, so "true", null or
                                // any other value shows the "no" label.
                                RecordInfoDeviceItem(
                                    left = "优惠券配置",
                                    right = if (afterInfo.isCoupon == "TRUE") "是" else "否",
                                    showLine = false
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // Only the four transfer types get their own terminal heading; every other
                        // type, even ones with a field block above, shares the configuration
                        // heading.
                        val title1 = when (data.type) {
                            "BIND" -> "绑定终端"
                            "UNBIND" -> "解绑终端"
                            "BACK" -> "回拨终端"
                            "ASSIGN" -> "分拨终端"
                            else -> "配置终端"
                        }
                        RecordInfoDeviceItem(isTitle = true, left = title1)
                    }
                }


                // One row per paged terminal under the "终端" title header.
                itemsIndexed(deviceListData) { index, item ->
                    RecordInfoScreenItem(index, item)
                }
            }
        }
    }
}

/**
 * Draws one fixed-height white row: label on the left, value right-aligned in the remaining width,
 * an optional tip after it, and an optional bottom divider. isTitle only changes the label's size
 * and weight; the value text is still drawn, empty by default.
 */
@Composable
fun RecordInfoDeviceItem(
    isTitle: Boolean = false,
    showTip: Boolean = false,
    left: String = "",
    right: String = "",
    showLine: Boolean = true
) {
    Box(modifier = Modifier.background(Color.White)) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .height(53.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the row all of the 53dp column height left over after the divider,
            // keeping the divider at the bottom edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = left,
                    color = MaterialTheme.colors.primary,
                    fontSize = if (isTitle) 14.sp else 15.sp,
                    fontWeight = if (isTitle) FontWeight.Medium else FontWeight.Normal,
                    fontFamily = pingFangFamily,
                )
                // The weighted value text takes the space between label and tip, which pushes the
                // tip to the row's end.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 6.dp),
                    text = right,
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFamily,
                    textAlign = TextAlign.Right
                )
                // A heading row never shows the tip, even when showTip is set.
                if (!isTitle && showTip) {
                    Spacer(modifier = Modifier.width(6.dp))
                    DeviceTip(txt = "4G电签")
                }
            }
            // Callers switch the divider off on the last row of a group.
            if (showLine) {
                Divider(color = lineColor, thickness = 1.dp)
            }
        }
    }
}

/**
 * Same layout as RecordInfoDeviceItem but fixed to a terminal: the label is the SN heading, the
 * value is posTusn or empty, and the tip and divider are always drawn.
 */
@Composable
fun RecordInfoDeviceItem2(item: OperaRecordTerminal) {
    Box(modifier = Modifier.background(Color.White)) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .height(53.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "终端SN",
                    color = MaterialTheme.colors.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = pingFangFamily,
                )
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 6.dp),
                    text = item.posTusn ?: "",
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFamily,
                    textAlign = TextAlign.Right
                )
                Spacer(modifier = Modifier.width(6.dp))
                // The tip text is networkMode followed directly by useTypeName, with no separator;
                // isPos is true only when useType is exactly LARGEPOS.
                DeviceTip(txt = item.networkMode + item.useTypeName, isPos = item.useType == "LARGEPOS")
            }
            // Unlike RecordInfoDeviceItem there is no showLine switch, so every terminal row ends
            // with a divider.
            Divider(color = lineColor, thickness = 1.dp)
        }
    }
}
