/*
 * Shows a searchable, pull-to-refresh paged list of unbind audit requests, with one card per
 * request. AuditScreen takes its paging flow and refresh state from AuditListVM and builds the
 * rows with AuditScreenItems. Search edits vm.keyWord and then refreshes the paged items. A String
 * posted under AUDIT_UPDATE into the current back stack entry's saved state also triggers a
 * refresh. AuditItem draws one request's card and calls back() when its review button is pressed.
 */
package com.welsara.agent.home.ui.screen.device.audit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.welsara.agent.home.bean.AuditItem
import com.welsara.agent.home.ui.screen.device.InfoItem
import com.welsara.agent.home.ui.widget.DeviceTip
import com.welsara.agent.home.ui.widget.DeviceTipState
import com.welsara.agent.home.ui.widget.SearchInput
import com.welsara.agent.home.vm.AuditListVM
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.GradientButton
import com.ls.common.widget.SwipeRefreshList
import com.ls.common.widget.TitleBar
import kotlinx.coroutines.launch

/**
 * Key under which a String is posted into the saved state of the list's back stack entry; any
 * value posted there makes AuditScreen reload its list.
 */
const val AUDIT_UPDATE = "AUDIT_UPDATE"
@Composable
fun AuditScreen() {
    val scope = rememberCoroutineScope()
    val navController = appNavController.current
    val vm = viewModel<AuditListVM>()
    val refreshState = vm.state.collectAsState()
    val list = vm.list.collectAsLazyPagingItems()
    val lifecycle = LocalLifecycleOwner.current
    val listState= rememberLazyListState()
    // Reload the list when an audit result is posted back to this entry
    DisposableEffect(lifecycle) {
        // Resolves to null when there is no current back stack entry, and the effect then observes
        // nothing. LiveData also delivers a value that was already stored to a new observer, so a
        // result posted before this runs still causes one refresh.
        val liveData = navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>(AUDIT_UPDATE)
        // Ignores the posted string; only the fact that a value arrived matters.
        val observer = Observer<String> { list.refresh() }
        // Bound to the lifecycle owner, so refreshes fire only while this screen is at least
        // started.
        liveData?.observe(lifecycle, observer)
        // Removing the observer on dispose stops observers from piling up when the effect restarts
        // with a new lifecycle owner.
        onDispose { liveData?.removeObserver(observer) }
    }
    Box(contentAlignment = Alignment.TopStart){
        Scaffold(modifier = Modifier.systemBarsPadding(), topBar = {
            TitleBar(navigationIcon = {
                AuditBackIcon(navController)
            }, title = "解绑审核", titleColor = Color.White)
        },backgroundColor = bgColor){
            Column {
                Box(modifier=Modifier.background(Color.White)){
                    Box(Modifier.padding(top=8.dp,bottom = 8.dp)){
                        SearchInput("请输入终端SN号或商户名", false, false){
                            // Launched in a coroutine because animateScrollToItem suspends.
                            scope.launch {
                                // Blank or whitespace-only input is stored as an empty keyword
                                // rather than as the spaces themselves, and the list keeps its
                                // scroll position.
                                if(it.isBlank()){
                                    vm.keyWord = ""
                                    list.refresh()
                                }else{
                                    // The keyword is set before refresh, so a reload that reads
                                    // vm.keyWord gets the new value.
                                    vm.keyWord = it
                                    list.refresh()
                                    // Returns to the top, so the first match is in view after the
                                    // search.
                                    listState.animateScrollToItem(0)
                                }
                            }
                        }
                    }
                }
                SwipeRefreshList(
                    list,
                    state = listState,
                    modifier = Modifier.weight(1f),
                    listContent = AuditScreenItems(list, refreshState, navController)
                )
            }
        }
    }
}

/**
 * Card for one request. While loading is true the review button is left out entirely, so back()
 * cannot be called until loading ends.
 */
@Composable
fun AuditItem(item:AuditItem, loading: Boolean, back:()->Unit){
    Box(contentAlignment = Alignment.TopEnd,modifier = Modifier.padding(start=20.dp,end=20.dp,top=16.dp)) {
        Box(
            modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(modifier = Modifier.padding(start=16.dp,end=16.dp,bottom = 12.dp,top=20.dp)) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Column() {
                        Text(
                            text = "终端SN:${item.posTusn}",
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = pingFangFamily,
                            overflow = TextOverflow.Ellipsis,
                            softWrap=false,
                            maxLines = 1,
                        )
                        Spacer(modifier = Modifier.height(9.dp))
                        Row(verticalAlignment = Alignment.CenterVertically){
                            // The tag text joins networkMode and useName with no separator. The
                            // POS style applies only when useType is exactly "LARGEPOS".
                            DeviceTip(txt = item.networkMode + item.useName, isPos = item.useType=="LARGEPOS")
                            Spacer(modifier = Modifier.width(8.dp))
                            // Only an activateFlag of exactly "N" shows the not-activated state;
                            // any other value, null included, shows as activated.
                            DeviceTipState(txt =if(item.activateFlag=="N") "未激活" else "已激活" , isActivity =item.activateFlag!="N" )
                        }
                    }
                    if(!loading){
                        // fillMaxWidth with TopEnd pushes the button to the right edge of the row,
                        // beside the text column.
                        Box(modifier = Modifier.fillMaxWidth(),contentAlignment = Alignment.TopEnd){
                            GradientButton(text ="审核" , modifier = Modifier.width(80.dp),fontSize = 13.sp,height = 27.dp){
                                back()
                            }
                        }
                    }
                }
                Box(modifier = Modifier.padding(vertical = 14.dp), contentAlignment = Alignment.TopStart) {
                    Divider(color = lineColor, thickness = 1.dp)
                }
                // Null fields show as empty text here and in the rows below, so each label still
                // gets its row.
                InfoItem(left="活动名称:", right =item.marktingName?:"" )
                Box(modifier = Modifier.padding(vertical = 8.dp),contentAlignment = Alignment.TopStart){
                    InfoItem(left="绑定时间:", right =item.bindTime?:"" )
                }
                InfoItem(left="申请商户:", right =item.customerName?:"" )
                Box(modifier = Modifier.padding(vertical = 8.dp),contentAlignment = Alignment.TopStart){
                    InfoItem(left="申请时间:", right =item.createTime?:"" )
                }
            }
        }
    }
}
