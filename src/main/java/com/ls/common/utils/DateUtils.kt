/*
 * Date helpers built on one shared yyyy-MM-dd formatter and Calendar lookups. Strings are parsed
 * with that formatter, turned into Date or millisecond values, and then compared or measured. Year
 * and month come from the top-level helpers, and month lengths are delegated to DateUtil.
 * checkDataIsInTime places a day against a one- or two-date selection and returns a DatePosition
 * for drawing a picked range.
 */
package com.ls.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The date's year. */
fun getYearr(date: Date): Int = Calendar.getInstance().apply { time = date }.get(Calendar.YEAR)

/** The date's month, counted from 1. */
fun getMonthh(date: Date): Int = Calendar.getInstance().apply { time = date }.get(Calendar.MONTH) + 1

object DateUtils {
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * Only the first 10 characters are compared with today's formatted date, so a nonempty string
     * must hold at least a full yyyy-MM-dd prefix.
     */
    fun isToday(dateString: String): Boolean = if (dateString.isEmpty()) {
        false
    } else {
        formatter.format(Date()) == dateString.substring(0, 10)
    }

    fun getTodayDate(): String = formatter.format(Date()).toString()

    fun getCurrentYear(): Int = getYearr(Date())


    fun getCurrentMonth(): Int = getMonthh(Date())

    /** The date's weekday: Monday 1 to Sunday 7. */
    fun getWeek(date: Date): Int = (Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1

    /** Whole days from [start] to [end] (yyyy-MM-dd); negative when end is earlier. */
    fun daysBetweenDates(start: String, end: String): Int =
        TimeUnit.MILLISECONDS.toDays(formatter.parse(end)!!.time - formatter.parse(start)!!.time).toInt()

    fun getWeekOfDate(dt: Date): Int = getWeek(dt)

    fun getWeekOfDate(dtStr: String): Int {
        val date = formatter.parse(dtStr) ?: Date()
        return getWeek(date)
    }


    fun getDayOfMonth(dtStr: String): Int {
        val date = formatter.parse(dtStr) ?: Date()
        val year = getYearr(date)
        val month = getMonthh(date)
        // Gives the length of the month the date falls in, e.g. "2024-02-10" gives 29.
        return DateUtil.getDayCountOfMonth(year, month)
    }

    fun getMonthValue(month: Int): String = if (month < 10) "0$month" else "$month"

    fun compareTime(time1Str: String, time2Str: String): Boolean {
        val timeStamp1 = formatter.parse(time1Str)?.time ?: 0L
        val timeStamp2 = formatter.parse(time2Str)?.time ?: 0L
        // True only when the first date is strictly earlier; equal dates give false.
        return timeStamp1 < timeStamp2
    }

    fun checkDataIsInTime(timeStr: String, limit: List<String>): DatePosition {
        //只有一个选项 SINGLE
        if (limit.size == 1) {
            return if (timeStr == limit[0]) DatePosition.SINGLE_1 else DatePosition.OTHER
        }
        //有两个选项
        if (limit.size == 2) {

            if(limit[0] == limit[1]){
                return if (timeStr == limit[0]) DatePosition.SINGLE_2 else DatePosition.OTHER
            }

            // Only the day-of-month digits from index 8 onward are compared with the ordered ends.
            // For example, limit ["2024-05-20", "2024-05-10"] gives start 10 and end 20, so day 15
            // is MIDDLE, 10 is START and 20 is END.
            val day = timeStr.substring(8).toInt()
            var startDay = 0
            var endDay = 0
            //两个值判断下开始时间和结束时间
            if (compareTime(limit[0], limit[1])) {
                startDay = limit[0].substring(8).toInt()
                endDay = limit[1].substring(8).toInt()
            } else {
                startDay = limit[1].substring(8).toInt()
                endDay = limit[0].substring(8).toInt()
            }

            return if (((startDay + 1) <= day) && (day < endDay)) {
                DatePosition.MIDDLE
            } else if (startDay == day) {
                DatePosition.START
            } else if (endDay == day) {
                DatePosition.END
            } else {
                DatePosition.OTHER
            }
        }

        // Empty selections, and ones with more than two dates, mark every day as OTHER.
        return DatePosition.OTHER
    }

}
