/*
 * Shows a screen where the user picks one marketing activity for a batch of terminals and submits
 * it through ActivityVM. The activity list comes from the view model's activityList state. Its
 * names feed VipGrid together with the shared selected index. On confirm, the code of the activity
 * at that index is sent to update along with the terminals and policyType. The completion callback
 * then writes a result to the previous back-stack entry and pops this screen, and isAllocation
 * decides which key is written.
 */
package com.welsara.agent.home.ui.screen.device.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.ui.screen.device.vip.VipGrid
import com.welsara.agent.home.vm.ActivityVM
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.BackIcon
import com.ls.common.widget.CommonTitle
import com.ls.common.widget.GradientButton
import com.ls.common.widget.TitleBar

//设备批量修改活动
@Composable
fun ActivityUpdateScreen(
    isAllocation: Boolean = false,
    list: MutableList<Terminal> = mutableListOf(),
    policyType: String
) {
    val navController = appNavController.current
    // Passing a fixed key means the same ActivityVM instance is returned for this key within the
    // current ViewModelStoreOwner, rather than a new one on each recomposition.
    val viewModel = viewModel<ActivityVM>(
        key = "ActivityUpdateScreen",
    )

    // collectAsState recomposes the screen whenever the list changes. While the list is empty,
    // both the grid and the confirm action do nothing.
    val activityList by viewModel.activityList.collectAsState()
    // selected is a position in activityList and starts at 0, so the first activity is chosen by
    // default. remember keeps it across recompositions but not after the screen leaves
    // composition.
    val selected = remember { mutableStateOf(0) }

    Box {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TitleBar(
                    navigationIcon = {
                        BackIcon {
                            navController.popBackStack()
                        }
                    },
                    title = "修改活动",
                    backgroundColor = Color.White
                )
            },
            backgroundColor = bgColor,
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The count is read from list at composition time, so three terminals show
                        // 已选择3台机具.
                        Text(
                            text = "已选择" + list.size + "台机具，请谨慎选择配置",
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
                            fontFamily = pingFangFamily
                        )
                    }

                    Box(modifier = Modifier.background(Color.White)) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Box(
                                modifier = Modifier.padding(vertical = 16.dp)
                            ) {
                                CommonTitle(title = "修改活动")
                            }

                            Divider(
                                modifier = Modifier.padding(horizontal = 20.dp),
                                color = lineColor,
                                thickness = 1.dp,
                            )

                            Spacer(
                                modifier = Modifier.height(16.dp)
                            )

                            // The grid is only shown once activities have loaded, and the same
                            // emptiness test guards the lookup in the confirm handler.
                            if (activityList.isNotEmpty()) {
                                // Names are copied in activityList order, so a grid position lines
                                // up with the same index in activityList. For example, index 1 in
                                // the grid sends activityList[1].marktingCode on confirm.
                                val arrs = arrayListOf<String>()
                                activityList.forEach {
                                    arrs.add(it.marktingName)
                                }
                                // selected is passed as the index state, which is how a choice in
                                // the grid reaches the confirm handler without any other wiring.
                                VipGrid("", showLine = false, type = arrs, index = selected)
                            }
                        }
                    }

                    GradientButton(
                        modifier = Modifier.padding(start = 20.dp, top = 50.dp, end = 20.dp),
                        text = "确认",
                        onClick = {
                            if (activityList.isNotEmpty()) {
                                // The code is looked up at click time, so it reflects whatever
                                // selected holds when the button is pressed, not when the list
                                // loaded.
                                viewModel.update(
                                    isAllocation,
                                    list,
                                    activityList[selected.value].marktingCode,
                                    policyType
                                ) {
                                    // In the allocation flow, the callback's value is handed back
                                    // under KEY_ALLOCATION_ACTIVITY for the previous screen to
                                    // read from its savedStateHandle.
                                    if (isAllocation) {
                                        navController.previousBackStackEntry?.savedStateHandle?.set(
                                            "KEY_ALLOCATION_ACTIVITY",
                                            it
                                        )
                                        // The value is set before popping, so it is already
                                        // present when the previous entry resumes. If there is no
                                        // previous entry, the safe calls skip the write but the
                                        // screen still pops.
                                        navController.popBackStack()
                                    } else {
                                        // Outside allocation, only a DEVICE_REFRESH flag set to
                                        // true is returned, which signals the previous screen to
                                        // reload rather than passing any data.
                                        navController.previousBackStackEntry?.savedStateHandle?.set(
                                            "DEVICE_REFRESH",
                                            true
                                        )
                                        navController.popBackStack()
                                    }
                                }
                            }
                        }
                    )
                }
            })

    }
}
