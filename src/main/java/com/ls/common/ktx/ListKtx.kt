/*
 * Helpers over lists of millisecond timestamps, all formatted through StringUtils.conversionTime.
 */
package com.ls.common.ktx

import com.ls.common.utils.StringUtils
import java.util.Calendar

fun List<Long>.toFormatList(format : String = "yyyy-MM-dd") : List<String>{
    val list = mutableListOf<String>()
    this.forEach {
        list.add(StringUtils.conversionTime(it,format))
    }
    return list
}

/**
 * Matches by calendar day: both sides become yyyyMMdd strings, so any two times on the same day
 * are equal.
 */
fun List<Long>.contain(date : Long) : Boolean {
    val jDate = StringUtils.conversionTime(date,"yyyyMMdd")
    this.forEach {
        val mDate = StringUtils.conversionTime(it,"yyyyMMdd")
        if(jDate == mDate) return true
    }
    return false
}

/**
 * Null or empty gives -1, a date of 0 means now, and when no sublist holds that day the result is
 * 0.
 */
fun List<List<Long>>.index(date : Long?) : Int  {
    if(this.isEmpty() || date == null) return -1
    val d = if(date ==  0L) Calendar.getInstance().timeInMillis else date
    val size = this.size
    for(i in 0 until size){
        if(this[i].contain(d)){
            return i
        }
    }
    return 0
}
