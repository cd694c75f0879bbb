/*
 * Renders a sub-agent's settlement accounts as a horizontal pager with one page per SettleInfoBean
 * from ClearVM.list, and a tab row above it when there are two or more. ClearTab and the pager
 * share one PagerState: tapping a tab scrolls the pager, and the pager's current page drives the
 * tab styling and indicator. Each ClearPage shows an audit banner, a bank card with a masked
 * account number and a modify button, and a details card. The edit screen reports back through two
 * savedStateHandle keys, which either pop this screen or make the view model reload the list.
 */
package com.welsara.agent.my.ui.screen.clearing

import android.net.Uri
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.Gson
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.R
import com.welsara.agent.my.vm.ClearVM
import com.ls.common.appNavController
import com.ls.common.bean.SubAgentAuthInfo
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.bgColor
import com.ls.common.theme.CFCC91A
import com.ls.common.theme.cff3b30
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.selectColor
import com.ls.common.theme.txtCCC
import com.ls.common.widget.LeftRightItem
import com.ls.common.widget.TitleBar
import kotlinx.coroutines.launch

/**
 * When any String is posted under this key on this screen's back stack entry, the screen pops
 * itself off the navigation stack.
 */
const val Clearing_update_finish_key="Clearing_update_finish_key"
/**
 * When any String is posted under this key, the screen stays open and asks ClearVM to reload its
 * list.
 */
const val Clearing_update_key="Clearing_update_key"
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ClearingScreen() {
    // The same view model instance serves both the result observers and every ClearPage, where its
    // check call gates navigation to the edit route.
    val vm:ClearVM= viewModel()
    // Collecting the flow as state recomposes the screen whenever the list changes, so both the
    // tab count and the pager count follow the list size.
    val list by vm.list.collectAsState()
    val nav = appNavController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // These observers are registered once while the screen is composed and removed when it
    // leaves composition; the previous screen's result keys are read from this entry's
    // savedStateHandle.
    DisposableEffect(lifecycleOwner) {
        // The handle is captured once when the effect starts, so onDispose removes observers from
        // that same handle; if there is no current entry, nothing is observed.
        val handle = nav.currentBackStackEntry?.savedStateHandle
        handle?.run {
            // A LiveData observer also receives a value already stored before it subscribed once
            // the owner is active, so a result set before this screen resumes is still delivered.
            getLiveData<String>(Clearing_update_finish_key).observe(lifecycleOwner) {
                // The posted value is ignored; only the fact that something was posted matters.
                nav.popBackStack()
            }
            getLiveData<String>(Clearing_update_key).observe(lifecycleOwner) {
                // Reloads the settlement list, and the new list then flows back through the
                // collected state.
                vm.getData()
            }
        }
        onDispose {
            // removeObservers drops every observer this lifecycle owner registered on that key,
            // which undoes both registrations above.
            handle?.getLiveData<String>(Clearing_update_finish_key)?.removeObservers(lifecycleOwner)
            handle?.getLiveData<String>(Clearing_update_key)?.removeObservers(lifecycleOwner)
        }
    }
    // The pager state starts at page 0 and is passed to ClearTab, so the tabs and pages stay in
    // step.
    val pagerState = rememberPagerState()
    val systemUiController = rememberSystemUiController()
    // The status bar colour is set again on every recomposition; icons are dark only when the
    // theme is light.
    systemUiController.setStatusBarColor(
        color = Color.White,
        darkIcons = MaterialTheme.colors.isLight
    )
    Box(contentAlignment = Alignment.TopStart) {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TitleBar(

                    navigationIcon = { BackIconContent(nav)() },
                    title = "结算信息",
                    titleColor = Color.White,
                )
            },
            backgroundColor = bgColor,
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Tabs appear only for two or more beans; a single bean gets one page with no tab
                // row.
                if (list.isNotEmpty() && list.size > 1) {
                    ClearTab(pagerState, list)
                }
                // The pager takes the space left under the tab row; an empty list gives zero
                // pages, so only the title bar shows.
                HorizontalPager(
                    count = list.size,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    state = pagerState
                ) { page ->
                    ClearPage(list[page], vm)
                }
            }
        }
    }

}
/**
 * Draws one tab per bean, bound to the shared PagerState. The indicator is a bar whose width is a
 * quarter of the current tab's width, centred in that tab. Clicking a tab animates the pager to
 * that page.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ClearTab(
    pagerState: PagerState,
    tabs: List<SubAgentAuthInfo.SettleInfoBean>
) {
    // The scope outlives single recompositions, so a click can launch the suspending page scroll.
    val coroutineScope = rememberCoroutineScope()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)) {

            // Indicator maths: the width is tab width / 4, and the x offset is tab left + (tab
            // width / 2 − width / 2). For tabs 100dp wide, the first tab gives a 25dp bar at
            // 37.5dp and the second gives 137.5dp. Both values animate over 250ms. The empty
            // divider lambda draws no divider.
            TabRow(selectedTabIndex = pagerState.currentPage,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 80.dp)
                    .height(40.dp),
                backgroundColor = Color.White,
                indicator = { tabPositions: List<TabPosition> ->
                    val currentTab = tabPositions[pagerState.currentPage]
                    val indicatorStart by animateDpAsState(
                        targetValue = currentTab.width / 4,
                        animationSpec = tween(
                            durationMillis = 250,
                            easing = FastOutSlowInEasing
                        )
                    )
                    val indicatorEnd by animateDpAsState(
                        targetValue = currentTab.left + (currentTab.width / 2 - indicatorStart / 2),
                        animationSpec = tween(
                            durationMillis = 250,
                            easing = FastOutSlowInEasing
                        )
                    )
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentSize(Alignment.BottomStart)
                            .offset(x = indicatorEnd, y = 0.dp)
                            .height(4.dp)
                            .background(
                                color = CFCC91A,
                                shape = RoundedCornerShape(
                                    topStart = 2.dp, topEnd = 2.dp,
                                    bottomEnd = 0.dp, bottomStart = 0.dp
                                )
                            )
                            .width(indicatorStart)
                    )
                }, divider = {

                }
            ) {
                // Each bean's index is both its label source and the page to scroll to, so the
                // tabs follow the list order.
                tabs.forEachIndexed { index, _ ->
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .clickableNotBg {

                                // animateScrollToPage suspends, so it runs in a coroutine; each
                                // tap launches its own scroll.
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(index)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // cardType "OPEN" gets the corporate-account label and any other value
                        // gets the personal-account label. The selected tab uses medium weight and
                        // the onSurface colour, and the others use the secondary colour.
                        Text(
                            text = if (tabs[index].cardType == "OPEN") "对公账户" else "对私账户",
                            fontWeight = if (index == pagerState.currentPage) FontWeight.Medium else FontWeight.Normal,
                            fontFamily = pingFangFamily,
                            style = TextStyle(
                                color = if (index == pagerState.currentPage) MaterialTheme.colors.onSurface else MaterialTheme.colors.secondary,
                                fontSize = 16.sp
                            )
                        )
                    }
                }
            }
        }
    }

}
/**
 * Draws one settlement account. There is an optional audit banner, then a card with the bank logo,
 * name, masked number and modify button, then rows of holder details. Whether cardType is "OPEN"
 * selects the background image, the colours and which detail rows appear.
 */
@Composable
fun ClearPage(data: SubAgentAuthInfo.SettleInfoBean, model: ClearVM) {
    // isPublic is true only for the exact string "OPEN"; a null or any other cardType is treated
    // as a personal account.
    val isPublic = data.cardType == "OPEN"
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val nav = appNavController.current
        // The banner shows only for a non-blank tip. examineStatus "TRUE" maps to CFCC91A,
        // "WAIT_FIRST_AUDIT" maps to selectColor, and any other value, null included, maps to
        // cff3b30. The background is that colour at 10% alpha.
        if (!data.tip.isNullOrBlank()) {
            Box(
                modifier = Modifier
                    .height(38.dp)
                    .fillMaxWidth()
                    .background(
                        when (data.examineStatus) {
                            "TRUE" -> CFCC91A
                            "WAIT_FIRST_AUDIT" -> selectColor
                            else -> cff3b30
                        }.copy(alpha = 0.1f)
                    ),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The text uses the same status-to-colour mapping at full alpha; the ?: ""
                // fallback cannot apply here, because a blank tip never reaches this branch.
                Text(
                    text = data.tip ?: "",
                    modifier = Modifier.padding(start = 20.dp),
                    color = when (data.examineStatus) {
                        "TRUE" -> CFCC91A
                        "WAIT_FIRST_AUDIT" -> selectColor
                        else -> cff3b30
                    },
                    fontSize = 13.sp,
                    fontFamily = pingFangFamily
                )
            }
        }
        // The card has a fixed height of 91dp, and the background image and content row share that
        // height.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .height(91.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .height(91.dp)
                    .fillMaxWidth(), contentAlignment = Alignment.CenterStart
            ) {
                // The image is chosen by account type and scaled with Fit, so it keeps its aspect
                // ratio inside the 91dp box.
                Image(
                    painterResource(if (isPublic) R.mipmap.clearing_bg2 else R.mipmap.clearing_bg1),
                    "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
                Row(
                    modifier = Modifier.padding(start = 20.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Coil loads the bank logo asynchronously from bankIconUrl at 47dp.
                    Image(
                        painter = rememberAsyncImagePainter(data.bankIconUrl),
                        contentDescription = "",
                        modifier = Modifier.size(47.dp)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Column() {
                        Text(
                            data.bankName ?: "",
                            fontSize = 15.sp,
                            color = if (isPublic) Color.White else MaterialTheme.colors.onSurface,
                            fontWeight = FontWeight.Medium,
                            fontFamily = pingFangFamily
                        )
                        // A null, blank or shorter-than-four account number shows as four
                        // asterisks; "6222021234" renders as "**** **** **** 1234".
                        Spacer(modifier = Modifier.height(5.dp))
                        // Only the last four digits of the account number are shown
                        Text(
                            "**** **** **** ${if (data.bankAccountNo.isNullOrBlank() || data.bankAccountNo!!.length < 4) "****" else data.bankAccountNo!!.substring(data.bankAccountNo!!.length - 4)}",
                            fontSize = 13.sp,
                            color = if (isPublic) Color.White else MaterialTheme.colors.onSurface,
                            fontFamily = pingFangFamily
                        )
                    }
                    // The weighted spacer pushes the modify button to the card's end edge.
                    Spacer(Modifier.weight(1f))
                    // The button is enabled only when check is exactly the string "true";
                    // otherwise it is disabled and its click does nothing.
                    val enabled = data.check == "true"
                    Button(
                        onClick = {
                            if (enabled) {
                                data.apply {
                                    bankAccountNo = data.bankAccountNo
                                    idNo = data.idNo
                                }

                                // The whole bean is sent as JSON in a query argument, so the edit
                                // route must read the "data" argument and parse it back into
                                // SettleInfoBean.
                                // The server must allow a change (none waiting for audit) before the form opens.
                                model.check { nav.navigate(MyRoute.ClearingUpdate.route + "?data=" + Uri.encode(Gson().toJson(data))) }
                            }
                        },
                        modifier = Modifier
                            .height(29.dp)
                            .width(61.dp),
                        enabled = enabled,
                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = if (enabled) {
                                // Enabled buttons get one fill colour for corporate accounts and
                                // another for personal ones; disabled buttons are white.
                                if (isPublic) Color(0xFF27499D)
                                else Color(0xFFFCC91A)
                            } else Color.White
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            // The label colour follows the same three cases: white on a corporate
                            // enabled button, onSurface on a personal enabled one, and txtCCC when
                            // disabled.
                            Text(
                                "修改",
                                color = if (enabled) {
                                    if (isPublic) Color.White
                                    else MaterialTheme.colors.onSurface
                                } else txtCCC,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = pingFangFamily
                            )
                        }
                    }
                }
            }
        }
        // The holder details sit on a white rounded card, and each row has a transparent
        // background so the card shows through.
        Box(modifier = Modifier.padding(horizontal = 20.dp), contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Both account types show three rows: name and ID number always, plus the
                    // company name for corporate accounts or the reserved phone number for
                    // personal ones.
                    LeftRightItem(left = "姓名", data.legalPerson ?: "", backgroundColor = Color.Transparent)
                    if (isPublic) {
                        LeftRightItem(left = "公司名", data.name ?: "", backgroundColor = Color.Transparent)
                    }
                    LeftRightItem(left = "身份证号", right = data.idNo, backgroundColor = Color.Transparent)
                    if (!isPublic) {
                        LeftRightItem(left = "银行预留手机号", data.prePhone ?: "", backgroundColor = Color.Transparent)
                    }
                }
            }
        }
    }

}
