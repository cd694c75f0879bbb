/*
 * Returns how many days a given month of a given year has, using the Gregorian leap-year rule for
 * February.
 */
package com.ls.common.utils

class DateUtil {
    companion object {
        fun getDayCountOfMonth(year: Int, month: Int): Int = when (month) {
        2 -> {
            //判断是平年还是闰年
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
        }

        4, 6, 9, 11 -> 30
        else -> 31
    }
    }
}
