/*
 * Shows a bottom sheet where the user picks a date range on a month grid and confirms it through a
 * callback. CalendarDialog owns the sheet, a summary line, a clear icon and the confirm button. It
 * embeds CalendarComponent, which keeps its own visible year, month and tapped date strings and
 * hands them to MonthComponent, which draws the grid through Day. Taps flow upward: Day reports to
 * MonthComponent, which builds the date string; CalendarComponent stores it and, once it holds
 * two, reports them earliest first; CalendarDialog copies that pair into its own list, which
 * drives the summary, the clear icon and what back receives.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ls.common.R
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.cfd9519
import com.ls.common.utils.DatePosition
import com.ls.common.utils.DateUtils
import com.ls.common.utils.get7Date
import com.ls.common.utils.getMonthh
import com.ls.common.utils.getYearr
import com.ls.common.utils.sdf6

import java.util.Date

import kotlinx.coroutines.launch

/**
 * back runs only from the confirm button and only when a range is held. On every confirm the sheet
 * is hidden and the dialog's selection is reset, whether or not back ran.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CalendarDialog(
    state: ModalBottomSheetState,
    startDate:MutableState<String> = remember { mutableStateOf(get7Date()) },
    endDate: MutableState<String> = remember { mutableStateOf(sdf6.format(Date())) },
    title:String = "日期查询",
    back:(start:String,end: String) -> Unit
) {
    // 协程作用域
    val scope = rememberCoroutineScope()
    // 获取current context
    val context = LocalContext.current
    // 获取屏幕分辨率
    val displayMetrics = context.resources.displayMetrics
    // The system font scale is carried over so the user's text-size setting still applies after
    // the density is replaced below.
    val fontScale = LocalDensity.current.fontScale
    // The pixel width feeds the replacement density, screenWidth / 375, so the sheet is laid out
    // as if the screen were 375 dp wide; a 1080 px wide screen gives 2.88 px per dp.
    val screenWidth = displayMetrics.widthPixels
    // These start at the current year and month and are set again by resetDate; the month shown in
    // the grid is held separately inside CalendarComponent.
    var cYear by remember {
        mutableStateOf(getYearr(Date()))
    }
    var cMonth by remember {
        mutableStateOf(getMonthh(Date()))
    }
    // 已选日期
    var selectedDate = remember {
        // Holds either no dates or the pair from CalendarComponent's callback, earliest first; the
        // summary text, the clear icon and the confirm button all read it.
        mutableStateListOf<String>()
    }

    // Returns the dialog to the current month with nothing chosen; called by the clear icon and
    // after confirm. It clears only this list, not the picks held inside CalendarComponent.
    fun resetDate() {
        cYear = getYearr(Date())
        cMonth = getMonthh(Date())
        selectedDate.clear()
    }

    // 适配布局
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = screenWidth / 375f,
            fontScale = fontScale
        )
    ) {
        // sheet内容
        ModalBottomSheetLayout(
            sheetContent = {
                // 侧滑面板内容
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 5.dp, vertical = 7.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = title,
                            fontSize = 12.sp,
                            modifier = Modifier
                                .padding(horizontal = 5.dp, vertical = 3.dp)
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // With no selection the icon gets a plain Modifier, so it ignores taps and
                        // lacks the extra padding it has when a range is held.
                        Icon(
                            bitmap = ImageBitmap.imageResource(id = R.mipmap.delet_icon),
                            contentDescription = null,
                            tint = MaterialTheme.colors.primary,
                            modifier = if (selectedDate.size == 0) Modifier
                            else Modifier
                                .clickableNotBg({
                                    resetDate()
                                })
                                .padding(end = 15.dp, start = 30.dp)

                        )
                    }
                    // The summary is empty until two dates are held; the else branch reads indices
                    // 0 and 1, which is safe only because of that size check.
                    var annotatedString =
                        if (selectedDate.size <= 1) buildAnnotatedString { append("") }
                        else {
                            var strStart = selectedDate[0]
                            var strEnd = selectedDate[1]
                            // str1 and str2 keep the stored order for display, while strStart and
                            // strEnd may be swapped so that the day count is computed on an
                            // ordered pair.
                            var str1 = selectedDate[0]
                            var str2 = selectedDate[1]
                            if (!DateUtils.compareTime(strStart, strEnd)) {
                                // Kotlin swap idiom: also evaluates strEnd first, its block then
                                // sets strEnd to the old strStart, and the saved old strEnd is
                                // assigned to strStart.
                                strStart = strEnd.also { strEnd = strStart }
                            }
                            buildAnnotatedString {
                                append("$str1 至 $str2   ")
                                // The +1 counts both end days, so two dates one day apart show
                                // 共2天, assuming daysBetweenDates returns the gap between them.
                                append("共${
                                    DateUtils.daysBetweenDates(strStart, strEnd) + 1
                                }天")
                            }
                        }
                    Text(
                        text = annotatedString,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp, bottom = 5.dp)
                    )
                    // 日历弹窗
                    Divider()
                    // A single-day pick arrives as start == end. It is stored only while the
                    // dialog holds no range; if two dates are already held, that callback is
                    // dropped and the earlier pair stays in the summary.
                    CalendarComponent (
                        dateSelectedBack = {
                            start,end->
                            if (start==end&&selectedDate.size==2){
                                return@CalendarComponent
                            }
                            // 选中多个日期
                            selectedDate.clear()
                            selectedDate.add(start)
                            selectedDate.add(end)
                        }
                    )
                    Divider()
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(7.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Button(
                            onClick = {
                                if (selectedDate.isNotEmpty()) {
                                    // When only one date is held, it is passed as both start and
                                    // end.
                                    back(
                                        selectedDate[0],
                                        if (selectedDate.size<2) selectedDate[0] else selectedDate[1]
                                    )
                                }
                                scope.launch {
                                    // hide is a suspend call, so it runs in a coroutine from
                                    // rememberCoroutineScope; resetDate below runs at once,
                                    // without waiting for the hide animation.
                                    state.hide()
                                }
                                resetDate()
                            },
                            elevation = ButtonDefaults.elevation(),
                            shape = RoundedCornerShape(10.dp),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 5.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary)
                        ) {
                            Text(
                                text = "确定",
                                fontSize = 14.sp,
                                color = Color.White
                            )

                        }
                    }
                }
            },
            sheetState = state
        ) {

        }
    }
}

/**
 * startDate and endDate are read only on the first composition, because remember keeps the list
 * afterwards. They seed the highlight, by default today twice, which Day draws as a single
 * highlighted day.
 */
@Composable
fun CalendarComponent(
    startDate: String = DateUtils.getTodayDate(),
    endDate: String = DateUtils.getTodayDate(),
    dateSelectedBack: (start: String, end: String) -> Unit,
) {
    // The visible month, stepped by the arrows in MonthComponent; it is independent of the
    // dialog's cYear and cMonth.
    var cYear by remember { mutableStateOf(getYearr(Date())) }
    var cMonth by remember { mutableStateOf(getMonthh(Date())) }
    var selectedDate = remember {
        mutableStateListOf(startDate, endDate)
    }
    MonthComponent(
        year = cYear,
        month = cMonth,
        selectedDate,
        {
            // Stepping back from month 1 moves to month 12 of the previous year.
            if (cMonth == 1) {
                // 如果cMonth是1
                cYear--
                cMonth = 12
            } else {
                cMonth--
            }
        },
        {
            // Stepping forward from month 12 moves to month 1 of the next year.
            if (cMonth == 12) {
                // 如果cMonth是12
                cYear++
                cMonth = 1
            } else {
                cMonth++
            }
        },
        {
            // A tap while two dates are held starts a new selection with that single date, so the
            // callback fires on every second tap. From the seeded pair, the first tap leaves one
            // date and reports nothing; the second tap reports both dates in order.
            if (selectedDate.size == 2) {
                // 如果选中日期是两个就清空
                selectedDate.clear()
            }
            selectedDate.add(it)
            if (selectedDate.size == 2) {
                if (DateUtils.compareTime(selectedDate[0], selectedDate[1])) {
                    // 按时间先后回调
                    dateSelectedBack(selectedDate[0], selectedDate[1])
                } else {
                    dateSelectedBack(selectedDate[1], selectedDate[0])
                }
            }

        }
    )
}

// 普通日期布局
@Composable
fun MonthComponent(
    year: Int,
    month: Int,
    selectDay: List<String>,
    preMonth: () -> Unit,
    nexMonth: () -> Unit,
    dayClick: (date: String) -> Unit
) {
    // Stateless: year, month and selection come from the caller, and the arrows only call preMonth
    // and nexMonth, so the grid moves only when the caller changes year or month.
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same arrow bitmap serves both directions; rotating it 180 degrees points it back
            // for the previous month.
            Icon(
                bitmap = ImageBitmap.imageResource(id = R.mipmap.arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .rotate(180f)
                    .clickableNotBg({
                        preMonth()
                    }),
                tint = MaterialTheme.colors.primary
            )
            // The label and every cell's date string use getMonthValue, so the month is formatted
            // the same way in both.
            Text(
                text = "$year-${DateUtils.getMonthValue(month)}",
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.primary
            )
            Icon(
                bitmap = ImageBitmap.imageResource(id = R.mipmap.arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .clickableNotBg({
                        nexMonth()
                    }),
                tint = MaterialTheme.colors.primary
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // The week starts on Monday, which decides how many blank cells lead the grid.
            Text(text = "周一", color = MaterialTheme.colors.primary, fontSize = 13.sp)
            Text(text = "周二", color = MaterialTheme.colors.primary, fontSize = 13.sp)
            Text(text = "周三", color = MaterialTheme.colors.primary, fontSize = 13.sp)
            Text(text = "周四", color = MaterialTheme.colors.primary, fontSize = 13.sp)
            Text(text = "周五", color = MaterialTheme.colors.primary, fontSize = 13.sp)
            Text(text = "周六", color = MaterialTheme.colors.primary, fontSize = 13.sp)
            Text(text = "周日", color = MaterialTheme.colors.primary, fontSize = 13.sp)
        }
        Spacer(modifier = Modifier.height(8.dp))
        // One less than getWeekOfDate for the 1st, never below zero. If it returns 3, two blanks
        // fill Monday and Tuesday and day 1 lands under 周三.
        var emptyCount = DateUtils.getWeekOfDate("$year-${DateUtils.getMonthValue(month)}-01")
        if (emptyCount>0){
            emptyCount--
        }
        // Seven fixed columns with blanks first, so the day cells wrap under the weekday header
        // row.
        LazyVerticalGrid(columns = GridCells.Fixed(7)) {
            // 月首空白~
            items(count = emptyCount) {
                // Blank cells get a fixed height so the first row keeps its height even though
                // they show no text.
                Box(modifier = Modifier
                    .height(30.dp)){
                    Text(text = "")
                }
            }
            // 真实日期
            items(
                count = DateUtils.getDayOfMonth("$year-${DateUtils.getMonthValue(month)}-01"),
            ) {
                // it is zero-based, so the first cell is day 1.
                val day = it + 1
                // The day is zero-padded to two digits. Highlighting uses plain string equality,
                // so this string must match the strings held in selectDay exactly.
                val date = "$year-${DateUtils.getMonthValue(month)}-${"%02d".format(day)}"
                // 根据已选日期确定当前日期的选中样式
                val position = when {
                    // One held date marks its cell SINGLE_1, and two equal dates mark it SINGLE_2.
                    // With two different dates, each end gets START or END, and days between them
                    // fall to OTHER, so only the two ends are coloured.
                    selectDay.size == 1 && selectDay[0] == date -> DatePosition.SINGLE_1
                    selectDay.size == 2 && selectDay[0] == date && selectDay[1] == date -> DatePosition.SINGLE_2
                    // minOrNull compares strings, so the earlier day becomes START only while all
                    // dates share one fixed-width year-month-day format.
                    selectDay.size == 2 && selectDay.contains(date) ->
                        if (date == selectDay.minOrNull()) DatePosition.START else DatePosition.END
                    else -> DatePosition.OTHER
                }
                // Day's own day argument is ignored here; the closure reports the full date string
                // built above.
                Day(day, position) { dayClick(date) }
            }


        }
    }
}

// 日期
@Composable
fun Day(day: Int, position: DatePosition, dayClick: (day: Int) -> Unit) {
    // Rounded corners follow the range shape. START rounds the left side, END the right, and both
    // SINGLE kinds round all four corners, so two end cells read as a bracket.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp)
            .clip(
                shape = RoundedCornerShape(
                    topStart = if (position == DatePosition.START || position == DatePosition.SINGLE_1 || position == DatePosition.SINGLE_2) 4.dp else 0.dp,
                    topEnd = if (position == DatePosition.END || position == DatePosition.SINGLE_1 || position == DatePosition.SINGLE_2) 4.dp else 0.dp,
                    bottomEnd = if (position == DatePosition.END || position == DatePosition.SINGLE_1 || position == DatePosition.SINGLE_2) 4.dp else 0.dp,
                    bottomStart = if (position == DatePosition.START || position == DatePosition.SINGLE_1 || position == DatePosition.SINGLE_2) 4.dp else 0.dp
                )
            )
            .background(
                when (position) {
                    DatePosition.START -> cfd9519
                    DatePosition.END -> cfd9519
                    // Only OTHER stays transparent; START, END and both SINGLE kinds share the
                    // highlight colour.
                    DatePosition.OTHER -> Color.Transparent
                    else -> cfd9519
                }
            )
            .clickableNotBg({ dayClick(day) }),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "$day",
            modifier = Modifier.padding(vertical = 6.dp),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.primary
        )
    }
}
