package com.ls.common.utils

/**
 * SINGLE_1 comes from a one-entry limit list, SINGLE_2 from a two-entry list whose entries are
 * equal.
 */
enum class DatePosition {
    START,      //起始
    MIDDLE,     //中间
    END,        //结束
    SINGLE_1,   //单独的一天
    SINGLE_2,   //单独的一天
    OTHER       //其他没有被选中的日期
}
