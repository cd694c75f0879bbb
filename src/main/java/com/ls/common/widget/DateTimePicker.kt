/*
 * Bottom-sheet pickers built with Compose: a string-list picker, a date picker, and a scrolling
 * wheel column. Both dialogs put their sheet inside ModalBottomSheetLayout with empty main
 * content, so the caller opens and closes them through the ModalBottomSheetState it passes in. The
 * date dialog keeps the chosen date as a formatted string in remembered state. The picker's change
 * listener writes that string and the confirm action reads it. The wheel column scrolls to its
 * current value on first composition, and when a scroll ends it passes the list state and value
 * state to a helper that settles the selection.
 */
package com.ls.common.widget

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.ls.common.theme.txt999
import com.ls.common.time.TimePicker
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 字符串列表选择器
 */
@ExperimentalMaterialApi
@Composable
fun StrPickerDialog(
    state: ModalBottomSheetState,
    data: List<String>,
    title: String = "日期查询",
    back: (index: Int) -> Unit
) {
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the selection across configuration changes such as rotation.
    val select = rememberSaveable { strPickerSelectInit() }

    val configuration = LocalContext.current.resources.displayMetrics
    val fontScale = LocalDensity.current.fontScale
    // Screen width in raw pixels, used below as the base for the new density.
    val widthDp = configuration.widthPixels.toFloat()
    //按375宽度重新设置密度
    CompositionLocalProvider(
        LocalDensity provides Density(density = widthDp / 375f, fontScale = fontScale)
    ) {
        // With density = widthPx / 375, the screen is always 375 dp wide. On a 1080 px screen the
        // density becomes 2.88, so the sheet layout scales with screen width while the user's font
        // scale is kept.
        ModalBottomSheetLayout(
            sheetContent = {
                strPickerSheet(
                    title,
                    scope,
                    state,
                    back,
                    select,
                    data
                )
            },
            content = { },
            sheetState = state,
        )
    }
}

/**
 * [state] bottomSheet 状态
 * [back] 选中日期回调
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DatePickerDialog(state: ModalBottomSheetState, back: (String) -> Unit) {
    // The pattern gives zero-padded year-month-day strings. The same instance formats the initial
    // date and is handed to the selection listener, so both produce one format.
    @SuppressLint("SimpleDateFormat")
    val format = SimpleDateFormat("yyyy-MM-dd")
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(sheetContent = {
        val date = remember { mutableStateOf(format.format(Calendar.getInstance().timeInMillis)) }
        Column(modifier = Modifier.navigationBarsPadding()) {
            Row(verticalAlignment = Alignment.Top) {
                // The confirm action receives the date state itself rather than its value, so it
                // reads whatever the picker last wrote.
                TitleBar(
                    navigationIcon = datePickerDismissButton(scope, state),
                    actions = datePickerConfirmButton(scope, back, state, date),
                    title = "选择日期",
                    backgroundColor = Color.White,
                )
            }
            //最小可选日期
            val min = Calendar.getInstance().apply {
                set(2020, 4, 1, 0, 0, 0)
            }
            // The maximum and the current value are both the present moment, so later dates can't
            // be picked. Calendar months are zero-based, so the month argument 4 in the minimum
            // means the fifth month.
            TimePicker(
                //弹回的时间
                null,
                //当前时间
                Calendar.getInstance().timeInMillis,
                //最小时间
                min.timeInMillis,
                //最大时间
                Calendar.getInstance().timeInMillis,
                //当前时间变化监听
                datePickerSelection(format, date),

                )
        }
    }, content = { }, sheetState = state)
}

/**
 * 自定义PickerColumn
 * [pairList]选项列表
 * [itemHeight]的高度 其他高度都是基于此来的
 * [focusColor]中间位置的文字颜色
 * [unfocusColor]上下文字颜色
 */
@ExperimentalFoundationApi
@Composable
internal fun DatePickerColumn(
    pairList: List<String>,
    itemHeight: Dp,
    valueState: MutableState<Int>,
    focusColor: Color = MaterialTheme.colors.onSurface,
    unfocusColor: Color = txt999
) {
    // Remembered scope, so the scrolls launched by items and by the settle step are tied to this
    // composable's lifetime.
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // The column is five rows tall. At scroll zero the rows are pad, pad, item 0, item 1, item 2,
    // so the middle row shows item 0, and data index i sits at list position i + 2.
    LazyColumn(
        Modifier
            .height(itemHeight * 5f)
            .fillMaxWidth(),
        listState
    ) {
        //上下内补白，保证第一个和最后一个item能被选中
        item {
            pickerPadding(itemHeight)
        }
        item {
            pickerPadding(itemHeight)
        }
        items(pairList.size) {
            pickerItem(
                it,
                pairList,
                itemHeight,
                coroutineScope,
                listState,
                focusColor = focusColor,
                unfocusColor = unfocusColor
            )
        }
        // The trailing pads let the last items scroll up to the middle row. With n items, centring
        // item n-1 needs rows up to position n+3.
        item {
            pickerPadding(itemHeight)
        }
        item {
            pickerPadding(itemHeight)
        }
        item {
            pickerPadding(itemHeight)
        }
    }
    //滑动中
    if (listState.isScrollInProgress) {
        LaunchedEffect(key1 = Unit, block = {

        })
        // This branch stays in composition only while a scroll is running. The remembered values
        // are captured when a scroll starts and dropped when it stops. Leaving composition also
        // runs the onDispose below, which is where the selection is settled.
        val lastVisibleItemScrollOffset =
            remember { mutableStateOf(listState.firstVisibleItemScrollOffset) }
        //记录首个可见项下标
        val isDown = remember {
            mutableStateOf(listState.firstVisibleItemIndex)
        }
        if (listState.firstVisibleItemIndex <= isDown.value && listState.firstVisibleItemIndex >= isDown.value) {
            listState.firstVisibleItemScrollOffset
            lastVisibleItemScrollOffset.value
        }
        //滑动结束后离开组合，在onDispose中处理
        DisposableEffect(key1 = Unit, effect = {
            disposePicker(listState, pairList, coroutineScope, valueState)

        })
    }
    // Keyed on Unit, so it runs once on entry. It looks for the index equal to valueState.value.
    // For example, a value of 3 with 10 items gives 3, while 12 or -1 matches nothing and leaves
    // 0, so the wheel starts on the first item.
    LaunchedEffect(key1 = Unit, block = {
        //滚动到当前选中项
        var index = 0
        for (i in pairList.indices) {
            if (valueState.value == i) {
                index = i
                break
            }
        }
        coroutineScope.launch {
            scrollPicker(listState, index)
        }
    })
}
