/*
 * Shows a filter panel for a capital (account) record list: a date range, an account-type grid, an
 * operation-type grid and an optional policy grid. Each choice lives in a hoistable
 * `MutableState`, either passed in by the caller or remembered here with `rememberSaveable`.
 * Nothing reaches the shared `CapitalBack` object until a bottom button is pressed. The right
 * button copies the selections into it, and the left button resets the selections from it. Both
 * date pills open one bottom sheet, and that `CalendarDialog` writes the start and end dates back
 * together.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ls.common.ktx.clickableShape
import com.ls.common.theme.bgColor
import com.ls.common.theme.c3c3c3c
import com.ls.common.theme.pingFangFamily
import com.ls.common.utils.get7Date
import com.ls.common.utils.sdf6
import com.ls.common.widget.FilterKeyAndValueBean
import com.ls.common.widget.BottomButtons
import com.ls.common.widget.FilterTitle
import com.ls.common.widget.TypeGrid
import com.ls.common.widget.dialog.CalendarDialog

import kotlinx.coroutines.launch

import java.util.Date

/**
 * The state defaults let a caller pass its own states to keep selections across visits. Otherwise
 * `rememberSaveable` keeps them through configuration changes only. The end date defaults to today
 * formatted with `sdf6`, and each index starts at 0, the first entry of its list.
 */
@Composable
fun CapitalFilterScreen(
    capital: CapitalBack,
    policy: List<FilterKeyAndValueBean>,
    startDate: MutableState<String> = rememberSaveable { mutableStateOf(get7Date()) },
    endDate: MutableState<String> = rememberSaveable { mutableStateOf(sdf6.format(Date())) },
    accTypeIndex: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
    operTypeIndex: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
    policyIndex: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
    back: () -> Unit
) {
    // `bootSheetState.show()` is a suspend call, so the click handlers need a composition-bound
    // scope to launch it from.
    val scope = rememberCoroutineScope()
    // The position of each entry matters. `accTypeIndex` is an index into this same list when the
    // apply button maps it back to a bean, so reordering entries changes what a saved index means.
    // The list is rebuilt on every recomposition.
    val accTypes = listOf(
        FilterKeyAndValueBean("", "全部"),
        FilterKeyAndValueBean("PROFIT", "分润账户"),
        FilterKeyAndValueBean("PAYBACK", "返现账户"),
        FilterKeyAndValueBean("REWARD", "奖励账户"),
        FilterKeyAndValueBean("TAX", "分成账户"),
        FilterKeyAndValueBean("DEBT", "欠款账户")
    )
    // The same index rule applies here as for `accTypes`: `operTypeIndex` selects from this list
    // by position.
    val operTypes = listOf(
        FilterKeyAndValueBean("", "全部"),
        FilterKeyAndValueBean("CREDIT", "入账"),
        FilterKeyAndValueBean("DEBIT", "出账")
    )

    // A single sheet state is shared by both date pills and `CalendarDialog`, so either pill opens
    // the same range picker. It starts hidden.
    val bootSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .background(Color.White),
            horizontalAlignment = Alignment.Start,
        ) {
            Box(modifier = Modifier.padding(top = 5.5.dp, bottom = 12.dp)) {
                FilterTitle(title = "操作时间")
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 20.dp), contentAlignment = Alignment.Center
                ) {
                    // Tapping the start date only opens the sheet. The chosen value arrives later
                    // through the dialog's `back` callback.
                    Box(
                        modifier = Modifier
                            .height(30.dp)
                            .fillMaxWidth()
                            .clickableShape(
                                radius = 17.5.dp,
                                onClick = { scope.launch { bootSheetState.show() } }
                            )
                            .background(bgColor, shape = RoundedCornerShape(17.5.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = startDate.value,
                            color = c3c3c3c,
                            fontSize = 12.sp,
                            fontFamily = pingFangFamily
                        )
                    }
                }
                Text(
                    text = "~",
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = c3c3c3c,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = pingFangFamily
                )
                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The end-date pill opens the same sheet as the start pill. It does not open a
                    // separate end-only picker, so one pick in the dialog sets both dates.
                    Box(
                        modifier = Modifier
                            .height(30.dp)
                            .fillMaxWidth()
                            .clickableShape(
                                radius = 17.5.dp,
                                onClick = {
                                }
                            )
                            .background(bgColor, shape = RoundedCornerShape(17.5.dp))
                            .clickableShape(
                                radius = 17.5.dp,
                                onClick = {
                                    scope.launch {
                                        bootSheetState.show()
                                    }
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = endDate.value,
                            color = c3c3c3c,
                            fontSize = 12.sp,
                            fontFamily = pingFangFamily
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // `TypeGrid` receives the index state directly, so a tap updates `accTypeIndex` right
            // away. `capital` is only touched by the buttons below.
            TypeGrid("账户类型", accTypes, accTypeIndex)
            TypeGrid("操作类型", operTypes, operTypeIndex)
            // The policy grid and the whole button row render only when `policy` has entries. With
            // an empty list there is no way to apply or reset, and the `policy[policyIndex.value]`
            // lookup is never reached.
            if (policy.isNotEmpty()) {
                TypeGrid("政策名称", policy, policyIndex)
                Spacer(modifier = Modifier.height(20.dp))
                // Left resets every index to 0 and calls `capital.clear()`. It then reloads the
                // dates from `capital.startMonth` and `capital.endMonth`, so the shown dates
                // become whatever `clear()` leaves there. Right writes the dates and the three
                // selected beans into `capital`, looking each bean up by its index. Both buttons
                // then call `back()`.
                BottomButtons(
                    left = {
                        accTypeIndex.value = 0
                        operTypeIndex.value = 0
                        policyIndex.value = 0
                        capital.clear()
                        startDate.value = capital.startMonth
                        endDate.value = capital.endMonth
                        back()
                    },
                    right = {
                        capital.startMonth = startDate.value
                        capital.endMonth = endDate.value
                        capital.policyCode = policy[policyIndex.value]
                        capital.accType = accTypes[accTypeIndex.value]
                        capital.operType = operTypes[operTypeIndex.value]
                        back()
                    }
                )
            }
        }

        // The dialog gets the live date states for its initial display. Its callback overwrites
        // both states at once, and the two pills above recompose with the new text.
        CalendarDialog(
            state = bootSheetState,
            startDate = startDate,
            endDate = endDate,
            back = { start, end ->
                startDate.value = start
                endDate.value = end
            }
        )
    }
}
