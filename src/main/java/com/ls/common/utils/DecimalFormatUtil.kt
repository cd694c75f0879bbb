/*
 * Turns numbers and numeric strings into display text: comma-grouped amounts, fixed or trimmed
 * decimal prices, truncated coordinates, a zero-padded cent string, and an inclusive range check.
 * Each method builds its own DecimalFormat or NumberFormat per call. They differ mainly in
 * rounding mode, in whether trailing zeros are kept, and in what comes back for null or unparsable
 * input.
 */
package com.ls.common.utils

import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * 格式化金额
 *
 */
object DecimalFormatUtil {

    /**
     * 格式化金额
     *
     *
     * 每三位加","
     * 小数点后保留2位
     *
     * @param amount double数据，为null时返回"0.00"
     * @return .00为结尾 ","间隔
     */
    fun formatDoubleAmount(amount: Double?): String? {
        if (amount == null) {
            return "0.00"
        }
        var mAmount: Any = amount
        try {
            mAmount = BigDecimal(amount)
            val df = DecimalFormat(",###,##0.00")
            // Uses DecimalFormat's default half-even rounding, e.g. 1234567.891 gives
            // "1,234,567.89"; if the conversion throws, the Double's own toString is returned.
            mAmount = df.format(mAmount)
        } catch (e: Exception) {
        }
        return mAmount.toString()
    }

    /**
     * 格式化金额
     * 每三位加","
     * 小数点后保留2位，多余部分舍去
     *
     * @param amount 金额字符串，无法解析时原样返回
     */
    fun formatAmount(amount: String?): String? {
        if (TextUtils.isEmpty(amount)) {
            return "0"
        }
        var mAmount: Any? = amount
        try {
            mAmount = BigDecimal(amount)
            val df = DecimalFormat(",###,##0.00")
            // Truncates rather than rounds, e.g. "1234.567" gives "1,234.56".
            df.roundingMode = RoundingMode.DOWN
            mAmount = df.format(mAmount)
        } catch (e: Exception) {
        }
        return mAmount.toString()
    }

    fun formatAmount(amount: BigDecimal?): String {
        // Optional fraction digits drop trailing zeros, e.g. 1234.50 gives "1,234.5"; null formats
        // as "0".
        val df = DecimalFormat(",###,###.##")
        df.roundingMode = RoundingMode.DOWN
        return df.format(amount ?: BigDecimal.ZERO)
    }

    fun formatPriceTwo(amount: Double): String {
        val df = DecimalFormat("#.##########")
        return df.format(BigDecimal(amount).setScale(2, RoundingMode.HALF_UP))
    }

    /**
     * 保留四位小数，四舍五入
     */
    fun formatPriceTwoConverString(amount: Double): String {
        val df = DecimalFormat("#.##########")
        // Starts from the Double's decimal text rather than its binary value, e.g. 1.23456 rounds
        // to 1.2346, and the pattern then trims trailing zeros.
        return df.format(BigDecimal(amount.toString()).setScale(4, RoundingMode.HALF_UP))
    }

    /**
     * 保留两位
     */
    fun formatPrice(price: Double): String {
        val df = DecimalFormat("0.00")
        // 3.999 gives "3.99"; two decimals are always shown.
        df.roundingMode = RoundingMode.DOWN
        return df.format(price)
    }

    fun formatLocation(amount: Double): String {
        val df = DecimalFormat("#.######")
        // Keeps at most six decimals, cut off rather than rounded.
        df.roundingMode = RoundingMode.DOWN
        return df.format(amount)
    }

    /**
     * 金额左补0到12位
     * 传入:0.5
     * 返回:000000000050
     *
     * @param str 金额
     */
    fun getFormatAmount(str: String?): String {
        return String.format(
            Locale.CHINA, "%012d",
            BigDecimal(str).multiply(BigDecimal("100")).toInt()
        )
    }

    //去除逗号
    fun unusedDoubleGroup(num: Double): String {
        val numberFormat = NumberFormat.getInstance()
        numberFormat.isGroupingUsed = false
        return numberFormat.format(num)
    }

    /**
     * 判断一个数是否在某个数字之间
     */
    fun isInThreshold(curValue: String?, minStrValue: String?, maxStrValue: String?): Boolean {
        if (curValue.isNullOrEmpty() || minStrValue.isNullOrEmpty() || maxStrValue.isNullOrEmpty()) {
            return false
        }
        try {
            val curvalue = curValue.toDouble()
            val minvalue = minStrValue.toDouble()
            val maxvalue = maxStrValue.toDouble()

            // Both bounds are inclusive; null, empty or non-numeric input gives false.
            return minvalue <= curvalue && curvalue <= maxvalue
        } catch (e: Exception) {
            return false
        }
    }
}
