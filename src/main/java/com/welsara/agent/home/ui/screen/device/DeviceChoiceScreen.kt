/*
 * Lists terminals for the operation named by `type`, lets the user search and filter them, and
 * keeps a count of the chosen ones. Search, the filter drawer and a back-stack flag all change the
 * query in the view model. Each then runs the same reset: clear `vm.idMap`, copy its size into
 * `selected`, set `state4` to false and refresh the paged list. The filter drawer's states live
 * here and are handed to `QueryDraw`. The list, the selection state and `showTip` are handed to
 * `DeviceListContent`.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.welsara.agent.home.bean.SubAgentBean
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.ui.widget.SearchInput
import com.welsara.agent.home.vm.DeviceQueryModelFactory
import com.welsara.agent.home.vm.DeviceQueryVM
import com.ls.common.appNavController
import com.ls.common.widget.FiltrateDrawer
import com.ls.common.widget.TitleBar
import com.ls.common.widget.dialog.TipDialog
import kotlinx.coroutines.launch

/**
 * Key read from the current back-stack entry's savedStateHandle. When it becomes true, the list is
 * reset and reloaded, and the observer sets it back to false so each request is handled once.
 */
const val DEVICE_REFRESH = "DEVICE_REFRESH"

@Composable
fun DeviceChoiceScreen(
    type: OperaType,
    bean: SubAgentBean? = null,
    list: List<Terminal> = arrayListOf(),
) {
    // The key is `type.name`, so each operation type gets its own view model instance within the
    // same ViewModelStoreOwner. The factory receives both the type and `list`.
    val vm = viewModel<DeviceQueryVM>(
        key = type.name,
        factory = DeviceQueryModelFactory(type, list),
    )

    val stateSim by vm.state.collectAsState()
    val showDialog = rememberSaveable { mutableStateOf(false) }
    // Starts from the view model's current `idMap` size, so a retained view model keeps its count.
    // Every reset path copies the size again after `setIdMap`.
    var selected = rememberSaveable { mutableStateOf(vm.idMap.value.size) }
    val controller = appNavController.current
    val state4 = rememberSaveable { mutableStateOf(false) }
    val lazyState: LazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Plain locals, not state. The `when` below sets them again on every recomposition.
    var title: String = ""
    var title1: String = ""

    // This state and the ones below are passed whole to `QueryDraw`. Being saveable, filter values
    // survive configuration changes and are still there when the drawer reopens.
    var showTip = rememberSaveable { mutableStateOf(false) }
    var starInput = rememberSaveable { mutableStateOf("") }
    var endInput = rememberSaveable { mutableStateOf("") }
    var setValue = rememberSaveable { mutableStateOf("") }
    var setValue2 = rememberSaveable { mutableStateOf("") }
    var simState = rememberSaveable { mutableStateOf(0) }
    val typeState = rememberSaveable { mutableStateOf(0) }
    val pIndex = rememberSaveable { PIndexState() }
    val stateState = rememberSaveable { stateStateInit() }
    val vipState = rememberSaveable { mutableStateOf(0) }
    val vipBindTypeState = rememberSaveable { VipBindTypeState() }
    val vipTipState = rememberSaveable { mutableStateOf(0) }
    val activityState = rememberSaveable { mutableStateOf(0) }

    val owner = LocalLifecycleOwner.current
    // Stays null for non-BACK types until `policy` has values. This is why each refresh below uses
    // `?.` and the observer checks for null.
    var deviceItems: LazyPagingItems<Terminal>? = null

    val policy by vm.policy.collectAsState()

    // BACK collects the paged list at once. Every other type waits for a non-empty `policy`, so no
    // list is built before it arrives.
    if (type != OperaType.BACK) {
        if (policy.isNotEmpty()) {
            deviceItems = vm.deviceList.collectAsLazyPagingItems()
        }
    } else {
        deviceItems = vm.deviceList.collectAsLazyPagingItems()
    }

    when (type) {
        OperaType.ALLOCATE -> {
            title = "终端分拨"
            title1 = "分拨选择"
        }

        OperaType.BACK -> {
            title = "终端回拨"
            title1 = "回拨选择"
            // BACK requires a non-null `bean`; `!!` throws if it is missing. The agent number is
            // written into the query parameters on each recomposition.
            vm.param.agentNo = bean!!.agentNo
        }

        OperaType.RATE -> {
            title = "费率管理"
            title1 = "修改费率"
        }

        OperaType.FLOW -> {
            title = "流量卡管理"
            title1 = "终端配置"
        }

        OperaType.VIP -> {
            title = "VIP管理"
            title1 = "终端配置"
        }

        OperaType.ACTIVITY -> {
            title = "活动管理"
            title1 = "终端配置"
        }

        else -> {}
    }

    val refreshEntry = controller.currentBackStackEntry
    // Keyed on `deviceItems` as well as the entry and owner. When the paged items first appear
    // after `policy` loads, the observer is registered again and holds the non-null items.
    DisposableEffect(refreshEntry, owner, deviceItems) {
        val refreshLiveData = refreshEntry
            ?.savedStateHandle
            ?.getLiveData<Boolean>(DEVICE_REFRESH)
        val refreshObserver = Observer<Boolean> {
            // A true value is ignored while the list is still null. The flag then stays true and
            // is handled after the effect restarts with the items.
            if (it && deviceItems != null) {
                // Cleared before the reset so the same true value is not delivered again, for
                // example when the observer is added again.
                refreshEntry?.savedStateHandle?.set(DEVICE_REFRESH, false)
                //重置选中终端
                vm.setIdMap(mutableMapOf())
                selected.value = vm.idMap.value.size
                state4.value = false
                //刷新列表
                deviceItems?.refresh()
            }
        }
        // LiveData gives an active observer the latest value. A true set by another screen before
        // returning here therefore triggers the reset as soon as this screen is started.
        refreshLiveData?.observe(owner, refreshObserver)
        // Removing the observer on dispose stops an old one, holding stale `deviceItems`, from
        // running beside its replacement when the keys change.
        onDispose { refreshLiveData?.removeObserver(refreshObserver) }
    }

    Box {
        Scaffold(
            modifier = Modifier
                .systemBarsPadding()
                .imePadding(),
            topBar = {
                val navHostController = appNavController.current
                TitleBar(
                    navigationIcon = {
                        IconButton(onClick = {
                            // close the filter drawer first, otherwise leave the screen
                            if (showDialog.value) showDialog.value = false else navHostController.popBackStack()
                        }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    title = title,
                    backgroundColor = Color.White,
                )
            },
            backgroundColor = Color.White,
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Box(modifier = Modifier.background(Color.White)) {
                        Box(
                            modifier = Modifier.padding(top = 8.dp),
                            contentAlignment = Alignment.TopStart
                        ) {

                            // The arrow is bound to `showDialog`, the same state the back button
                            // checks. Opening the drawer here makes the first back press close it.
                            SearchInput(
                                hint = "请输入终端SN号",
                                arrowState = showDialog,
                                choice = { showDialog.value = true },
                                search = {
                                    // search by SN: clear the selection and reload from the top
                                    vm.param.sn = it
                                    if (type == OperaType.BACK) {
                                        // Set again before each search so the agent number is in
                                        // place when the refreshed paging source reads `vm.param`.
                                        vm.param.agentNo = bean!!.agentNo
                                    }
                                    vm.setIdMap(mutableMapOf())
                                    selected.value = vm.idMap.value.size
                                    state4.value = false
                                    scope.launch { lazyState.scrollToItem(0) }
                                    deviceItems?.refresh()
                                })
                        }
                    }

                    // The drawer's visibility is `showDialog`. It is closed by the apply callback
                    // below or by the back button.
                    FiltrateDrawer(
                        visible = showDialog,
                        drawerContent = {
                            QueryDraw(
                                type, vm, starInput, endInput, setValue, setValue2, simState, typeState,
                                pIndex, stateState, vipState, vipBindTypeState, vipTipState, activityState,
                            ) {
                                // apply the filter: close the drawer, clear the selection and reload from the top
                                showDialog.value = false
                                // A new filter makes the old selection invalid, so it is cleared
                                // in the same way as for a search or an external refresh.
                                vm.setIdMap(mutableMapOf())
                                selected.value = vm.idMap.value.size
                                state4.value = false
                                // The scroll is launched in a coroutine and does not wait. The
                                // refresh runs right after, so the list reloads from the first
                                // item.
                                scope.launch { lazyState.scrollToItem(0) }
                                deviceItems?.refresh()
                            }
                        }
                    ) {
                        // Receives `selected`, `state4` and `showTip` as mutable state, so changes
                        // made inside the list are seen by the resets and the dialog here.
                        DeviceListContent(
                            type, vm, deviceItems, lazyState, state4, selected, title1, scope, stateSim,
                            controller, showTip, policy,
                        )
                    }
                }
            }
        )

        // Visibility is bound to `showTip`, the same state passed to `DeviceListContent`. The text
        // asks the user to choose terminals in a single mode, such as all 2G or all 4G.
        TipDialog(
            show = showTip,
            title = "温馨提示",
            context = "请选择同一模式下的终端修改，如\n同为2G模式或4G模式",
            rightTxt = "知道了",
            isOneButton = true,
            back = {},
        )
    }

}
