/*
 * Shows one pending unbind request for a device and lets the user agree to it or refuse it.
 * AuditInfoVM is created for the given id and exposes the request as observable state, and two
 * white cards read it to show terminal details and merchant details. The refuse and agree buttons
 * first record which choice was made in isRefuse and then set show, so that AuditDialog appears.
 * When the dialog's callback runs, it calls vm.audit with that recorded decision and the value the
 * dialog supplies, then runs UnbindAction. AuditInfoItem and AuditInfoItem2 draw the label and
 * value rows used by both cards.
 */
package com.welsara.agent.home.ui.screen.device.audit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welsara.agent.home.ui.widget.AuditDialog
import com.welsara.agent.home.ui.widget.DeviceTip
import com.welsara.agent.home.vm.AuditInfoModelFactory
import com.welsara.agent.home.vm.AuditInfoVM
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import com.ls.common.utils.formatPriceTwoDown
import com.ls.common.utils.noZeroEnd
import com.ls.common.widget.GradientButton
import com.ls.common.widget.TitleBar

@Composable
fun AuditInfoScreen(id: String) {
    // viewModel returns the instance already held by the current ViewModelStoreOwner if there is
    // one, so the factory and its id are only used the first time the screen is composed in that
    // owner.
    val vm: AuditInfoVM = viewModel(factory = AuditInfoModelFactory(id))
    // Each card reads item.value, so both recompose whenever the view model publishes a new
    // request; until it does, info is null and every row falls back to an empty or default value.
    val item = vm.item.collectAsState()
    // Shared with AuditDialog, which receives this same state object.
    val show = remember { mutableStateOf(false) }
    // Set by whichever button opened the dialog and read later in the dialog callback, so it must
    // be assigned before show becomes true.
    val isRefuse = remember { mutableStateOf(false) }
    val controller = appNavController.current
    // The root Box lets AuditDialog be laid out over the Scaffold instead of inside its scrolling
    // content.
    Box(contentAlignment = Alignment.TopStart) {
        Scaffold(modifier = Modifier.systemBarsPadding(), topBar = {
            TitleBar(
                navigationIcon = { AuditBackIcon(controller) },
                title = "解绑审核",
                backgroundColor = Color.White
            )
        }) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Box(
                    Modifier
                        .background(Color.White, RoundedCornerShape(8.dp))
                ) {
                    val info = item.value
                    Box(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 0.dp)
                            .background(Color.White)
                    ) {
                        Column {
                            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                Text(
                                    text = "终端信息",
                                    color = MaterialTheme.colors.secondary,
                                    fontSize = 14.sp,
                                    fontFamily = pingFangFamily,
                                )
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            // Repeats AuditInfoItem's 44dp row-and-divider layout by hand, because
                            // this row needs an extra DeviceTip after the value.
                            Column(modifier = Modifier.height(44.dp)) {
                                Row(
                                    modifier = Modifier.weight(1f),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "终端SN",
                                        color = MaterialTheme.colors.secondary,
                                        fontSize = 14.sp,
                                        fontFamily = pingFangFamily,
                                    )
                                    Spacer(modifier = Modifier.weight(1F))
                                    Text(
                                        text = info?.posTusn ?: "",
                                        color = MaterialTheme.colors.onSurface,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = pingFangFamily,
                                    )
                                    Spacer(modifier = Modifier.width(6.dp))
                                    // The first argument joins networkMode and useName, and the
                                    // flag is true only when useType equals LARGEPOS, so it is
                                    // false when info is null.
                                    DeviceTip(
                                        info?.networkMode + info?.useName,
                                        info?.useType == "LARGEPOS"
                                    )
                                }
                                Divider(color = lineColor, thickness = 1.dp)
                            }
                            // Only an activateFlag of exactly N shows the grey not-activated text;
                            // any other value, including a null info, shows activated in green.
                            AuditInfoItem(
                                "激活状态",
                                if (info?.activateFlag == "N") "未激活" else "已激活",
                                if (info?.activateFlag == "N") txtCCC else Color(
                                    0xFF0BCA95
                                )
                            )
                            AuditInfoItem("政策名称", info?.policyName ?: "")
                            AuditInfoItem("活动名称", info?.marktingName ?: "")
                            // Missing values become empty strings around the fixed %+ joiner, so
                            // when both are null the row reads just %+.
                            AuditInfoItem(
                                "刷卡费率",
                                (info?.ft0Rate?.noZeroEnd() ?: "") + "%+" + (info?.ft1Cash?.formatPriceTwoDown()
                                    ?: "")
                            )
                            // It is the last row in the card, so no divider is drawn under it.
                            AuditInfoItem("绑定时间", info?.bindTime ?: "", showLine = false)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                Box(
                    Modifier
                        .background(Color.White, RoundedCornerShape(8.dp))
                ) {
                    val info = item.value
                    Box(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                    ) {
                        Column {
                            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                Text(
                                    text = "商户信息",
                                    color = MaterialTheme.colors.secondary,
                                    fontSize = 14.sp,
                                    fontFamily = pingFangFamily,
                                )
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            AuditInfoItem("商户名称", info?.customerName ?: "")
                            AuditInfoItem("商户编号", info?.customerNo ?: "")
                            AuditInfoItem("申请时间", info?.createTime ?: "")
                            // The remark can be long, so it uses the top-aligned row without a
                            // fixed height instead of the 44dp single-line row.
                            AuditInfoItem2(left = "申请理由", right = info?.remark ?: "")
                        }
                    }
                }
                Spacer(modifier = Modifier.height(28.dp))
                // Both buttons have weight 1F, so they split the width left over after the 20dp
                // gap equally.
                Row(verticalAlignment = Alignment.Top) {
                    // Tapping marks the choice as a refusal and then opens the dialog.
                    Box(
                        modifier = Modifier
                            .height(48.dp)
                            .weight(1F)
                            .clickableNotBg { isRefuse.value = true; show.value = true }
                            .background(bgColor, RoundedCornerShape(24.dp))
                            .border(
                                BorderStroke(0.5.dp, MaterialTheme.colors.secondary),
                                RoundedCornerShape(24.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "拒绝解绑",
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = pingFangFamily,
                        )
                    }
                    Spacer(modifier = Modifier.width(20.dp))
                    GradientButton(
                        Modifier
                            .weight(1F), "同意解绑"
                    ) {
                        // Marks the choice as an agreement and then opens the dialog.
                        isRefuse.value = false; show.value = true
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // The trailing lambda is the dialog's callback; its parameter it is passed on to vm.audit
        // unchanged as the third argument.
        AuditDialog(show) {
            // If the request has not loaded yet, the callback does nothing, so no audit is sent
            // without a request id.
            if (item.value != null) {
                // The decision string is TRUE when isRefuse is false and REFUSE when it is true,
                // taken from the button that opened the dialog.
                vm.audit(
                    item.value?.id ?: "",
                    if (!isRefuse.value) "TRUE" else "REFUSE",
                    it
                ) {
                    // UnbindAction is built from the controller, the decision state and the item
                    // state, and the function it returns is called at once inside the lambda
                    // handed to vm.audit.
                    UnbindAction(controller, isRefuse, item)()
                }
            }
        }
    }
}

/**
 * Draws one 44dp label-and-value row, with the label on the left and the value pushed to the right
 * edge.
 */
@Composable
fun AuditInfoItem(
    left: String,
    right: String,
    rightColor: Color = MaterialTheme.colors.onSurface,
    showLine: Boolean = true
) {
    // The fixed height is shared between the weighted Row and the optional 1dp divider, so the
    // text stays centred in whatever space the divider leaves.
    Column(modifier = Modifier.height(44.dp)) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = left,
                color = MaterialTheme.colors.secondary,
                fontSize = 14.sp,
                fontFamily = pingFangFamily,
            )
            Spacer(modifier = Modifier.weight(1F))
            Text(
                right,
                color = rightColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = pingFangFamily,
            )
        }
        // Callers pass false for the last row of a card so the card does not end with a line.
        if (showLine)
            Divider(color = lineColor, thickness = 1.dp)
    }
}

/**
 * Label-and-value row with no fixed height and top alignment, so a value that wraps onto several
 * lines stays level with the label's first line.
 */
@Composable
fun AuditInfoItem2(
    left: String,
    right: String,
    rightColor: Color = MaterialTheme.colors.onSurface
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = left,
            color = MaterialTheme.colors.secondary,
            fontSize = 14.sp,
            fontFamily = pingFangFamily,
            fontWeight = FontWeight.Normal
        )
        // The weighted spacer pushes the value to the right, and the fixed 8dp spacer keeps a gap
        // between label and value even when the value fills the width.
        Spacer(modifier = Modifier.weight(1F))
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            right,
            color = rightColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = pingFangFamily,
        )
    }
}
