/*
 * Builds the terminal management screen: a white title bar, a tappable query row, two gradient
 * cards with the assignCount and backCount figures, a section header and five configuration rows
 * drawn by DeviceManagerItem. All figures come from DeviceManagerVM's data state. That state is
 * read during composition, so each new value redraws the numbers, and any missing value shows as
 * "0". A DisposableEffect connects a Boolean LiveData, stored under DEVICE_MANAGER_UPDATE_KEY in
 * the current back stack entry's savedStateHandle, to vm.fetchData(), so any code that writes that
 * key causes a reload. Tappable areas pass navController to a helper and run the function it
 * returns, except the activity row, which navigates directly.
 */
package com.welsara.agent.home.ui.screen.device

import com.welsara.agent.home.HomeRoute

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.home.bean.TerminalManagerStatistic
import com.welsara.agent.home.vm.DeviceManagerModelFactory
import com.welsara.agent.home.vm.DeviceManagerVM
import com.ls.common.R
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.bgColor
import com.ls.common.theme.cff3b30
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import com.ls.common.widget.TitleBar

@Composable
fun DeviceManagerScreen() {
    // owner has two roles: it is passed to the ViewModel factory, and it is the lifecycle the
    // LiveData observer is bound to. As a DisposableEffect key, a new owner detaches the old
    // observer and attaches a fresh one.
    val owner = LocalLifecycleOwner.current
    // viewModel() returns the instance already held by the current ViewModelStoreOwner when one
    // exists. The factory and its owner argument therefore only matter on first creation, and
    // recompositions reuse the same VM.
    val vm = viewModel<DeviceManagerVM>(
        factory = DeviceManagerModelFactory(owner)
    )
    // No initial value is given, so data is a StateFlow. Its value may be null, and every field
    // read below falls back to "0" through the elvis operator.
    val state = vm.data.collectAsState()
    val navController = appNavController.current
    // This runs on every recomposition and sets a white status bar. The icons follow isLight, so
    // they are dark on a light theme and light otherwise.
    rememberSystemUiController().setStatusBarColor(Color.White, darkIcons = MaterialTheme.colors.isLight)

    // This observer is attached once per back stack entry and owner, and removed when the effect
    // leaves, so a single update to DEVICE_MANAGER_UPDATE_KEY calls vm.getData() once. The key is
    // read from the current entry's savedStateHandle, so a screen that sets it on the previous back
    // stack entry triggers a reload when the user returns here.
    val entry = navController.currentBackStackEntry
    // The effect re-runs only when the back stack entry or the owner changes. Each run disposes
    // the previous observer before adding the new one.
    DisposableEffect(entry, owner) {
        // getLiveData without a default holds no value while the key is absent, so attaching does
        // not fetch by itself. If the key already has a value, LiveData delivers it once the owner
        // is at least started, which causes one fetch. With a null entry, liveData is null and
        // nothing is observed.
        val liveData = entry?.savedStateHandle
            ?.getLiveData<Boolean>(DEVICE_MANAGER_UPDATE_KEY)
        // The Boolean is ignored, so true and false both trigger a fetch. LiveData dispatches
        // every setValue, so writing the same value again also triggers one.
        val observer = Observer<Boolean> {
            vm.fetchData()
        }
        liveData?.observe(owner, observer)
        // Removal uses the same observer instance that was added, so re-keying the effect leaves
        // no stale observer that would fetch a second time.
        onDispose { liveData?.removeObserver(observer) }
    }

    Scaffold(
        backgroundColor = bgColor,
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = { DeviceManagerBackIcon(navController)() },
                actions = { DeviceManagerSimpleButton(navController)() },
                title = "终端管理",
                backgroundColor = Color.White
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A 16dp gap separates the title bar from the white block that holds the query row
                // and the two cards.
                Spacer(Modifier.height(16.dp))
                Box(
                    Modifier.background(Color.White),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        Modifier.padding(bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The click modifier comes before padding, so the 16dp vertical padding is
                        // part of the tap target.
                        Row(
                            modifier = Modifier
                                .clickableNotBg(NavigateToDeviceQuery(navController))
                                .padding(vertical = 16.dp, horizontal = 0.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Spacer(
                                Modifier.width(20.dp)
                            )
                            Text(
                                text = "终端查询",
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = pingFangFamily,
                                color = MaterialTheme.colors.onSurface,
                            )
                            // The weighted Spacer takes all leftover width, which pushes the arrow
                            // to the end edge with a 20dp inset on each side.
                            Spacer(modifier = Modifier.weight(1f))
                            Image(
                                painter = painterResource(R.mipmap.arrow_right),
                                contentDescription = "more",
                                modifier = Modifier.size(7.dp, 12.dp)
                            )
                            Spacer(
                                Modifier.width(20.dp)
                            )
                        }
                        // Both cards use weight(1f), so they split the width left after the 16dp
                        // spacer. For example, 335dp of inner width gives (335 - 16) / 2 = 159.5dp
                        // per card.
                        Row(
                            Modifier.padding(horizontal = 20.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The click modifier is applied to the full 80dp box before the
                            // gradient background. A tap runs the function returned by
                            // NavigateToDeviceAllocationFalse.
                            Box(
                                Modifier
                                    .weight(1f)
                                    .height(80.dp)
                                    .clickableShape(12.dp) { NavigateToDeviceAllocationFalse(navController)() }
                                    .background(
                                        brush = Brush.horizontalGradient(
                                            listOf(
                                                Color(0xfffaeee0),
                                                Color(0xfff5debf)
                                            )
                                        ),
                                        shape = RoundedCornerShape(12.dp)
                                    ),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                Column(
                                    Modifier.padding(horizontal = 20.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Spacer(Modifier.height(16.dp))
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The 3 by 11dp marker has a 1.5dp corner radius, which is
                                        // half its width, so both short ends are fully rounded.
                                        Box(
                                            Modifier
                                                .background(
                                                    Color(0xff8d5936),
                                                    shape = RoundedCornerShape(1.5.dp)
                                                )
                                                .width(3.dp)
                                                .height(11.dp)
                                        )
                                        Spacer(Modifier.width(6.dp))
                                        Text(
                                            text = "可分拨终端(台)",
                                            color = Color(0xff8d5936),
                                            fontSize = 12.sp,
                                            fontFamily = pingFangFamily
                                        )
                                    }
                                    Spacer(Modifier.height(5.dp))
                                    // assignCount is shown as the raw string. It falls back to "0"
                                    // when either the state or the field is null.
                                    Text(
                                        text = state.value?.assignCount ?: "0",
                                        color = Color(0xff692c04),
                                        fontSize = 24.sp,
                                        fontFamily = pingFangFamily,
                                        fontWeight = FontWeight.Medium
                                    )
                                }
                            }
                            Spacer(Modifier.width(16.dp))
                            // This card mirrors the first one with a blue palette. A tap runs the
                            // function returned by NavigateToDeviceAllocationTrue.
                            Box(
                                Modifier
                                    .weight(1f)
                                    .height(80.dp)
                                    .clickableShape(12.dp) { NavigateToDeviceAllocationTrue(navController)() }
                                    .background(
                                        brush = Brush.horizontalGradient(
                                            listOf(
                                                Color(0xffe8f1fa),
                                                Color(0xffc5dcf7)
                                            )
                                        ),
                                        shape = RoundedCornerShape(12.dp)
                                    ),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                Column(
                                    Modifier.padding(horizontal = 20.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Spacer(Modifier.height(16.dp))
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Box(
                                            Modifier
                                                .background(
                                                    Color(0xff2d448a),
                                                    shape = RoundedCornerShape(1.5.dp)
                                                )
                                                .width(3.dp)
                                                .height(11.dp)
                                        )
                                        Spacer(Modifier.width(6.dp))
                                        Text(
                                            text = "可回拨终端(台)",
                                            color = Color(0xff2d448a),
                                            fontSize = 12.sp,
                                            fontFamily = pingFangFamily
                                        )
                                    }
                                    Spacer(Modifier.height(5.dp))
                                    // backCount uses the same null fallback to "0" as the first
                                    // card.
                                    Text(
                                        text = state.value?.backCount ?: "0",
                                        color = Color(0xff011c60),
                                        fontSize = 24.sp,
                                        fontFamily = pingFangFamily,
                                        fontWeight = FontWeight.Medium
                                    )
                                }
                            }
                        }
                    }
                }
                // The section header sits outside the white block, so it is drawn on bgColor in a
                // 42dp band with a 20dp start inset.
                Box(
                    Modifier
                        .height(42.dp)
                        .padding(start = 20.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Text(
                        text = "终端配置",
                        color = txtCCC,
                        fontSize = 12.sp,
                        fontFamily = pingFangFamily
                    )
                }
                // This row's title is the only one that matches DeviceManagerItem's red-dot check,
                // so only unbindApplyCount can show the dot.
                DeviceManagerItem(
                    "解绑申请",
                    "待审核终端",
                    state.value?.unbindApplyCount ?: "0",
                    click = NavigateToAudit(navController)
                )
                DeviceManagerItem(
                    "费率管理",
                    "可配置终端",
                    state.value?.rateCount ?: "0",
                    click = NavigateToDeviceChoiceRate(navController)
                )
                DeviceManagerItem(
                    "流量卡管理",
                    "可配置终端",
                    state.value?.flowCarCount ?: "0",
                    click = NavigateToDeviceChoiceFlow(navController)
                )
                DeviceManagerItem(
                    "VIP管理",
                    "可配置终端",
                    state.value?.vipCount ?: "0",
                    click = NavigateToDeviceChoiceVip(navController)
                )
                // Unlike the other rows, this one builds its route inline as
                // HomeRoute.DeviceChoice.route + "/" + the string form of OperaType.ACTIVITY.
                DeviceManagerItem(
                    "活动管理",
                    "可配置终端",
                    state.value?.markCount ?: "0",
                    click = { navController.navigate("${HomeRoute.DeviceChoice.route}/${OperaType.ACTIVITY}") }
                )
            }
        }
    )
}

/**
 * Draws one white configuration row: a title with an optional red dot, an info line, the count and
 * an arrow, followed by a divider. A tap anywhere in the Box calls click. showLine defaults to
 * true, and none of the five calls above overrides it, so every row, including the last, draws its
 * divider.
 */
@Composable
fun DeviceManagerItem(
    title: String,
    info: String,
    count: String,
    showLine: Boolean = true,
    click: () -> Unit
) {
    // clickableNotBg wraps click in a new lambda, so the caller's function runs once per tap.
    Box(
        Modifier
            .background(Color.White)
            .clickableNotBg { click() },
        contentAlignment = Alignment.TopStart
    ) {
        // The Column has a fixed height of 77.5dp. With the 1dp divider, the weighted Row gets
        // 76.5dp, or all 77.5dp when showLine is false, and its content is centred vertically
        // within that space.
        Column(
            Modifier
                .height(77.5.dp)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Giving this column weight(1f) pushes the count and arrow to the end edge. A long
                // title or info text wraps within the width that remains.
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = title,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = pingFangFamily,
                            color = MaterialTheme.colors.onSurface,
                        )
                        // count is parsed with toIntOrNull() here, so a value that is not a plain
                        // integer (empty, decimal or grouped digits) counts as zero.
                        // The red dot shows only on the "解绑申请" row, matched by its exact title
                        // text, and only when that count is above zero.
                        if(title == "解绑申请" && (count.toIntOrNull() ?: 0) > 0){
                            Spacer(Modifier.width(6.dp))
                            // A 10dp box with a 5dp corner radius is drawn as a full circle.
                            Box(Modifier.size(10.dp).background(cff3b30, RoundedCornerShape(5.dp)))
                        }
                    }
                    // An 8dp gap separates the title line from the info text.
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = info,
                        fontSize = 12.sp,
                        color = MaterialTheme.colors.secondary,
                        fontFamily = pingFangFamily
                    )
                }
                // The count is drawn unparsed at 20sp, directly before the 8dp spacer and the
                // arrow.
                Text(
                    text = count,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = pingFangFamily,
                    color = MaterialTheme.colors.onSurface
                )
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(R.mipmap.arrow_right),
                    contentDescription = "more",
                    modifier = Modifier.size(7.dp, 12.dp),
                )
            }
            // The divider spans the Column's width inside its 20dp horizontal padding, so it stops
            // short of both screen edges.
            if (showLine)
                Divider(color = lineColor, thickness = 1.dp)
        }
    }
}

/**
 * The key's value matches its name. Because it is a public top-level constant, code outside this
 * file can write the same savedStateHandle key that the effect in DeviceManagerScreen observes.
 */
const val DEVICE_MANAGER_UPDATE_KEY = "DEVICE_MANAGER_UPDATE_KEY"
