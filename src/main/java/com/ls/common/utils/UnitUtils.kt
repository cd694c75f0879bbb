package com.ls.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

object UnitUtils {
    /** An amount in its largest unit, two decimals: 123456 gives "12.35万", 2.5e8 gives "2.50亿", 999 gives "999.00". */
    fun unitConvert(amount: String): String {
        // Input that is not a number counts as zero, giving "0.00".
        val value = amount.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val (divisor, unit) = when {
            // abs() lets negative amounts take units too: -123456 gives "-12.35万".
            value.abs() >= BigDecimal("100000000") -> BigDecimal("100000000") to "亿"
            value.abs() >= BigDecimal("10000") -> BigDecimal("10000") to "万"
            else -> BigDecimal.ONE to ""
        }
        // HALF_UP rounding: 123455 / 10000 gives "12.35" (12.3455 rounded up).
        return value.divide(divisor, 2, RoundingMode.HALF_UP).toPlainString() + unit
    }
}
