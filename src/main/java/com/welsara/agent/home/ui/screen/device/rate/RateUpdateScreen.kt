/*
 * Lets the user enter a card-swipe rate and a T0 withdrawal fee for a list of terminals, check
 * both against an allowed range, and submit them through RateVM. On first composition it asks the
 * VM for the range that applies to the given terminals and observes reteRange, so the two input
 * fields appear only after a range has arrived. The confirm button checks the inputs in a fixed
 * order before calling updateRate. The success callback writes a result into the previous back
 * stack entry's saved state and then pops back, and isAllocation decides whether that result is
 * the request object or a refresh flag.
 */
package com.welsara.agent.home.ui.screen.device.rate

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.RateVM
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import com.ls.common.utils.WLFToast
import com.ls.common.widget.BackIcon
import com.ls.common.widget.CommonTitle
import com.ls.common.widget.GradientButton
import com.ls.common.widget.InputItem
import com.ls.common.widget.TitleBar

@Composable
fun RateUpdateScreen(isAllocation: Boolean = false, list: List<Terminal> = arrayListOf()) {
    //页面VM
    val vm: RateVM = viewModel()
    // Keyed on Unit, so the range is requested once when the screen enters composition rather than
    // on every recomposition.
    LaunchedEffect(Unit) {
        vm.getRateRange(list)
    }
    val navController = appNavController.current
    // Holds null until the VM publishes a range; both the input section and the submit checks read
    // this same state.
    val reteRange = vm.reteRange.collectAsState()
    // Both inputs are kept as raw strings remembered across recompositions and are parsed to
    // numbers only when the user presses the button.
    val rate = remember { mutableStateOf("") }
    val t0Rate = remember { mutableStateOf("") }
    Box(contentAlignment = Alignment.TopStart) {
        Scaffold(modifier = Modifier
            .systemBarsPadding(),
            topBar = {
                TitleBar(
                    navigationIcon = { BackIcon() { navController.popBackStack() } },
                    title = "修改费率",
                    backgroundColor = Color.White
                )
            },
            backgroundColor = bgColor,
        ) {
            Column {
                Column(
                    modifier = Modifier.padding(
                        horizontal = 20.dp, vertical = 16.dp
                    )
                ) {
                    Text(
                        text = "已选择${list.size}台机具，请谨慎选择配置",
                        color = MaterialTheme.colors.primary,
                        fontFamily = pingFangFamily,
                        fontWeight = FontWeight.Medium,
                        fontSize = 13.sp,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = "终端绑定商户后将无法再修改配置",
                        color = txtCCC,
                        fontFamily = pingFangFamily,
                        fontSize = 13.sp,
                    )
                }
                //修改费率
                Box(modifier = Modifier.background(Color.White)) {
                    Column() {
                        Box(modifier = Modifier.padding(vertical = 16.dp)) {
                            CommonTitle(title = "修改刷卡费率")
                        }
                        Divider(
                            modifier = Modifier.padding(horizontal = 20.dp), color = lineColor, thickness = 1.dp
                        )
                        //费率
                        if (reteRange.value != null) {
                            // The null check just above guarantees a value for this pass, so the
                            // bounds can be read directly.
                            val bean = reteRange.value!!
                            // The right-hand labels show the allowed bounds; fee bounds equal to
                            // 0.0 are printed as 0, so a range of 0.0 to 3.0 reads "0-3.0".
                            InputItem(
                                left = "刷卡T0/T1费率",
                                right = "${bean.lowerRate}%-${bean.upperRate}%",
                                defaultValue = "",
                                showLine = true,
                                isPrice = true,
                                length = 4,
                                onValueChange = {
                                    rate.value = it
                                })
                            //提现费
                            InputItem(
                                left = "T0提现费",
                                right = "${if (bean.lowerEstreat == 0.0) 0 else bean.lowerEstreat}-${if (bean.upperEstreat == 0.0) 0 else bean.upperEstreat}",
                                defaultValue = "",
                                showLine = true,
                                isPrice = true,
                                onValueChange = {
                                    t0Rate.value = it
                                })
                        }
                    }
                }
                GradientButton(
                    text = "确认",
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 51.dp),
                    onClick = onClick@{
                        // The rate must be filled in before anything else is checked, even when
                        // the range has not loaded yet.
                        if (rate.value.isNullOrBlank()) {
                            WLFToast.normal("刷卡费率不能为空")
                            return@onClick
                        }
                        // With no range loaded the click only re-requests it and stops, so the
                        // user has to press again once it arrives; otherwise the rate and then the
                        // fee are each checked for blank and for bounds, inclusive at both ends,
                        // so a range of 0.5 to 0.6 accepts 0.6 and rejects 0.61.
                        if (reteRange.value == null) {
                            vm.getRateRange(list)
                            return@onClick
                        } else if (rate.value.toDouble() > reteRange.value!!.upperRate || rate.value.toDouble() < reteRange.value!!.lowerRate) {
                            WLFToast.normal("刷卡费率配置区间为:${reteRange.value!!.lowerRate}%-${reteRange.value!!.upperRate}%")
                            return@onClick
                        } else if (t0Rate.value.isNullOrBlank()) {
                            WLFToast.normal("刷卡T0提现费不能为空")
                            return@onClick
                        } else if (t0Rate.value.toDouble() > reteRange.value!!.upperEstreat || t0Rate.value.toDouble() < reteRange.value!!.lowerEstreat) {
                            // Uses the same 0.0-to-0 formatting as the input label, so the message
                            // matches what the user saw.
                            WLFToast.normal("刷卡提现费配置区间为:${if (reteRange.value!!.lowerEstreat == 0.0) 0 else reteRange.value!!.lowerEstreat}-${if (reteRange.value!!.upperEstreat == 0.0) 0 else reteRange.value!!.upperEstreat}")
                            return@onClick
                        }
                        vm.updateRate(isAllocation, list, t0Rate.value, rate.value.toDouble().toString()) { rateReq ->
                            if (isAllocation) {
                                // In the allocation flow the previous screen receives the request
                                // the VM built, under this key.
                                navController.previousBackStackEntry?.savedStateHandle?.set("KEY_ALLOCATION_RATE", rateReq)
                            } else {
                                // Otherwise the previous screen only gets a flag telling it to
                                // refresh its device data.
                                navController.previousBackStackEntry?.savedStateHandle?.set("DEVICE_REFRESH", true)
                            }
                            // The pop happens after the saved state is written, so the value is
                            // already there when the previous screen comes back.
                            navController.popBackStack()
                        }
                    })
            }
        }
    }
}
