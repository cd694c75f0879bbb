/*
 * Shows a paged list of fund flows with a filter drawer, and opens a detail route when a row is
 * tapped. CapitalScreen reads the policy list and the paged flows from CapitalVM and passes
 * vm.capital to the filter form. When the filter is confirmed, the drawer closes and the paged
 * items refresh, so the list reloads. CapitalItem draws one row and reports taps through its
 * callback.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.my.bean.Flow
import com.welsara.agent.my.vm.CapitalVM
import com.ls.common.R
import com.ls.common.appNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt333
import com.ls.common.theme.txt999
import com.ls.common.utils.getItemTime
import com.ls.common.utils.noZeroEnd
import android.net.Uri
import com.google.gson.Gson
import com.welsara.agent.my.MyRoute
import com.ls.common.widget.BackIcon
import com.ls.common.widget.FiltrateDrawer
import com.ls.common.widget.TitleBar

@Composable
fun CapitalScreen() {
    val nav = appNavController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val vm = viewModel<CapitalVM>()
    // Each new policy list that is emitted recomposes the screen and runs the index sync below
    // again.
    val policyList by vm.policyList.collectAsState()

    // Sets a white status bar with dark icons when the theme is light. This call runs on every
    // recomposition.
    rememberSystemUiController().setStatusBarColor(Color.White, MaterialTheme.colors.isLight)
    // The policy chosen in the filter, an index into the policy list; rememberSaveable keeps it across
    // rotation and process recreation.
    val policyIndex = rememberSaveable { mutableStateOf(0) }
    // Runs on every recomposition. It sets the index to the last policy whose code matches the one
    // held in vm.capital. For example, with codes [A, B, C] and B current, the index becomes 1. If
    // nothing matches, the index keeps its previous value, which is 0 at first.
    policyList.forEachIndexed { index, policy ->
        if (policy.code == vm.capital.policyCode.code) policyIndex.value = index
    }

    // Paging items are collected here so the list state survives drawer open and close, since the
    // LazyColumn sits inside the drawer's content slot.
    val lazyItems = vm.data.collectAsLazyPagingItems()
    // Plain remember, unlike policyIndex, so the drawer comes back closed after rotation.
    val isOpenDrawer = remember { mutableStateOf(false) }
    Box {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TitleBar(
                    title = "资金明细",
                    backgroundColor = Color.White,
                    navigationIcon = { BackIcon { nav.popBackStack() } },
                    actions = {
                        Image(
                            painter = painterResource(id = R.mipmap.com_ic_total_filter),
                            contentDescription = "drawer icon",
                            modifier = Modifier.clickable {
                                // The same state object is handed to FiltrateDrawer, so setting it
                                // here shows the drawer.
                                isOpenDrawer.value = true
                            })
                    })
            },
            backgroundColor = bgColor,
            content = {
                FiltrateDrawer(
                    visible = isOpenDrawer,
                    drawerContent = {
                        // The filter form writes the chosen dates, types and policy into vm.capital;
                        // the list then reloads with them.
                        CapitalFilterScreen(vm.capital, policyList, policyIndex = policyIndex) {
                            // Closes the drawer before reloading, so the list is visible again
                            // while the new pages load.
                            isOpenDrawer.value = false
                            // Refresh drops the loaded pages and pages again from the start, now
                            // using the filter values just written.
                            lazyItems.refresh()
                        }
                    },
                    content = {
                        //main
                        LazyColumn {
                            // itemCount covers only the items known so far. Reading
                            // lazyItems[index] lets paging load the next page as the list nears
                            // its end.
                            items(lazyItems.itemCount) { index ->
                                val flow = lazyItems[index]
                                // A null entry is an item not yet loaded; it is skipped and draws
                                // nothing.
                                if (flow != null) {
                                    // The path segment is "true" only when fundSymbol is exactly
                                    // "+"; any other symbol gives "false". Uri.encode escapes the
                                    // JSON so its slashes, quotes and question marks cannot break
                                    // the route.
                                    CapitalItem(it = flow) {
                                        // The detail gets the tapped flow as JSON, and whether it is income.
                                        nav.navigate("${MyRoute.CapitalPayResult.route}/${flow.fundSymbol == "+"}?json=${Uri.encode(Gson().toJson(flow))}")
                                    }
                                }
                            }
                        }
                    }
                )
            }
        )

    }
}



/**
 * Draws one flow row: name and formatted time on the left, signed amount and status on the right,
 * then an arrow and a bottom divider. The whole row calls back on tap.
 */
@Composable
fun CapitalItem(it: Flow, back: () -> Unit) {
    Box(modifier = Modifier
        .background(Color.White)
        .clickableNotBg {
            // A tap anywhere in the row, including the padding, calls the callback.
            back.invoke()
        }) {
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            Spacer(modifier = Modifier.height(13.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column {
                    Text(
                        text = it.name,
                        color = txt333,
                        fontSize = 14.sp,
                        fontFamily = pingFangFamily,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    //times
                    Text(
                        text = getItemTime(it.createTime),
                        color = txt999,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily,
                        maxLines = 1
                    )
                }

                // This weighted spacer takes the free width, which pushes the amount column and
                // the arrow to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Column(horizontalAlignment = Alignment.End) {
                    // The amount is shown with fundSymbol placed directly before the value, which
                    // is formatted by noZeroEnd.
                    Text(
                        text = "${it.fundSymbol}${it.transAmt.noZeroEnd()}",
                        color = txt333,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = pingFangFamily
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = it.statusDesc ?: "",
                        color = it.color,
                        fontSize = 13.sp,
                        fontFamily = pingFangFamily
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(id = R.mipmap.arrow_right),
                    contentDescription = "more",
                    modifier = Modifier.size(7.dp, 12.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
            Spacer(modifier = Modifier.height(13.dp))
            // Each row ends with its own divider, so consecutive rows appear separated without
            // spacing in the LazyColumn.
            Divider(color = lineColor, thickness = 1.dp)
        }
    }
}
