/*
 * Renders one day cell of a month grid: it turns the grid index into a day number, builds a
 * year-month-day string for it, checks that string against the selected days and passes the day,
 * the result and a click callback to Day.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ls.common.utils.DateUtils

@Composable
internal fun LazyGridItemScope.CalendarDayItem(
    index: Int,
    year: Int,
    month: Int,
    selectDay: List<String>,
    dayClick: (String) -> Unit
) {
    // The grid index starts at zero, so index 0 shows day 1.
    val day = index + 1
    val checkDataIsInTime = DateUtils.checkDataIsInTime(
        "$year-${DateUtils.getMonthValue(month)}-${DateUtils.getMonthValue(day)}",
        selectDay
    )
    // Keyed on dayClick, year and month, so the lambda is kept across recompositions and rebuilt
    // when the shown month changes; Day supplies the day number.
    val onDayClick = remember(dayClick, year, month) {
        { d: Int ->
            dayClick("$year-${DateUtils.getMonthValue(month)}-${DateUtils.getMonthValue(d)}")
        }
    }
    Day(day, checkDataIsInTime, onDayClick)
}
