/*
 * Holds one account's type code and balance text, and maps a type code to display resources
 * through companion lookups that need no instance. Each lookup matches the exact string, so an
 * unknown code or one in other letter case falls to the else branch: image item1, a generic label,
 * or white.
 */
package com.welsara.agent.my.bean

import androidx.compose.ui.graphics.Color
import com.welsara.agent.my.R

/**
 * Implementing java.io.Serializable lets an instance go through Java serialization, such as a
 * Bundle extra; balance stays text, not a number.
 */
data class Balance(
    val accType: String, val balance: String
) : java.io.Serializable {


    companion object {
        /**
         * DEBT and PAYBACK share item2, and PROFIT shares item1 with unknown codes, so the image
         * alone cannot tell those apart.
         */
        fun getBgImg(accType: String): Int {
            when (accType) {
                "PROFIT" -> return R.mipmap.balance_item1

                "TAX" -> return R.mipmap.balance_item4

                "REWARD" -> return R.mipmap.balance_item3

                "DEBT" -> return R.mipmap.balance_item2

                "PAYBACK" -> return R.mipmap.balance_item2

                else -> return R.mipmap.balance_item1

            }
        }
        /**
         * Returns a fixed Chinese display label for each known code.
         */
        fun getName(accType: String): String {
            when (accType) {
                "PROFIT" -> return "分润账户"

                "TAX" -> return "分成账户"

                "REWARD" -> return "奖励账户"

                "DEBT" -> return "欠款账户"

                "PAYBACK" -> return "返现账户"

                else -> return "其他账户"

            }
        }
        fun getColor(accType: String): Color {
            when (accType) {
                "PROFIT" -> return Color(0xFF987C18)

                "TAX" -> return Color(0xFF987C18)

                "REWARD" -> return Color(0xFF31795D)

                "DEBT" -> return Color(0xFFBB5D30)

                "PAYBACK" -> return Color(0xFFBB5D30)

                else -> return Color.White

            }
        }
        /**
         * Uses the same type groups as getColor (PROFIT with TAX, DEBT with PAYBACK) but gives a
         * darker tone of each color.
         */
        fun getColor2(accType: String): Color {
            when (accType) {
                "PROFIT" -> return Color(0xFF765705)

                "TAX" -> return Color(0xFF765705)

                "REWARD" -> return Color(0xFF11533B)

                "DEBT" -> return Color(0xFF843308)

                "PAYBACK" -> return Color(0xFF843308)

                else -> return Color.White

            }
        }
    }

}
