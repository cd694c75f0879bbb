/*
 * Lays out the calendar sheet as a title bar above a month grid. The selection list is read from
 * selectedDate.element, and that same list goes to the action button, the grid and the next,
 * previous and day-click handlers, so they all work on one selection. cYear and cMonth are shared
 * MutableState: the month handlers receive them and the grid reads them, so month navigation
 * changes what is shown.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ls.common.widget.TitleBar
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Sheet content of the calendar dialog: title bar, month grid and bottom spacer.
 */
@Composable
internal fun ColumnScope.CalendarDialogColumnContent(
    title: String,
    selectedDate: Ref.ObjectRef<SnapshotStateList<String>>,
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    back: (String, String) -> Unit,
    cYear: MutableState<Int>,
    cMonth: MutableState<Int>,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The navigation button gets only the scope and sheet state. The action button also gets
        // the selection list and back, the two-string callback.
        TitleBar(
            navigationIcon = { FirstButtonContent(scope, state) },
            actions = { SecondButtonContent(selectedDate.element, scope, back, state) },
            title = title,
            backgroundColor = Color.White
        )

        // Reading cYear.value and cMonth.value here makes the grid recompose when the month
        // helpers change them.
        MonthComponent(
            year = cYear.value,
            month = cMonth.value,
            selectDay = selectedDate.element,
            nexMonth = NextMonthClick(selectedDate.element, cMonth, cYear),
            preMonth = PreviousMonthClick(selectedDate.element, cMonth, cYear),
            dayClick = DateSelected(selectedDate.element)
        )
        // Leaves 16 dp of empty space below the grid.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
