/*
 * Writes each received string into the shared code state, replacing the previous value rather than
 * appending.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.runtime.MutableState

class ForgetPayPwdCodeInput(
    private val codeState: MutableState<String>,
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        codeState.value = it
    }

}
