/*
 * Renders a scrollable detail page for one terminal device, identified by id. DeviceInfoScreen
 * gets a DeviceInfoVM from a factory built with that id and observes its data and state values. It
 * lays the page out as sections of label/value rows, and DeviceInfoItem draws each row. Optional
 * rows, and the whole binding section, appear only when their source field is non-empty or the
 * status matches. While data is null, every row falls back to an empty value or "0".
 */
package com.welsara.agent.home.ui.screen.device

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welsara.agent.home.vm.DeviceInfoModelFactory
import com.welsara.agent.home.vm.DeviceInfoVM
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.noZero

@Composable
fun DeviceInfoScreen(id: String) {

    // viewModel returns the existing instance for this owner on recomposition, so the factory
    // built on each pass only matters the first time.
    val vm = viewModel<DeviceInfoVM>(factory = DeviceInfoModelFactory(id))

    // data is nullable, so each row below uses a safe call with a fallback instead of waiting for
    // a load.
    val data by vm.data.collectAsState()
    val state by vm.state.collectAsState()

    Box {
        Scaffold(
            backgroundColor = Color.White,
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TopAppBar(title = { Text("设备信息") })
            }
        ) {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Spacer(
                    Modifier
                        .height(16.dp)
                        .fillMaxWidth()
                        .background(bgColor)
                )

                DeviceInfoItem("基本信息", isTitle = true)
                DeviceInfoItem("终端SN", data?.posTusn ?: "")
                // Combines two fields, each passed through noZero: rate "0.6" and withdrawalFee
                // "3" give "0.6%+" followed by the noZero form of "3". A missing field starts from
                // "0".
                DeviceInfoItem("刷卡费率", (data?.rate ?: "0").noZero() + "%+${(data?.withdrawalFee ?: "0").noZero()}")

                // The safe call returns null when data is absent, so both a missing object and an
                // empty string hide this row.
                if (!data?.ysfRate.isNullOrEmpty()) {
                    DeviceInfoItem("NFC费率", (data?.ysfRate ?: "").noZero()+"%")
                }

                if (!data?.zfbRate.isNullOrEmpty()) {
                    DeviceInfoItem("支付宝费率", (data?.zfbRate ?: "").noZero()+"%")
                }

                if (!data?.ylRate.isNullOrEmpty()) {
                    DeviceInfoItem("银联扫码费率", (data?.ylRate ?: "").noZero()+"%")
                }

                DeviceInfoItem("网络模式", data?.networkMode?:"")
                DeviceInfoItem("终端型号", data?.componentType?: "")
                DeviceInfoItem("终端类型", data?.useName?: "", hideLine = true)

                Spacer(
                    Modifier
                        .height(16.dp)
                        .fillMaxWidth()
                        .background(bgColor)
                )
                DeviceInfoItem("营销信息", isTitle = true)
                DeviceInfoItem("政策名称", data?.policyName?: "")
                DeviceInfoItem("活动名称", data?.marktingName?: "")
                // Purchase method, VIP configuration and coupon rows are shown only when the VIP
                // list has entries.
                if (!data?.posVipDTOList.isNullOrEmpty()) {
                    var way = ""
                    var name = ""
                    // way is overwritten on each pass, so the last entry's bindWay decides. Names
                    // collect with a trailing slash, for example "A" and "B" give "A/B/".
                    data?.posVipDTOList?.forEach {
                        way = it.bindWay
                        name += it.vipComboName + "/"
                    }
                    // "0" means non-bundled, any other non-blank value means bundled, and a blank
                    // value shows nothing.
                    DeviceInfoItem("购买方式", if (way.isNotBlank()) if (way == "0") "非捆绑购买" else "捆绑购买" else "")
                    // Drops the trailing slash, so "A/B/" becomes "A/B".
                    DeviceInfoItem(
                        "VIP配置", if (name.isNotEmpty())
                                    name.substring(0, name.length - 1) else ""
                    )
                    // Only the exact, case-sensitive string "TRUE" shows 有.
                    DeviceInfoItem(
                        "VIP优惠券",
                        if (data?.issueCoupon == "TRUE") "有" else "无"
                    )
                }

                // Same first and next fee: show a single flow card fee row
                if (!state && (data?.flowCardCost ?: "0").toDouble() == (data?.flowCardNextCost ?: "0").toDouble()) {
                    // Costs are compared as doubles, so "30" and "30.00" both read 30.0 and one
                    // row is shown. With data null, both sides default to "0", so this single row
                    // shows an empty value.
                    DeviceInfoItem("流量卡费用", data?.flowCardCost?:"", hideLine = true)
                }else{
                    // Taken whenever state is true or the two costs differ. First and next fees
                    // then get separate rows.
                    DeviceInfoItem("流量卡首缴费用", data?.flowCardCost?.let { it.noZero() }?: "")
                    DeviceInfoItem("流量卡次缴费用", data?.flowCardNextCost?.let { it.noZero() }?: "", hideLine = true)
                }

                // The binding section appears only when status equals this exact text.
                if (data?.status == "已绑定") {
                    Spacer(
                        Modifier
                            .height(16.dp)
                            .fillMaxWidth()
                            .background(bgColor)
                    )
                    DeviceInfoItem("绑定信息", isTitle = true)
                    DeviceInfoItem("绑定商户", data?.customerName?: "")
                    DeviceInfoItem("商户编号", data?.customerNo?: "")
                    DeviceInfoItem("绑定时间", data?.bindTime?: "", hideLine = true)
                }
            }
        }
    }
}

/**
 * Draws one 53dp row with the label on the left and the value on the right, followed by a divider
 * unless hideLine is set. isTitle changes only the label's size and weight, and title calls leave
 * right empty.
 */
@Composable
fun DeviceInfoItem(
    left: String,
    right: String = "",
    hideLine: Boolean = false,
    isTitle: Boolean = false
) {
    Box(
        modifier = Modifier.padding(horizontal = 20.dp)
    ) {
        Column {
            Row(
                modifier = Modifier
                    .height(53.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = left,
                    color = MaterialTheme.colors.primary,
                    fontSize = if (isTitle) 14.sp else 15.sp,
                    fontFamily = pingFangFamily,
                    fontWeight = if (isTitle) FontWeight.Medium else FontWeight.Normal
                )
                Spacer(modifier = Modifier.width(10.dp))
                // weight(1f) gives the value all the remaining width, so TextAlign.End pins it to
                // the right edge.
                Text(
                    text = right,
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 15.sp,
                    fontFamily = pingFangFamily,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End
                )
            }

            // Callers set hideLine on the last row of a section, where a background spacer already
            // separates it from the next section.
            if (!hideLine) {
                Divider(color = lineColor, thickness = 1.dp)
            }
        }
    }
}
