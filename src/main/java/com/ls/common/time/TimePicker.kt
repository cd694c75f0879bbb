/*
 * Hosts an Android NumberPicker date layout inside Compose. The factory builds and wires the three
 * pickers once. On later updates, the show function stored in the view's tag moves the pickers to
 * a new time.
 */
package com.ls.common.time

import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.ls.common.R
import java.util.Calendar

/**
 * A year / month / day picker (the date_picker layout) starting at [current] and kept between [min]
 * and [max]; every change goes to [onChange] as epoch milliseconds. A non-null [backTime] moves it there.
 */
@Composable
fun TimePicker(backTime: Long?, current: Long, min: Long, max: Long, onChange: (Long) -> Unit) {
    AndroidView(factory = { context ->
        val view = LayoutInflater.from(context).inflate(R.layout.date_picker, null)
        val year = view.findViewById<NumberPicker>(R.id.np_datetime_year)!!
        val month = view.findViewById<NumberPicker>(R.id.np_datetime_month)!!
        val day = view.findViewById<NumberPicker>(R.id.np_datetime_day)!!
        val low = Calendar.getInstance().apply { timeInMillis = min }
        val high = Calendar.getInstance().apply { timeInMillis = max }
        fun show(millis: Long) {
            // A time outside min..max snaps to the nearest bound before it is split into fields.
            val c = Calendar.getInstance().apply { timeInMillis = millis.coerceIn(min, max) }
            year.value = c.get(Calendar.YEAR)
            month.value = c.get(Calendar.MONTH) + 1
            // The day range is set before the day value, so a day such as 29 in February 2024 is
            // allowed.
            day.maxValue = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            day.value = c.get(Calendar.DAY_OF_MONTH)
        }
        year.minValue = low.get(Calendar.YEAR)
        year.maxValue = high.get(Calendar.YEAR)
        month.minValue = 1
        month.maxValue = 12
        day.minValue = 1
        show(current)
        val listener = NumberPicker.OnValueChangeListener { _, _, _ ->
            val c = Calendar.getInstance().apply { set(year.value, month.value - 1, 1) }
            // The new month's length comes from its first day. For example, year 2023 and month 2
            // give 28, so a picked day of 31 becomes 28.
            day.maxValue = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            c.set(Calendar.DAY_OF_MONTH, day.value.coerceAtMost(day.maxValue))
            // The month picker always spans 1 to 12, so a month outside the bounds is pulled back
            // here. The time of day is taken from the current clock, not from the old value.
            val millis = c.timeInMillis.coerceIn(min, max)
            // Writes the clamped fields back, so the pickers never rest on a date outside the
            // range.
            show(millis)
            onChange(millis)
        }
        listOf(year, month, day).forEach { it.setOnValueChangedListener(listener) }
        view.tag = ::show
        view
    }, update = { view ->
        @Suppress("UNCHECKED_CAST")
        backTime?.let { (view.tag as (Long) -> Unit)(it) }
    })
}
