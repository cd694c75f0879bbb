/*
 * Sets the held path state back to Constant.BASE_URL every time it runs.
 */
package com.welsara.agent.login.ui.screen

import androidx.compose.runtime.MutableState

import com.ls.common.Constant

internal class PathResetAction(
    private val path: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        path.value = Constant.BASE_URL
    }
}
