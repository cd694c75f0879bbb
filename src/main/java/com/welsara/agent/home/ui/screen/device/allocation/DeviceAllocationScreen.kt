/*
 * Collects what a terminal allocation (or, when isBack is true, a return) needs and submits it: a
 * target agent, a set of terminals and optional VIP, flow card and rate changes. Each pick is made
 * on another screen, which hands its result back through this screen's saved state handle. A
 * lifecycle-bound observer copies each result into a saveable state value, and the rows read those
 * values. The state holders themselves, not copies, go to the navigation and submit helpers, so
 * those helpers see the latest picks. AllocationItem draws each tappable row.
 */
package com.welsara.agent.home.ui.screen.device.allocation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welsara.agent.home.R
import com.welsara.agent.home.bean.*
import com.welsara.agent.home.vm.AllocationVM
import com.ls.common.appNavController
import com.ls.common.bean.PolicyItem
import com.ls.common.ktx.*
import com.ls.common.theme.*
import com.ls.common.widget.*
import com.ls.common.widget.dialog.*

const val KEY_ALLOCATION_USER = "KEY_ALLOCATION_USER"
/**
 * These keys, together with KEY_ALLOCATION_USER, are the saved state handle keys that the result
 * observers listen on, so any screen that writes a result must use the same string.
 */
const val KEY_ALLOCATION_DEVICE = "KEY_ALLOCATION_DEVICE"
const val KEY_ALLOCATION_ACTIVITY = "KEY_ALLOCATION_ACTIVITY"
const val KEY_ALLOCATION_VIP = "KEY_ALLOCATION_VIP"
const val KEY_ALLOCATION_RATE = "KEY_ALLOCATION_RATE"
const val KEY_ALLOCATION_FLOW = "KEY_ALLOCATION_FLOW"

/**
 * isBack switches the wording of every label between the return and allocation forms, and it hides
 * the settings switch in return mode.
 */
@Composable
fun DeviceAllocationScreen(isBack: Boolean) {
    val navCtrl = appNavController.current
    val scope = rememberCoroutineScope()
    val vm: AllocationVM = viewModel()
    // collectAsState with no initial value only works on a StateFlow, so showSetting always has a
    // current value. The State object is kept separately because LaunchToggleSetting takes it
    // rather than the plain Boolean.
    val showSettingState = vm.showSetting.collectAsState()
    val showSetting by showSettingState
    val lifecycleOwner = LocalLifecycleOwner.current
    // This is saveable and starts true, so the tip dialog appears on the first entry and its shown
    // or dismissed state survives configuration changes.
    val showTip = rememberSaveable { mutableStateOf(true) }
    val userState = rememberSaveable { mutableStateOf<SubAgentBean?>(null) }
    var user by userState
    // rememberSaveable stores these values in a Bundle, so Terminal and the request beans must be
    // types a Bundle can hold, or saving the state throws.
    val devicesState = rememberSaveable { mutableStateOf<List<Terminal>>(mutableListOf()) }
    var devices by devicesState
    val activityState = rememberSaveable { mutableStateOf<ActivityConfigReqBean?>(null) }
    var activity by activityState
    val vipState = rememberSaveable { mutableStateOf<VipConfigReqBean?>(null) }
    var vip by vipState
    val rateState = rememberSaveable { mutableStateOf<UpdataRateReqBean?>(null) }
    var rate by rateState
    val flowState = rememberSaveable { mutableStateOf<UpdataFlowCardReqBean?>(null) }
    var flow by flowState
    // This uses plain remember, unlike the other selections, so it is lost on configuration
    // change. Only the device result observer sets it.
    var policyItem by remember { mutableStateOf<PolicyItem?>(null) }
    // Results handed back by the selection screens through the saved state handle
    DisposableEffect(lifecycleOwner) {
        val entry = navCtrl.currentBackStackEntry
        entry?.savedStateHandle?.getLiveData<SubAgentBean>(KEY_ALLOCATION_USER)
            ?.observe(lifecycleOwner) { user = it }
        // A device result carries both the terminal list and a policy item, and both are copied in
        // one callback.
        entry?.savedStateHandle?.getLiveData<AllocationBack>(KEY_ALLOCATION_DEVICE)
            ?.observe(lifecycleOwner) {
                devices=it.devices
                policyItem=it.policyItem
            }
        entry?.savedStateHandle?.getLiveData<ActivityConfigReqBean>(KEY_ALLOCATION_ACTIVITY)
            ?.observe(lifecycleOwner) { activity = it }
        entry?.savedStateHandle?.getLiveData<VipConfigReqBean>(KEY_ALLOCATION_VIP)
            ?.observe(lifecycleOwner) { vip = it }
        entry?.savedStateHandle?.getLiveData<UpdataRateReqBean>(KEY_ALLOCATION_RATE)
            ?.observe(lifecycleOwner) { rate = it }
        entry?.savedStateHandle?.getLiveData<UpdataFlowCardReqBean>(KEY_ALLOCATION_FLOW)
            ?.observe(lifecycleOwner) { flow = it }
        onDispose {
            // SavedStateHandle returns the same LiveData for a key on each getLiveData call, so
            // asking again with Any still reaches the instances observed above and detaches them.
            listOf(KEY_ALLOCATION_USER, KEY_ALLOCATION_DEVICE, KEY_ALLOCATION_ACTIVITY, KEY_ALLOCATION_VIP, KEY_ALLOCATION_RATE, KEY_ALLOCATION_FLOW).forEach {
                entry?.savedStateHandle?.getLiveData<Any>(it)?.removeObservers(lifecycleOwner)
            }
        }
    }
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = { BackIconContent(navCtrl)() },
                title = if (isBack) "终端回拨" else "终端分拨",
                backgroundColor = Color.White
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both branches of the outer condition produce the sentence in the wording that
                // matches isBack.
                Text(
                    text =
                    if (isBack) "请选择" + (if (isBack) "回拨" else "分拨") + "对象及终端，确认无误将为您处理回拨"
                    else "请选择" + (if (isBack) "回拨" else "分拨") + "对象及终端，确认无误将为您处理" + (if (isBack) "回拨" else "分拨"),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                    color = txtCCC,
                    fontSize = 13.sp,
                    fontFamily = pingFangFamily,
                )
                Column(
                    modifier = Modifier.background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    AllocationItem(
                        title = (if (isBack) "回拨" else "分拨") + "对象",
                        info = if (user!=null) user!!.agentName + "(" + user!!.agentNo + ")" else "",
                        hint = "请选择" + (if (isBack) "回拨" else "分拨") + "对象"
                    ) {
                        // The helper returns a callback that is run at once on tap. isBack is
                        // passed so the target choice can differ by mode.
                        NavigateAllocationUser(navCtrl, isBack).invoke()
                    }
                    AllocationItem(
                        title = "终端选择",
                        info =
                        if(devices.isNotEmpty()) devices.size.toString()+"台"
                        else "",
                        hint = "请选择需要" + (if (isBack) "回拨" else "分拨") + "的终端"
                    ) {
                        // It gets userState as well as devicesState, so the terminal choice can
                        // depend on the target already picked.
                        NavigateDeviceChoice(isBack, navCtrl, userState, devicesState).invoke()
                    }
                    // The settings switch exists only in allocation mode. The rows below still
                    // follow showSetting from the view model in either mode.
                    if (!isBack) {
                        Box(
                            modifier = Modifier.background(Color.White),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Row(
                                    modifier = Modifier
                                        .height(53.dp)
                                        .padding(horizontal = 20.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "修改配置",
                                        color = purple500,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = pingFangFamily,
                                    )
                                    Spacer(modifier = Modifier.weight(1f))
                                    Image(
                                        painter = painterResource(
                                            id = if (showSetting)
                                                com.ls.common.R.mipmap.switch_open
                                            else
                                                com.ls.common.R.mipmap.switch_close
                                        ),
                                        contentDescription = "more",
                                        modifier =
                                        Modifier
                                            .size(width = 41.5.dp, height = 26.dp)
                                            .clickableShape(12.5.dp) {
                                                // The view model owns the flag, so toggling is
                                                // handed off with the coroutine scope rather than by
                                                // flipping local state.
                                                LaunchToggleSetting(scope, vm, showSettingState).invoke()
                                            },
                                        contentScale = ContentScale.FillWidth
                                    )
                                }
                                // The divider separates the switch row from the setting rows and
                                // is drawn only when those rows are visible.
                                if (showSetting) {
                                    Divider(
                                        color = lineColor,
                                        thickness = 1.dp
                                    )
                                }
                            }
                        }
                    }
                    // These rows show a summary only once a result has come back for them.
                    if (showSetting) {
                            AllocationItem(
                                title = "修改VIP",
                                info = if(vip!=null) "已选择" else "",
                                hint = "请选择"
                            ) {
                                NavigateDeviceVipUpdate(isBack, navCtrl, devicesState).invoke()
                            }
                            AllocationItem(
                                title = "修改流量卡",
                                info = if(flow!=null &&devices.isNotEmpty()) devices[0].networkMode +"流量卡："+ flow!!.fee +"元" else "",
                                hint = "请选择"
                            ) {
                                NavigateDeviceSimUpdate(navCtrl, devicesState).invoke()
                            }
                            AllocationItem(
                                title = "修改费率",
                                info = if(rate!=null) rate!!.rate +"%+"+rate!!.fee else "",
                                hint = "请选择",
                            ) {
                                NavigateDeviceRateUpdate(isBack, navCtrl, devicesState).invoke()
                            }
                    }
                }
                // Every selection holder is passed, including activityState, which only its saved
                // state observer fills. Null or empty selections reach SubmitAllocation unchanged.
                GradientButton(
                    modifier = Modifier.padding(top = 50.dp, start = 20.dp, end = 20.dp),
                    text = if (isBack) "确认回拨" else "确认分拨",
                    onClick = {
                        SubmitAllocation(vm, isBack, userState, devicesState, activityState, vipState, rateState, flowState, navCtrl).invoke()
                    }
                )
            }
        }
    )
    // The dialog is placed after the Scaffold, so it draws above the screen content. Its
    // visibility is driven by the showTip state it receives.
    TipDialog(
        show = showTip,
        title = "温馨提示",
        context = "分拨时，所选终端的活动、VIP必须是分拨代理商包含的；\n分拨时，所选终端的费率、流量卡不能和分拨代理商倒挂；",
        rightTxt = "知道了",
        isOneButton = true,
        back = DoNothing
    )
}

/**
 * Draws a fixed-height row with a title, a right-aligned value and a trailing arrow. The whole row
 * runs click.
 */
@Composable
fun AllocationItem(
    title: String,
    info: String = "",
    hint: String = "",
    infoColor: Color = MaterialTheme.colors.primary,
    hideLine: Boolean = false,
    question: (()->Unit)? = null,
    click: () -> Unit
) {
    // clickableNotBg makes the full row area, including padding, the tap target for click.
    Box(
        modifier = Modifier
            .background(Color.White)
            .clickableNotBg { click() },
        contentAlignment = Alignment.TopStart
    ) {
        // The column height is fixed at 53.5dp. The row takes the weight, so it fills whatever
        // height the optional 1dp divider leaves.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .height(53.5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = purple500,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = pingFangFamily,
                )
                // The help icon appears only when question is given. Its own clickable area is
                // nested inside the row, so a tap on it is handled by question rather than by
                // click.
                if (question!=null)
                Box(modifier = Modifier
                    .size(32.dp)
                    .clickableShape { question() },contentAlignment = Alignment.Center){
                    Image(
                        painter = painterResource(id = R.mipmap.question_icon2), contentDescription = "",
                        modifier = Modifier.size(13.5.dp)
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Taking the remaining width with weight pushes the arrow to the far end and keeps
                // a long value from overlapping the title. The value is cut to one line with an
                // ellipsis.
                Box(modifier = Modifier.weight(1f),contentAlignment = Alignment.CenterEnd){
                    Text(
                        text = info,
                        color = infoColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangFamily,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The hint shares the value's box and is drawn only for blank info, so at most
                    // one of the two is visible. Whitespace-only info also counts as blank.
                    if (info.isBlank()){
                        Text(
                            text = hint,
                            color = txtCCC,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = pingFangFamily
                        )
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(id = com.ls.common.R.mipmap.arrow_right),
                    contentDescription = "more",
                    modifier =
                    Modifier
                        .size(width = 7.dp, height = 12.dp)
                )
            }
            // hideLine drops the bottom divider, for example on the last row of a group.
            if (!hideLine) {
                Divider(
                    color = lineColor,
                    thickness = 1.dp
                )
            }
        }
    }
}
