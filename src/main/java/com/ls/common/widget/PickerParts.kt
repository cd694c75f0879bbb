package com.ls.common.widget

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.ktx.clickableNotBg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The string picker's selected index, starting at the first entry. */
fun strPickerSelectInit(): MutableState<Int> = mutableStateOf(0)

/** The string picker's sheet: cancel, title and confirm above a column of [data]. */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun strPickerSheet(
    title: String,
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    back: (Int) -> Unit,
    select: MutableState<Int>,
    data: List<String>
) {
    // navigationBarsPadding keeps the buttons and entries above the system navigation bar.
    Column(modifier = Modifier.navigationBarsPadding()) {
        TitleBar(
            navigationIcon = strPickerDismissButton(scope, state),
            title = title,
            actions = { SimpleButton(strPickerConfirmAction(scope, back, state, select)) { Text("确定") } },
            backgroundColor = Color.White
        )
        // The column and the confirm action share one select state, so confirm reads whatever the
        // column last wrote.
        DatePickerColumn(data, 40.dp, select)
    }
}

/** One empty row above or below the picker's entries, so the first and last can reach the middle. */
@Composable
fun pickerPadding(itemHeight: Dp) {
    // The spacer is exactly one entry high, so it shifts the list by one whole row.
    Spacer(modifier = Modifier.height(itemHeight))
}

/** Entry [index] of the picker; the middle one (the selection) takes [focusColor], and a tap scrolls to it. */
@Composable
fun pickerItem(
    index: Int,
    list: List<String>,
    itemHeight: Dp,
    scope: CoroutineScope,
    listState: LazyListState,
    focusColor: Color,
    unfocusColor: Color
) {
    // scrollToItem suspends, so the tap launches it in scope rather than calling it directly.
    Box(
        modifier = Modifier.fillMaxWidth().height(itemHeight).clickableNotBg { scope.launch { scrollPicker(listState, index) } },
        contentAlignment = Alignment.Center
    ) {
        // index must lie within list, or list[index] throws.
        Text(list[index], color = if (listState.firstVisibleItemIndex == index) focusColor else unfocusColor, fontSize = 16.sp)
    }
}

/** When a scroll ends: the entry nearest the middle becomes the selection and snaps into place. */
fun DisposableEffectScope.disposePicker(
    listState: LazyListState,
    list: List<String>,
    scope: CoroutineScope,
    valueState: MutableState<Int>
): DisposableEffectResult = onDispose {
    // This is the height of the first visible entry, or 0 when nothing is laid out yet.
    val height = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
    // If the first entry is scrolled more than half its height out of view, the next one wins. For
    // example, a height of 120px and an offset of 70px gives 140 > 120, so the result is
    // firstVisibleItemIndex + 1. coerceAtLeast(0) keeps the upper bound from falling below 0 on an
    // empty list, where coerceIn would throw; an empty list yields 0.
    val index = (listState.firstVisibleItemIndex + if (listState.firstVisibleItemScrollOffset * 2 > height) 1 else 0)
        .coerceIn(0, (list.size - 1).coerceAtLeast(0))
    // The selection is written before the snap starts, so it holds even if the scroll is cut
    // short.
    valueState.value = index
    scope.launch { scrollPicker(listState, index) }
}

/** Scrolls the picker so that entry [index] sits in the middle row. */
suspend fun scrollPicker(listState: LazyListState, index: Int) {
    // scrollToItem jumps without animation and places the entry at the top of the viewport with a
    // zero offset.
    listState.scrollToItem(index)
}
