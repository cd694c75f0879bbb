/*
 * Extensions on numeric strings for display: trimming trailing fractional zeros, half-up rounding
 * to a fixed scale, and truncating to two decimals.
 */
@file:JvmName("StringUtilsKt")

package com.ls.common.utils

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 去掉string最后面的0   e.g. 12.0100 可转换为 12.01 ,120 可转换为120
 */
fun String.noZero(): String {
    if (this.isEmpty() || this == ""){
        return "0"
    } else if (this.indexOf('.') > 0) {
        var res = this.replace("0+?$".toRegex(),"")//去掉后面无用的零
        return res.replace("[.]$".toRegex(), "")//如小数点后面全部是零则去掉小数点
    }
    return this
}

/**
 * 按指定小数位数四舍五入，空字符串按位数返回 0 / 0.0 / 0.00
 */
fun String.noZeroEnd(scale: Int = 2): String {
    if (this.isEmpty() || this == ""){
       return when(scale){
           0->{
               "0"
           }
           1->{
               "0.0"
           }
           else->{
                "0.00"
           }
       }
    }else{
        // "2.345" at scale 2 gives "2.35"; non-numeric text makes toBigDecimal throw.
        val res =  this.toBigDecimal().setScale(scale,BigDecimal.ROUND_HALF_UP).toPlainString()
       return res
    }
}


fun String.formatPriceTwoDown():String{
    // Cuts to two decimals without rounding, then drops trailing zeros: "12.349" gives 12.34 and
    // "12.50" gives 12.5.
    return DecimalFormat("##########.##########").format(this.toBigDecimal().setScale(2,BigDecimal.ROUND_DOWN))
}
