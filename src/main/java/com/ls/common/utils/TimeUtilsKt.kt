/*
 * Shared SimpleDateFormat instances, using the default locale and time zone, back helpers that
 * reformat date strings and label dates relative to the current moment. parseDate and
 * parseDateNotice return the input unchanged when it cannot be parsed. The other reformatters
 * throw ParseException instead. get7Date gives the first day of a seven-day window ending today.
 */
@file:JvmName("TimeUtilsKt")

package com.ls.common.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

val sdf1 = SimpleDateFormat("yyyy-MM")

val sdf2 = SimpleDateFormat("MM-dd HH:mm")

val sdf3 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

val sdf4 = SimpleDateFormat("yyyy-MM-dd HH:mm")

val sdf5 = SimpleDateFormat("yyyy/M/d")

val sdf6= SimpleDateFormat("yyyy-MM-dd")

val sdf7= SimpleDateFormat("HH:mm")

val sdf8 = SimpleDateFormat("dd")

fun get7Date(): String {
    val day = sdf8.format(Date()).toInt()
    val createTime: String
    // The window never crosses into the previous month: day 5 gives the 1st, day 15 gives the 9th.
    if (day <= 7) {
        createTime = sdf1.format(Date()) + "-01"
    } else {
        val day1 = day - 6
        if (day1 < 10) {
            createTime = sdf1.format(Date()) + "-0" + day1
        } else {
            createTime = sdf1.format(Date()) + "-" + day1
        }
    }
    return createTime
}

fun getMouth(time: String): String {
    // Throws ParseException unless the text fits yyyy-MM-dd HH:mm:ss; the result is yyyy-MM.
    val date = sdf3.parse(time)
    return sdf1.format(date)
}

fun getItemTime(time: String): String {
    val date = sdf3.parse(time)
    return sdf2.format(date)
}

@Throws(ParseException::class)
fun getItemInfoTime(time: String): String {
    val date = sdf3.parse(time)
    return sdf4.format(date)
}

@SuppressLint("SimpleDateFormat")
fun parseDate(time: String): String{
    if (time.isBlank()) return ""
    val now = Calendar.getInstance()
    val nowTime = Date()
    val date = try {
        sdf6.parse(time)
    } catch (e: Exception) {
        return time
    }
    // Despite its name this holds today's midnight, while dayBefore holds yesterday's midnight; on
    // the 1st, the day-of-month 0 rolls back to the previous month's last day because Calendar is
    // lenient by default.
    val yesterday = Calendar.getInstance()
    yesterday.set(Calendar.YEAR, now.get(Calendar.YEAR))
    yesterday.set(Calendar.MONTH, now.get(Calendar.MONTH))
    yesterday.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
    yesterday.set(Calendar.HOUR_OF_DAY, 0)
    yesterday.set(Calendar.MINUTE, 0)
    yesterday.set(Calendar.SECOND, 0)
    yesterday.set(Calendar.MILLISECOND, 0)
    val dayBefore = Calendar.getInstance()
    dayBefore.set(Calendar.YEAR, now.get(Calendar.YEAR))
    dayBefore.set(Calendar.MONTH, now.get(Calendar.MONTH))
    dayBefore.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1)
    dayBefore.set(Calendar.HOUR_OF_DAY, 0)
    dayBefore.set(Calendar.MINUTE, 0)
    dayBefore.set(Calendar.SECOND, 0)
    dayBefore.set(Calendar.MILLISECOND, 0)

    now.time = date

    return when {
        // sdf6 parses only the date, so any same-day value is exactly midnight and prints as
        // 00:00 in this branch.
        !now.before(yesterday) -> {
            sdf7.format(date)
        }
        // Dates from yesterday's midnight up to today's midnight show as yesterday; older ones
        // show as yyyy-MM-dd HH:mm.
        now.before(yesterday) && !now.before(dayBefore) -> {
            "昨天"
        }
        else ->
            sdf4.format(date)
    }
}

@SuppressLint("SimpleDateFormat")
fun parseDateNotice(time: String): String{
    if (time.isBlank()) return ""
    val now = Calendar.getInstance()
    val nowTime = Date()
    val date = try {
        sdf3.parse(time)
    } catch (e: Exception) {
        return time
    }
    val yesterday = Calendar.getInstance()
    // This is the current moment minus one day, so anything within the last 24 hours, or later,
    // shows only HH:mm.
    yesterday.set(Calendar.DAY_OF_MONTH, yesterday.get(Calendar.DAY_OF_MONTH) - 1)

    now.time = date

    return when {
        now.after(yesterday) -> {
            sdf7.format(date)
        }
        else ->
            sdf4.format(date)
    }
}
