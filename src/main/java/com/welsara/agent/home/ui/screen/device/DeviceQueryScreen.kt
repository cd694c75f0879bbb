/*
 * Builds a terminal lookup screen with a title bar, an SN search box, unbound and bound tabs, and
 * a paged list of terminal cards, plus a filter drawer. DeviceQueryScreen owns every filter state
 * and passes it into QueryDraw. On confirm, QueryDraw copies the chosen codes into model.param; on
 * reset, it clears both the states and param. Both paths then call the screen's callback, which
 * closes the drawer, scrolls to the top and refreshes the paging list so the reload uses the new
 * param. QueryItem draws one terminal with InfoItem rows, and another screen can trigger the same
 * reload through the DEVICE_UPDATE flag in the saved state handle.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.ui.text.style.TextAlign
import androidx.paging.LoadState
import com.ls.common.widget.NullBox
import com.welsara.agent.home.HomeRoute

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.vm.DeviceQueryVM
import com.welsara.agent.home.vm.QueryFilterModelFactory
import com.welsara.agent.home.vm.QueryFilterVM
import com.welsara.agent.home.ui.widget.DeviceTip
import com.welsara.agent.home.ui.widget.DeviceTipState
import com.welsara.agent.home.ui.widget.SearchInput
import com.ls.common.appNavController
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt666
import com.ls.common.utils.WLFToast
import com.ls.common.widget.BottomButtons
import com.ls.common.widget.FiltrateDrawer
import com.ls.common.widget.GradientButton
import com.ls.common.widget.LeftDrawSection
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar
import com.ls.common.widget.TypeGrid

 /**
 * 终端查询页面
 * */
const val DEVICE_UPDATE = "DEVICE_UPDATE"
/**
 * All drawer selections are held here, above FiltrateDrawer, and passed into QueryDraw. They are
 * kept whether or not the drawer content is composed, and rememberSaveable also keeps them across
 * configuration changes.
 */
@Composable
fun DeviceQueryScreen() {
    val scope = rememberCoroutineScope()
    val model: DeviceQueryVM = viewModel()
    val showDialog = remember { mutableStateOf(false) }
    val nav = appNavController.current
    // curCount carries both the bound and unbound totals; the footer line below picks one of them
    // by the selected tab.
    val curCount by model.count.collectAsState()

    val listState = rememberLazyListState()
    // Each reload below pairs listState with list: first scroll to index 0, then refresh(), so the
    // new first page is shown from the top instead of at the old scroll offset.
    val list = model.deviceList.collectAsLazyPagingItems()
    val lifecycle = LocalLifecycleOwner.current

    // The two SN range inputs and the other two LeftDrawSection texts start empty. Each Int state
    // is an index into the matching condition list in QueryDraw, and 0 is both the initial choice
    // and what reset restores.
    val starInput = rememberSaveable { mutableStateOf("") }
    val endInput = rememberSaveable { mutableStateOf("") }
    val setValue = rememberSaveable { mutableStateOf("") }
    val setValue2 = rememberSaveable { mutableStateOf("") }
    val simState = rememberSaveable { mutableStateOf(0) }
    val typeState = rememberSaveable { mutableStateOf(0) }
    val pIndex = rememberSaveable { mutableStateOf(0) }
    val stateState = rememberSaveable { mutableStateOf(0) }
    val vipState = rememberSaveable { mutableStateOf(0) }
    val vipBindTypeState = rememberSaveable { mutableStateOf(0) }
    val vipTipState = rememberSaveable { mutableStateOf(0) }
    val activityState = rememberSaveable { mutableStateOf(0) }
    var isBind by rememberSaveable { mutableStateOf(false) }
    // bound is false for the 未绑定 tab and true for 已绑定. It drives the tab colour and the footer
    // count, and it is handed to both tab click lambdas.
    val bound = rememberSaveable { mutableStateOf(false) }

    // This observer is attached once while the screen is shown and removed when it leaves. When a
    // returning screen sets DEVICE_UPDATE to true, the flag is cleared, the list jumps to the top
    // and reloads.
    val handle = remember { nav.currentBackStackEntry?.savedStateHandle }
    // handle is remembered once, so this effect only restarts when the lifecycle owner changes,
    // and onDispose removes the old observer first. Because LiveData is observed with the
    // lifecycle owner, it delivers only while that owner is at least STARTED, so a flag set while
    // another screen is on top is handled on return.
    DisposableEffect(handle, lifecycle) {
        val liveData = handle?.getLiveData<Boolean>(DEVICE_UPDATE)
        val observer = Observer<Boolean> {
            if(it){
                // LiveData hands its latest value to an observer that is newly added or becomes
                // active again. Writing false first keeps a stale true from reloading the list a
                // second time.
                handle?.set(DEVICE_UPDATE, false)
                // The scroll runs in a launched coroutine, so refresh() on the next lines is
                // called without waiting for the scroll to finish.
                scope.launch {
                    listState.scrollToItem(0)
                }
                list.refresh()
            }
        }
        liveData?.observe(lifecycle, observer)
        onDispose { liveData?.removeObserver(observer) }
    }

    // systemBarsPadding and imePadding keep the whole page clear of the system bars and the
    // on-screen keyboard.
    Scaffold(modifier = Modifier
        .systemBarsPadding()
        .imePadding()
        ,
        topBar = { TitleBar(
            navigationIcon = { BackIcon(back = PopBackOrDismissLambda(showDialog, nav)) },
            actions = {
                Text(text = "筛选", fontSize = 14.sp, color = MaterialTheme.colors.primary,
                    modifier = Modifier.clickable {
                        // Flipping the value rather than setting true lets the same text both open
                        // and close the drawer.
                        showDialog.value = !showDialog.value
                    })
            },
            title = "终端查询",
            backgroundColor = Color.White
        )}
    ) {
        Column (Modifier, Arrangement.Top, Alignment.Start){
            Box(Modifier.background(Color.White)){
                Box(Modifier.padding(top = 8.dp,bottom = 12.dp)){
                    // 筛选 opens or closes the filter drawer, as the title bar's does. Submitting a
                    // search stores the SN in the view model before the refresh, so the reload uses it.
                    SearchInput("请输入终端SN号", arrowState = showDialog, choice = ToggleDialogLambda(showDialog), search = {
                        model.updateValue(it)
                        scope.launch {
                            listState.scrollToItem(0)
                        }
                        list.refresh()
                    })
                }
            }

            Row(Modifier.background(Color.White)) {
                // Each tab pairs a label with its click lambda. The colour test compares bound
                // with whether the label is 已绑定, so exactly one tab is highlighted; with bound
                // false, 未绑定 is drawn in the primary colour.
                for ((label, click) in listOf("未绑定" to SetStatusZeroLambda(model, list, bound), "已绑定" to SetStatusOneLambda(model, list, bound))) {
                    Text(label, Modifier.weight(1f).clickable(onClick = click).padding(vertical = 10.dp), textAlign = TextAlign.Center, fontSize = 14.sp,
                        color = if (bound.value == (label == "已绑定")) MaterialTheme.colors.primary else txt666, fontFamily = pingFangFamily)
                }
            }
            // The first lambda is the drawer content, QueryDraw in DEFAULT mode bound to this
            // screen's states; the trailing lambda is the page underneath. The callback's Boolean
            // is true after reset and false after confirm.
            FiltrateDrawer(showDialog, {
                QueryDraw(OperaType.DEFAULT, model,
                    starInput,
                    endInput,
                    setValue,
                    setValue2,
                    simState,
                    typeState,
                    pIndex,
                    stateState,
                    vipState,
                    vipBindTypeState,
                    vipTipState,
                    activityState) {
                    showDialog.value = false
                    isBind = it
                    scope.launch {
                        listState.scrollToItem(0)
                    }
                    list.refresh()
                }
            }) {
                Column (
                    Modifier.fillMaxSize(),
                    Arrangement.Top,
                    Alignment.Start
                ){
                    // weight(1f) gives the list whatever height is left after the empty view and
                    // the record count line.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .background(Color.White),
                        contentPadding = PaddingValues(vertical = 12.dp),
                        state = listState,
                    ) {
                        // Reading list[index] also lets the paging items load further pages as the
                        // user scrolls. A null entry, a placeholder, draws nothing for that row.
                        items(list.itemCount) { index ->
                            list[index]?.let {
                                // The first lambda runs on a tap anywhere on the card. The second
                                // runs from the bind button, which QueryItem only shows for UNBIND
                                // terminals, and builds the route as DeviceBind
                                // route/posTusn/policyCode.
                                QueryItem(it,{
                                    NavigateToDeviceInfoLambda(nav, it)()
                                }){
                                    nav.navigate(HomeRoute.DeviceBind.route + "/" + it.posTusn + "/" + it.policyCode)
                                }
                            }
                        }
                    }
                    // The empty view is drawn under the list, above the record count, only while
                    // the list has loaded nothing.
                    if(list.itemCount == 0 && list.loadState.refresh is LoadState.NotLoading){
                        NullBox(title = "暂无终端")
                    }
                    // The number comes from model.count, not list.itemCount; with bound true and
                    // bindCount 5 it reads 当前共 5 条记录.
                    Text("当前共 ${if (bound.value) curCount.bindCount else curCount.unbindCount} 条记录", Modifier.fillMaxWidth().padding(12.dp),
                        color = txt666, fontSize = 13.sp, textAlign = TextAlign.Center, fontFamily = pingFangFamily)
                }

            }

        }
    }

}

/**
 * Draws a white rounded card whose whole surface calls back. btnClick is reached only through the
 * 绑定 button, which appears only when status equals "UNBIND".
 */
@Composable
fun QueryItem(item: Terminal, back:() -> Unit,btnClick:()-> Unit) {
    Box(
        Modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 16.dp), Alignment.TopEnd) {
        Box(
            Modifier
                .background(Color.White, RoundedCornerShape(8.dp))
                .clickableShape(8.dp, onClick = { back() }), Alignment.TopStart) {
            Column (Modifier.padding(start = 16.dp,end = 16.dp, top = 20.dp, bottom = 20.dp)){
                Row (Modifier, Arrangement.Start, Alignment.CenterVertically){
                    Column (Modifier, Arrangement.Top, Alignment.Start){
                        Text(text = "终端SN:${item.posTusn}", color = MaterialTheme.colors.onSurface,
                            fontSize = 15.sp, fontWeight = FontWeight.Medium,
                            fontFamily = pingFangFamily, overflow = TextOverflow.Ellipsis,
                            maxLines = 1)
                        Spacer(modifier = Modifier.height(9.dp))
                        Row (Modifier, Arrangement.Start, Alignment.CenterVertically){
                            // The network mode and usage name are joined with no separator, and
                            // useType "LARGEPOS" sets the tip's Boolean flag.
                            DeviceTip(txt = item.networkMode+item.useName, item.useType == "LARGEPOS")
                            Spacer(modifier = Modifier.width(8.dp))
                            // Only the exact value "N" counts as not activated; any other
                            // activateFlag shows 已激活 with the flag true.
                            DeviceTipState(txt = if (item.activateFlag == "N") "未激活" else "已激活", item.activateFlag != "N")
                        }
                    }
                    if(item.status == "UNBIND"){
                        Box(Modifier.fillMaxWidth(), Alignment.TopEnd){
                            GradientButton(Modifier.width(80.dp), "绑定", height = 27.dp, fontSize = 13.sp, onClick = { btnClick() })
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                Divider(color = lineColor, thickness = 1.dp)
                Box(Modifier.padding(top = 12.dp, bottom = 8.dp), Alignment.TopStart){
                    InfoItem(left = "政策名称:", right = item.policyName)
                }
                InfoItem(left = "活动名称:", right = item.marktingName)
                Box(Modifier.padding(vertical = 8.dp), Alignment.TopStart){
                    // A missing rate or fee is shown as 0; rate "0.6" with a null fee reads
                    // 0.6%+0.
                    InfoItem(left = "刷卡费率:", right = (item.rate?:"0")+"%+"+(item.withdrawalFee?:"0"))
                }
                // A missing distribution time leaves the value empty rather than hiding the row.
                InfoItem(left = "入库时间:", right = item.distributeTime?:"")

            }
        }
    }
}

/**
 * Lays out a fixed 70dp label column, and the value fills the rest of the row's width. Both
 * colours come from the theme.
 */
@Composable
fun InfoItem(left:String, right:String, rightColor: Color = txt666){
    Row (Modifier, Arrangement.Start, Alignment.Top){
        Text(text = left, Modifier.width(70.dp), MaterialTheme.colors.secondary
            , 14.sp, fontFamily = pingFangFamily)
        Text(text = right, Modifier.weight(3.5f), MaterialTheme.colors.primary
            , 14.sp, fontFamily = pingFangFamily)
    }
}

/**
 * type decides which option grids are shown. The default states let a caller pass none, and back
 * receives true after reset and false after a confirm that passes validation.
 */
@Composable
fun QueryDraw(type: OperaType, model: DeviceQueryVM,
              starInput: MutableState<String> = rememberSaveable { mutableStateOf("") },
              endInput: MutableState<String> = rememberSaveable { mutableStateOf("") },
              setValue: MutableState<String> = rememberSaveable { mutableStateOf("") },
              setValue2: MutableState<String> = rememberSaveable { mutableStateOf("") },
              simState: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
              typeState: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
              pIndex: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
              stateState: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
              vipState: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
              vipBindTypeState: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
              vipTipState: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
              activityState: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
              back:(Boolean) -> Unit){
    // The filter view model is built by a factory given type. condition supplies the option lists
    // whose entries each index state points into.
    val filterModel : QueryFilterVM = viewModel(factory = QueryFilterModelFactory(type))
    val condition by filterModel.condition.collectAsState()
    val param = model.param
    Column (Modifier.background(Color.White).verticalScroll(rememberScrollState()),
        Arrangement.Top, Alignment.Start){
        Spacer(modifier = Modifier.height(12.dp))
        if(type == OperaType.DEFAULT){
            TypeGrid(title = "终端类型", type = condition.type, index = typeState )
        }
        if(type == OperaType.DEFAULT){
            TypeGrid(title = "政策名称", type = condition.policy, index = pIndex )
        }

        if(type == OperaType.DEFAULT){
            TypeGrid(title = "活动名称", type = condition.markting, index = activityState )
        }
        if(type == OperaType.DEFAULT){
            TypeGrid(title = "激活状态", type = condition.deviceState, index = stateState )
        }
        LeftDrawSection(
            starInput,
            endInput,
            setValue,
            setValue2,
        )
        // The network mode grid appears for four of the types; the grids above it appear for
        // DEFAULT only.
        if(type == OperaType.DEFAULT || type == OperaType.FLOW || type == OperaType.BACK || type == OperaType.ALLOCATE){
            TypeGrid(title = "网络模式", type = condition.networkMode, index = simState )
        }
        if(type == OperaType.DEFAULT){
            TypeGrid(title = "VIP名称", type = condition.vip, index = vipState )
        }
        // BACK reuses typeState and pIndex against condition.type and condition.policy under
        // different titles, so DEFAULT and BACK share those indices.
        if(type == OperaType.BACK){
            TypeGrid(title = "政策类型", type = condition.type, index = typeState )
            TypeGrid(title = "政策名称", type = condition.policy, index = pIndex )
        }
        if(type == OperaType.VIP){
            TypeGrid(title = "购买方式", type = condition.bindVipState, index = vipBindTypeState )
            TypeGrid(title = "是否配置优惠券", type = condition.bindVipHasTipState, index = vipTipState )
        }
        // Reset returns every index to 0, clears all four texts, calls param.clear(false), and
        // then calls back(true), so the caller reloads with the cleared param.
        BottomButtons(left = {

            simState.value = 0
            typeState.value = 0
            pIndex.value = 0
            stateState.value = 0
            vipState.value = 0
            vipBindTypeState.value = 0
            vipTipState.value = 0
            activityState.value = 0

            setValue.value = ""
            setValue2.value = ""
            starInput.value = ""
            endInput.value = ""
            param.clear(false)

            back.invoke(true)
        },

            right = {
                if (starInput.value.isNotBlank() || endInput.value.isNotBlank()) {
                    if (starInput.value.isBlank()) {
                        WLFToast.normal("请输入起始SN号")
                        return@BottomButtons
                    }

                    if (endInput.value.isBlank()) {
                        WLFToast.normal("请输入截止SN号")
                        return@BottomButtons
                    }

                    // compareTo is a string comparison, so the length check is added. For example,
                    // start "A100" with end "A099" fails compareTo. Start "12345" with end "9999"
                    // passes compareTo, because '9' > '1', but fails on length, so both are
                    // rejected.
                    if (endInput.value.compareTo(starInput.value) < 0 || endInput.value.length < starInput.value.length) {
                        WLFToast.normal("截止SN号小于开始SN号,请输入正确的SN号")
                        return@BottomButtons
                    }
                }
                param.posSnStart = starInput.value
                param.posSnEnd = endInput.value
                param.useType = condition.type[typeState.value].code
                if (type == OperaType.DEFAULT || type == OperaType.BACK) {
                    // For types other than DEFAULT and BACK, policyCode is not written here and
                    // keeps whatever param held before.
                    param.policyCode = condition.policy[pIndex.value].code
                }
                param.activityCode = condition.markting[activityState.value].code
                param.activateFlag = condition.deviceState[stateState.value].code
                param.net = condition.networkMode[simState.value].code
                param.vip = condition.vip[vipState.value].code
                if (type == OperaType.VIP) {
                    // The purchase method and coupon fields are set only in VIP mode.
                    param.bindWay = condition.bindVipState[vipBindTypeState.value].code
                    param.vipTip = condition.bindVipHasTipState[vipTipState.value].code
                }

                back.invoke(false)

            })
    }
}
