/*
 * Removes the last character from a pair of entries: while the first has fewer than six characters
 * it shrinks that one, otherwise the confirmation.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.runtime.MutableState

class ForgetPayPwdNextDeleteKey(
    private val str: MutableState<String>,
    private val reStr: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        if (str.value.length < 6) {
            if (str.value.isNotEmpty()) {
                //数据长度
                var len = str.value.length
                var result = str.value.take(len - 1)
                str.value = result
            }
        } else {
            if (reStr.value.isNotEmpty()) {
                //数据长度
                var len = reStr.value.length
                var result = reStr.value.take(len - 1)
                reStr.value = result
            }
        }
    }
}
