/*
 * Shows a searchable, pull-to-refresh, paged list of audit records, drawing each record as a white
 * card. The screen collects paged items from AuditManagementRecordVM. A search stores the keyword
 * in the view model's keyWord, scrolls the list to the top and refreshes the paging data. A String
 * posted under "AUDIT_UPDATE" in the current back stack entry's saved state also refreshes the
 * list. RecordItem chooses between two sets of fields depending on the record's unbindTypeBol().
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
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
import kotlinx.coroutines.launch

import com.welsara.agent.my.bean.AuditRecordBean
import com.welsara.agent.home.ui.screen.device.InfoItem
import com.welsara.agent.home.ui.widget.SearchInput
import com.welsara.agent.my.vm.AuditManagementRecordVM
import com.ls.common.appNavController
import com.ls.common.ktx.itemsIndexed
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.BackIcon
import com.ls.common.widget.SwipeRefreshList
import com.ls.common.widget.TitleBar

@Composable
fun AuditManagementRecordScreen() {
    val scope = rememberCoroutineScope()
    val navCtrl = appNavController.current
    val vm: AuditManagementRecordVM = viewModel()
    // The paging flow is collected into LazyPagingItems; calling refresh() on it reloads the data
    // from the first page.
    val list = vm.list.collectAsLazyPagingItems()
    val lifeOwner = LocalLifecycleOwner.current

    val listState = rememberLazyListState()
    // rememberSaveable keeps this flag across configuration changes; the search input's choice
    // callback flips it.
    val openFilter = rememberSaveable { mutableStateOf(false) }

    // Reload the list when a detail screen reports an audit update
    val backStackEntry = navCtrl.currentBackStackEntry
    // Keyed on backStackEntry and lifeOwner, so a change of either disposes the old observer and
    // registers a new one; this stops a previous entry's LiveData from still calling refresh.
    DisposableEffect(backStackEntry, lifeOwner) {
        // With no current back stack entry this is null, so nothing is observed. If the key
        // already holds a value, LiveData hands that value to a newly registered observer, which
        // triggers one refresh right away.
        val auditUpdate = backStackEntry?.savedStateHandle?.getLiveData<String>("AUDIT_UPDATE")
        val observer = Observer<String> { list.refresh() }
        // Bound to lifeOwner, so the observer only receives values while that lifecycle is at
        // least STARTED.
        auditUpdate?.observe(lifeOwner, observer)
        onDispose { auditUpdate?.removeObserver(observer) }
    }

    Box {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TitleBar(title = "审核记录", backgroundColor = Color.White, navigationIcon = {
                    BackIcon {
                        navCtrl.popBackStack()
                    }
                })
            },
            backgroundColor = bgColor
        ) {
            Column {
                Box(modifier = Modifier.background(Color.White)) {
                    Box(modifier = Modifier.padding(vertical = 8.dp)) {
                        SearchInput(
                            hint = "请输入商户编号或终端SN",
                            false,
                            false,
                            choice = { openFilter.value = !openFilter.value }
                        ) { kw ->
                            vm.keyWord = kw
                            // animateScrollToItem is a suspend function, so it runs in the
                            // composition's coroutine scope; the refresh below does not wait for
                            // the scroll to finish.
                            scope.launch {
                                listState.animateScrollToItem(0)
                            }
                            // keyWord is assigned before refresh(), so any load that the refresh
                            // starts sees the new keyword.
                            list.refresh()
                        }
                    }
                }

                SwipeRefreshList(
                    list,
                    modifier = Modifier.weight(1f),
                    state = listState
                ) {
                    // A null item, such as a placeholder for a page not yet loaded, renders
                    // nothing for that position.
                    itemsIndexed(list) { index, item ->
                        if (item == null) return@itemsIndexed
                        RecordItem(item) {
                        }
                    }
                }

            }
        }
    }
}

/**
 * Draws one record as a white card with 8dp rounded corners, inset 20dp at the sides and 16dp from
 * the item above. The title comes from changeTypeStr(), and dividers split the record fields from
 * the audit fields.
 */
@Composable
fun RecordItem(item: AuditRecordBean, back: () -> Unit) {
    Box(modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 16.dp), contentAlignment = Alignment.TopEnd) {
        Box(modifier = Modifier
            .background(Color.White, RoundedCornerShape(8.dp))
        ) {
            Column(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                Text(
                    item.changeTypeStr(),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    fontFamily = pingFangFamily
                )

                Divider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp), color = lineColor, thickness = 1.dp)

                // Null fields fall back to an empty string, so every label row still appears.
                InfoItem("商户名称：", item.customerName ?: "")
                InfoItem("商户编号：", item.customerNo ?: "")

                // When unbindTypeBol() is true, the card shows the terminal SN, policy, activity,
                // bind time and application time. Otherwise it shows merchant qualification, the
                // number of merchants under the same ID card, and registration time.
                if (item.unbindTypeBol()) {
                    InfoItem("终端SN：", item.posTusn ?: "")
                    InfoItem("政策名称：", item.policyName ?: "")
                    InfoItem("活动名称：", item.marktingName ?: "")
                    InfoItem("绑定时间：", item.bindTime ?: "")
                    InfoItem("申请时间：", item.createTime ?: "")
                } else {
                    InfoItem("商户资质：", item.merchantTypeStr() ?: "")
                    // The count is nullable; for example, 3 is shown as "3" and null as an empty
                    // value.
                    InfoItem("同身份证商户数：", item.accessCustCount?.toString() ?: "")
                    InfoItem("注册时间：", item.registerTime ?: "")
                }

                Divider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp), color = lineColor, thickness = 1.dp)

                // These audit fields appear on every card, whichever branch ran above.
                InfoItem("审核人：", item.auditUser ?: "")
                InfoItem("审核状态：", item.checkStatusStr())
                InfoItem("审核时间：", item.auditTime ?: "")
                InfoItem("审核意见：", item.reason ?: "")
            }
        }
    }
}
