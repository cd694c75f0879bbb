/*
 * Builds the audit management screen: a search bar, a filter drawer, and a paged list of audit
 * requests, plus the card composables for single entries. AuditManagementScreen keeps a saveable
 * business-type index. That index seeds the view model on first creation and is also edited by
 * QueryDraw. A search writes keyWord on the view model, and applying the filter writes
 * queryTypeListStr; each then refreshes the paging items and scrolls back to the top. Any string
 * posted under AUDIT_UPDATE in the current back stack entry's saved state also refreshes the list.
 * AuditItem and AuditReentryItem draw one entry card each; they differ in the fields shown and in
 * what decides whether the review button appears.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.my.bean.AuditItem
import com.welsara.agent.home.ui.screen.device.InfoItem
import com.welsara.agent.home.ui.widget.SearchInput
import com.welsara.agent.my.vm.AuditManagementListModelFactory
import com.welsara.agent.my.vm.AuditManagementListVM
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.widget.BottomButtons
import com.ls.common.widget.FilterKeyAndValueBean
import com.ls.common.widget.FiltrateDrawer
import com.ls.common.widget.GradientButton
import com.ls.common.widget.TitleBar
import com.ls.common.widget.TypeGrid
import kotlinx.coroutines.launch

/**
 * Key read from the current back stack entry's SavedStateHandle; the screen refreshes its list
 * whenever a value arrives under it.
 */
const val AUDIT_UPDATE = "AUDIT_UPDATE"
/**
 * Filter options indexed by businessTypeState, so their order matters. Index 0 joins both codes
 * with a comma to request every type, and QueryDraw's reset returns to it. The list is a mutable
 * top-level value shared by every caller.
 */
val businessTypeList = mutableListOf(
    FilterKeyAndValueBean("UNBIND,CUST_INCR_APPLY", "全部"),
    FilterKeyAndValueBean("UNBIND", "终端解绑申请"),
    FilterKeyAndValueBean("CUST_INCR_APPLY", "商户重复入网申请")
)

/**
 * 审核管理列表
 */
@Composable
fun AuditManagementScreen() {
    val coroutineScope = rememberCoroutineScope()
    val navController = appNavController.current
    // Index into businessTypeList; rememberSaveable keeps the chosen filter across configuration
    // changes, and 0 selects the combined entry.
    val businessTypeState = rememberSaveable { mutableStateOf(0) }
    // viewModel returns the existing instance for this owner, so the factory's initial code only
    // takes effect on first creation. Later filter changes set queryTypeListStr.
    val vm =
        viewModel<AuditManagementListVM>(factory = AuditManagementListModelFactory(businessTypeList[businessTypeState.value].code))
    val state = vm.state.collectAsState()
    // Paging items are refreshed in place by search, filter and AUDIT_UPDATE rather than by
    // creating a new flow.
    val pagingItems = vm.list.collectAsLazyPagingItems()
    val owner = LocalLifecycleOwner.current
    // Hoisted so the search and filter handlers can scroll the same list back to item 0 after a
    // refresh.
    val listState = rememberLazyListState()
    // One flag drives both the SearchInput arrow and the FiltrateDrawer visibility, so opening
    // from the input and closing from the drawer stay in sync.
    val showSearchInput = rememberSaveable { mutableStateOf(false) }
    // The second argument asks for dark status bar icons only when the theme is light, to contrast
    // with the white bar.
    rememberSystemUiController().setStatusBarColor(Color.White, MaterialTheme.colors.isLight)
    val backStackEntry = navController.currentBackStackEntry
    // Keyed on owner and entry, so the observer is registered again when either changes, and
    // onDispose removes the old one so refreshes don't pile up.
    DisposableEffect(owner, backStackEntry) {
        val updateLiveData = backStackEntry?.savedStateHandle?.getLiveData<String>(AUDIT_UPDATE)
        // The posted string is ignored; any emission refreshes. Because LiveData gives a new
        // active observer its latest value, an already-set key also triggers a refresh when
        // observation starts.
        val updateObserver = Observer<String> { pagingItems.refresh() }
        updateLiveData?.observe(owner, updateObserver)
        onDispose { updateLiveData?.removeObserver(updateObserver) }
    }
    Box(contentAlignment = Alignment.TopStart) {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TitleBar(
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        SimpleButtonContent(navController, AuditManagementScreenSingletons.titleLabel)()
                    },
                    title = "审核管理",
                    backgroundColor = Color.White
                )
            },
            backgroundColor = bgColor
        ) {
            Column {
                Box(Modifier.background(Color.White)) {
                    Box(Modifier.padding(vertical = 8.dp)) {
                        // choice only opens the drawer. search stores the keyword before refresh
                        // so the reload uses it, then launches scrollToItem in a coroutine because
                        // it suspends.
                        SearchInput(
                            "请输入商户编号或终端SN", showScan = false, choice = {
                                showSearchInput.value = true
                            }, search = {
                                vm.keyWord = it
                                pagingItems.refresh()
                                coroutineScope.launch { listState.scrollToItem(0) }
                            }, arrowState = showSearchInput
                        )
                    }
                }
                FiltrateDrawer(visible = showSearchInput, drawerContent = {
                    QueryDraw(businessTypeState) {
                        showSearchInput.value = false
                        // Assigned before refresh so the reload is built with the new type list;
                        // the reverse order would load the old filter.
                        vm.queryTypeListStr = businessTypeList[businessTypeState.value].code
                        pagingItems.refresh()
                        coroutineScope.launch { listState.scrollToItem(0) }
                    }
                }) {
                    // The list content is created with the Column scope and shared list state,
                    // then invoked immediately by the trailing call.
                    AuditManagementListContent(pagingItems, this@Column, listState, state, navController)()
                }
            }
        }
    }
}

/**
 * Card for one entry. The title comes from changeTypeStr, and nullable fields show as empty
 * strings. The review button appears only when blackListState is false, and it calls back when
 * tapped.
 */
@Composable
fun AuditItem(item: AuditItem, blackListState: Boolean, back: () -> Unit) {
    Box(
        contentAlignment = Alignment.TopEnd,
        modifier = Modifier.padding(
            start = 20.dp,
            top = 16.dp,
            end = 20.dp,
        )
    ) {
        Box(
            Modifier.background(Color.White, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        item.changeTypeStr(),
                        color = MaterialTheme.colors.onSurface,
                        fontFamily = pingFangFamily,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Button visibility here comes from the caller's flag, not from the item
                    // itself.
                    if (blackListState.not()) {
                        // A full-width box aligned to the end pushes the button to the right of
                        // the title in the same row.
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopEnd
                        ) {
                            GradientButton(
                                Modifier.width(80.dp),
                                text = "审核",
                                height = 27.dp,
                                fontSize = 13.sp
                            ) {
                                back()
                            }
                        }
                    }
                }
                Divider(
                    color = lineColor,
                    thickness = 1.dp,
                    modifier = Modifier.padding(vertical = 4.dp)
                )
                // Each nullable field falls back to an empty string, so a missing value shows the
                // label with no text.
                InfoItem("商户名称：", item.customerName ?: "")
                InfoItem("商户编号：", item.customerNo ?: "")
                InfoItem("终端SN：", item.posTusn ?: "")
                InfoItem("政策名称：", item.policyName ?: "")
                InfoItem("活动名称：", item.marktingName ?: "")
                InfoItem("绑定时间：", item.bindTime ?: "")
                InfoItem("申请时间：", item.createTime ?: "")
            }
        }
    }
}

/**
 *商户重复入网
 */
@Composable
fun AuditReentryItem(item: AuditItem, back: () -> Unit) {
    // Same card layout as AuditItem but with reentry fields, and with no external flag for the
    // button.
    Box(
        contentAlignment = Alignment.TopEnd,
        modifier = Modifier.padding(
            start = 20.dp,
            top = 16.dp,
            end = 20.dp,
        )
    ) {
        Box(
            Modifier.background(Color.White, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        item.changeTypeStr(),
                        color = MaterialTheme.colors.onSurface,
                        fontFamily = pingFangFamily,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The item decides whether review is offered, through checkStatusBol.
                    if (item.checkStatusBol()) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopEnd
                        ) {
                            GradientButton(
                                Modifier.width(80.dp),
                                text = "审核",
                                height = 27.dp,
                                fontSize = 13.sp
                            ) {
                                back()
                            }
                        }
                    }
                }
                Divider(
                    color = lineColor,
                    thickness = 1.dp,
                    modifier = Modifier.padding(vertical = 4.dp)
                )
                InfoItem("商户名称：", item.customerName ?: "")
                InfoItem("商户编号：", item.customerNo ?: "")
                // merchantTypeStr is passed as is, without the null fallback the other fields use.
                InfoItem("商户资质：", item.merchantTypeStr())
                // Count of merchants sharing the same ID card, as given by accessCustCount; empty
                // when null.
                InfoItem("同身份证商户数：", item.accessCustCount ?: "")
                InfoItem("注册时间：", item.createTime ?: "")
            }
        }
    }
}

/**
 * 筛选
 */
@Composable
fun QueryDraw(
    businessTypeState: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
    back: (Boolean) -> Unit,
) {

    // Vertically scrollable, so the filter content stays reachable when it is taller than the
    // drawer.
    Column(
        Modifier
            .background(Color.White)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(12.dp))
        // TypeGrid writes the tapped index into businessTypeState at once, but the list reloads
        // only when a bottom button calls back.
        TypeGrid(title = "业务类型", type = businessTypeList, index = businessTypeState)
        // Reset first sets the index back to 0 (the combined entry) and then reports true, so the
        // caller applies the cleared filter.
        BottomButtons(left = {
            businessTypeState.value = 0
            back(true)
        }) {
            // Confirm keeps the current selection and reports false.
            back(false)
        }
    }
}
