/*
 * String validation, masking and date helpers, with all public ones in the companion object. The
 * email, mobile and password checks match whole strings against regexes and return false for null
 * or empty input. The masking helpers keep a few leading and trailing characters around "****",
 * and passwordStrong scores 20, 60 or 90 by which character classes appear. The rest encode bytes
 * as hex, detect CJK characters, count or extract substrings, and convert between timestamps, date
 * strings and weekday labels.
 */
package com.ls.common.utils

import android.os.Build
import android.text.TextUtils
import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class StringUtils {

    private fun formateStr(str: String) = String.format("%02d", str)

    /**
     * 传入时间与固定参考时间的差值描述
     */
    private fun formateTime(time: Long): String {
        val date = Date(time)
        val now = Date(1509007135001L)
        // Only the day-of-month fields are compared; within the same day the hour and minute
        // fields decide the text, e.g. 13:20 against 15:10 gives hours 2 and minutes -10, so
        // "50分钟前".
        return when (now.date - date.date) {
            0 -> {
                if (now.hours - date.hours > 0) {
                    if (now.minutes - date.minutes > 0) {
                        "${now.hours - date.hours}小时前"
                    } else if (now.minutes - date.minutes > -60) {
                        "${now.minutes - date.minutes + 60}分钟前"
                    } else {
                        "刚刚"
                    }
                } else {
                    if (now.minutes - date.minutes > 0) {
                        "${now.minutes - date.minutes}分钟前"
                    } else {
                        "刚刚"
                    }
                }
            }
            1 -> {
                "昨天${formateStr("${date.hours}")}:${formateStr("${date.minutes}")}:${formateStr("${date.seconds}")}"
            }
            2 -> {
                "前天${formateStr("${date.hours}")}:${formateStr("${date.minutes}")}:${formateStr("${date.seconds}")}"
            }
            else -> {
                "${now.date - date.date}天前"
            }
        }
    }

    companion object {
        /**
         * 验证邮箱
         */
        val REGEX_EMAIL = "^[a-zA-Z0-9][-\\w.]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w.-]*[a-zA-Z0-9]\\" + ".[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$"

        /**
         * 验证邮箱
         *
         * @param email
         * 待验证的邮箱
         * @return 是否是邮箱
         */
        fun isEmail(email: String?): Boolean {
            if (TextUtils.isEmpty(email))
                return false
            return Pattern.matches(REGEX_EMAIL, email)
        }

        /**
         * 验证手机号
         *
         * @param telNum 待验证的字符串
         * @return 是否是手机号码
         */
        fun isMobileNum(telNum: String?): Boolean {
            if (TextUtils.isEmpty(telNum))
                return false
            // Eleven digits, starting with 1 and a second digit from 3 to 9.
            val reg1 = "^[1][3456789][0-9]{9}$" // 验证手机号
            return Pattern.compile(reg1).matcher(telNum).matches()
        }

        /**
         * 设置身份证ID 号码 前5位和后2位   e.g:"11111****11"
         *
         * @param s 待设置的身份证号码
         * @return String 设置后的身份证号码
         */
        fun setIdCard(s: String): String {
            val buffer = StringBuffer()
            // Input of 10 characters or fewer yields an empty string; 18 characters such as
            // 110101199001011234 become 11010****34.
            if (!TextUtils.isEmpty(s) && s.length > 10) {

                buffer.append(s, 0, 5)
                buffer.append("****")
                buffer.append(s, s.length - 2, s.length)

            }
            return buffer.toString()
        }

        /**
         * password
         * 正则验证：8-16位，须同时包含数字、小写字母和大写字母，只能输入字母和数字
         */
        fun isPassword(pwd: String?): Boolean {
            if (pwd == null || pwd.isEmpty()) {
                return false
            }
            // The lookaheads demand at least one digit, one lowercase and one uppercase letter;
            // the main part allows only 8 to 16 letters and digits.
            val regex = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])[a-zA-Z0-9]{8,16}$"
            val pattern = Pattern.compile(regex)
            return pattern.matcher(pwd).matches()
        }

        /**
         * 返回密码强度
         * -- 最简单密码 --
         * 简单的数字：电话号、证件号、生日
         * 比较简单的字符：单个单词、短语
         * -- 中等强度密码 --
         * 字符 + 数字
         * 字符 + 特殊字符
         * 数字 + 特殊字符
         * --最高强度密码--
         * 字符 + 数字 + 特殊字符
         * 最简单的组合：{只有数字、只有字符、只有特殊字符}，多种组合：{字符+数字、字符+特殊字符、数字+特殊字符}
         * 最高强度：{字符+数字+特殊字符}
         */

        fun passwordStrong(passwordStr: String): Int {
            // The first matching pattern wins, so the single-class checks run before the mixed
            // ones. An empty string matches \d* and scores 20. Underscore is a word character, so
            // "abc_" scores 60, while "abc123!" fails every earlier pattern and scores 90.
            when {
                passwordStr.matches("\\d*".toRegex()) -> return 20  //全是数字
                passwordStr.matches("[a-zA-Z]+".toRegex()) -> return 20  //全是字母
                passwordStr.matches("\\W+$".toRegex()) -> return 20  //全是特殊符号
                passwordStr.matches("\\D*".toRegex()) -> return 60  //非数字组合，字符+特殊字符
                passwordStr.matches("[\\d\\W]*".toRegex()) -> return 60   //非字母组合，数字+特殊字符
                passwordStr.matches("\\w*".toRegex()) -> return 60    //非特殊符号组合，数字+字符
                passwordStr.matches("[\\w\\W]*".toRegex()) -> return 90   // 数字+字符+符号
            }
            return 0
        }

        /**
         * 字节数组 转 16进制字符串
         */
        fun printHexString(b: ByteArray): String {
            val hex = StringBuffer()
            for (aB in b) {
                // Masking with 0xFF turns signed bytes into 0..255, so -1 prints as ff; single
                // digits get a leading zero, e.g. 10 becomes 0a.
                var hex1 = Integer.toHexString(aB.toInt() and 0xFF)
                if (hex1.length == 1) {
                    hex1 = "0$hex1"
                }
                hex.append(hex1)
            }
            return hex.toString()
        }

        fun isChinese(str: String?): Boolean {
            if (str == null) return false
            return str.toCharArray().any { isChinese(it) }
        }

        fun isChinese(c: Char): Boolean {
            // Accepts the range U+4E00 to U+9FA5 of CJK unified ideographs; the String overload
            // returns true if any character falls in it, and false for null or empty input.
            return c in '\u4e00'..'\u9fa5'
        }

        /**
         * 统计 str2 在 str 中出现的次数
         */
        fun countStr(str: String, str2: String): Int {
            var source = str
            var count = 0
            if (source.indexOf(str2) != -1) {
                // Each hit drops everything up to the end of the match, so matches never overlap:
                // "aaaa" with "aa" gives 2.
                while (source.indexOf(str2) != -1) {
                    count++
                    source = source.substring(source.indexOf(str2) + str2.length)
                }
            }
            return count
        }

        /**
         * 提取字符串中的数字
         * @param strNum
         * @return
         */
        fun getStringNum(strNum: String): String {
            var num = ""
            val m = Pattern.compile("\\d").matcher(strNum)
            // Concatenates every digit in order, e.g. "a1b22" gives "122".
            while (m.find()) {
                num += m.group()
            }
            return num
        }

        /**
         * 手机号*处理
         */
        fun asteriskWithPhone(phone: String?): String {
            if (phone.isNullOrEmpty()) {
                return ""
            }
            if (TextUtils.isEmpty(phone) || phone!!.length < 4) {
                return phone
            } else {
                // Keeps the first 3 and last 4 characters: 13812345678 becomes 138****5678.
                val preStr = phone.substring(0, 3)
                val sufStr = phone.substring(phone.length -4)
                return preStr + "****" + sufStr
            }
        }

        /**
         * 时间转换时间戳
         */
        fun conversionTime(time: String, format: String = "yyyy-MM-dd HH:mm:ss"): Long {
            // On API 26+ the text is read as UTC+8 and a mismatch throws from LocalDateTime.parse;
            // older versions use the device's default time zone and return 0 when parsing fails.
            return if (Build.VERSION.SDK_INT >= 26) {
                val dtf = DateTimeFormatter.ofPattern(format)
                val localDateTime = LocalDateTime.parse(time, dtf)
                localDateTime.toInstant(ZoneOffset.ofHours(8)).toEpochMilli()
            } else {
                val sdf = SimpleDateFormat(format, Locale.getDefault())
                try {
                    sdf.parse(time)?.time ?: 0
                } catch (e: ParseException) {
                    0
                }
            }
        }

        /**
         * 时间戳转换时间
         */
        fun conversionTime(time: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String {
            // Formats in the device's default time zone.
            return DateFormat.format(format, time).toString()
        }

        /**
         * 获取周
         */
        fun getWeek(time: Long): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            // Calendar uses the default time zone, so the weekday follows the device's zone.
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> "周一"
                Calendar.TUESDAY -> "周二"
                Calendar.WEDNESDAY -> "周三"
                Calendar.THURSDAY -> "周四"
                Calendar.FRIDAY -> "周五"
                Calendar.SATURDAY -> "周六"
                Calendar.SUNDAY -> "周日"
                else -> ""
            }
        }

    }
}
