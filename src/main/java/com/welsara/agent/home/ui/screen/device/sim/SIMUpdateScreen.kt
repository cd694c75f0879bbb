/*
 * Renders a Compose screen that edits flow-card fees for the terminals in `list`. On first
 * composition it asks `FlowVM` for the allowed fee range, and `vm.state` decides whether one fee
 * input or separate first and next fee inputs are shown. Pressing confirm checks that the inputs
 * are filled, then re-requests the range if it has not arrived, or bounds-checks the values
 * against it and submits them through `vm.setFlow`. When the view model calls back, the screen
 * writes a result into the previous back-stack entry's `savedStateHandle` and pops itself.
 */
package com.welsara.agent.home.ui.screen.device.sim

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.FlowVM
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.WLFToast
import com.ls.common.widget.BackIcon
import com.ls.common.widget.CommonTitle
import com.ls.common.widget.GradientButton
import com.ls.common.widget.InputItem
import com.ls.common.widget.TitleBar

/**
 * `isAllocation` selects which result key is handed back to the previous screen. `list` holds the
 * terminals to update, and its first element's `networkMode` labels the fee inputs once the range
 * has loaded.
 */
@Composable
fun SIMUpdateScreen(isAllocation: Boolean = false, list: MutableList<Terminal> = mutableListOf()) {
    val vm: FlowVM = viewModel()
    // `range` stays null until `getRange` publishes a value, and while it is null no fee input is
    // drawn.
    val range by vm.flowRange.collectAsState()
    val controller = appNavController.current
    // `price` keeps the raw text of the single fee, or of the first-payment fee when the fees are
    // split.
    var price by remember { mutableStateOf("") }
    // true when first and subsequent payment fees are configured separately
    val stateSim by vm.state.collectAsState()
    // `priceNext` is only filled and checked when `stateSim` is true.
    var priceNext by remember { mutableStateOf("") }
    // Keying on `Unit` runs the fetch once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        vm.getRange(list)
    }
    Box {
        Scaffold(modifier = Modifier.systemBarsPadding(),
            topBar = {
                TitleBar(
                    title = "修改流量卡", titleColor = Color.White, navigationIcon = {
                        BackIcon { controller.popBackStack() }
                    }
                )
            }, backgroundColor = bgColor
        ) {


            // The header shows how many terminals are selected, followed by a fixed notice line.
            Column {
                Column(
                    Modifier.padding(horizontal = 20.dp, vertical = 12.dp)
                ) {
                    Text(
                        "已选择${list.size}台机具，请谨慎选择配置",
                        color = MaterialTheme.colors.primary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        "终端绑定商户后将无法再修改配置",
                        color = MaterialTheme.colors.secondary,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily
                    )
                }

                Box(Modifier.background(Color.White)) {
                    Column {
                        Box(Modifier.padding(vertical = 16.dp)) {
                            CommonTitle(title = "修改流量卡")
                        }
                        Divider(Modifier, lineColor, 1.dp)
                        // Each hint shows a bound as a literal 0 when it parses to zero and as its
                        // raw value otherwise. For example, a `feeMin` of "0.00" and a `feeMax` of
                        // "50" produce the hint "0-50".
                        if (range != null) {
                            if (!stateSim) {
                                InputItem(
                                    "${list[0].networkMode}流量卡费用",
                                    "${if (range!!.feeMin.toDouble() == 0.0) 0 else range!!.feeMin}-${if (range!!.feeMax.toDouble() == 0.0) 0 else range!!.feeMax}",
                                    "",
                                    false,
                                    isPrice = true,
                                ) { price = it }
                            } else {
                                // In split mode the first-payment input is bounded by
                                // `feeMin`/`feeMax`, and the next-payment input uses
                                // `nextFeeMin`/`nextFeeMax`.
                                InputItem(
                                    "${list[0].networkMode}首缴费用",
                                    "${if (range!!.feeMin.toDouble() == 0.0) 0 else range!!.feeMin}-${if (range!!.feeMax.toDouble() == 0.0) 0 else range!!.feeMax}",
                                    "",
                                    true,
                                    isPrice = true
                                ) { price = it }
                                InputItem(
                                    "${list[0].networkMode}次缴费用",
                                    "${if (range!!.nextFeeMin.toDouble() == 0.0) 0 else range!!.nextFeeMin}-${if (range!!.nextFeeMax.toDouble() == 0.0) 0 else range!!.nextFeeMax}",
                                    "",
                                    false,
                                    isPrice = true,
                                ) { priceNext = it }
                            }
                        }
                    }
                }

                GradientButton(
                    modifier = Modifier.padding(start = 20.dp, top = 80.dp, end = 20.dp),
                    text = "确认"
                ) {
                    // Blank checks run before any range check, so each empty field gets its own
                    // toast, and the first failing check stops the handler.
                    if (!stateSim) {
                        if (price.isBlank()) {
                            WLFToast.normal("流量卡费用不能为空")
                            return@GradientButton
                        }
                    } else {
                        if (price.isBlank()) {
                            WLFToast.normal("流量卡首缴费用不能为空")
                            return@GradientButton
                        }
                        if (priceNext.isBlank()) {
                            WLFToast.normal("流量卡次缴费用不能为空")
                            return@GradientButton
                        }
                    }
                    // If the range has not loaded, this tap only re-requests it and submits
                    // nothing. The user has to press confirm again once the range is available.
                    if (range == null) {
                        vm.getRange(list)
                    } else {
                        if (!stateSim) {
                            // Both bounds are inclusive. With `feeMin` 10 and `feeMax` 50, "50"
                            // passes and "50.01" is rejected with a toast that restates the range.
                            if (price.toDouble() > range!!.feeMax.toDouble() || price.toDouble() < range!!.feeMin.toDouble()) {
                                WLFToast.normal("流量卡费用配置区间为:${if (range!!.feeMin.toDouble() == 0.0) 0 else range!!.feeMin}-${if (range!!.feeMax.toDouble() == 0.0) 0 else range!!.feeMax}")
                                return@GradientButton
                            }
                        } else {
                            if (price.toDouble() > range!!.feeMax.toDouble() || price.toDouble() < range!!.feeMin.toDouble()) {
                                WLFToast.normal("流量卡首缴费用配置区间为:${if (range!!.feeMin.toDouble() == 0.0) 0 else range!!.feeMin}-${if (range!!.feeMax.toDouble() == 0.0) 0 else range!!.feeMax}")
                                return@GradientButton
                            }
                            if (priceNext.toDouble() > range!!.nextFeeMax.toDouble() || priceNext.toDouble() < range!!.nextFeeMin.toDouble()) {
                                WLFToast.normal("流量卡次缴费用配置区间为:${if (range!!.nextFeeMin.toDouble() == 0.0) 0 else range!!.nextFeeMin}-${if (range!!.nextFeeMax.toDouble() == 0.0) 0 else range!!.nextFeeMax}")
                                return@GradientButton
                            }
                        }
                        vm.setFlow(isAllocation,list,
                            price.toDouble().toString(),
                            if (!stateSim) price.toDouble().toString() else priceNext.toDouble().toString()
                        ) {
                            // The result goes back through the previous entry's
                            // `savedStateHandle`. An allocation flow gets the callback's value
                            // under `KEY_ALLOCATION_FLOW`, and any other caller gets a
                            // `DEVICE_REFRESH` flag.
                            if(isAllocation){
                                controller.previousBackStackEntry?.savedStateHandle?.set("KEY_ALLOCATION_FLOW",it)
                            }else{
                                controller.previousBackStackEntry?.savedStateHandle?.set(
                                    "DEVICE_REFRESH",true
                                )
                            }
                            // The value is written before popping because after the pop
                            // `previousBackStackEntry` would point at a different entry.
                            controller.popBackStack()
                        }
                    }
                }
            }
        }
    }
}
