/*
 * Callable that passes its stored notice to back, then sets show false so the dialog closes.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.MutableState
import com.ls.common.bean.NoticeMessageBean

class NoticeDialogConfirmAction(
    private val back: (NoticeMessageBean) -> Unit,
    private val info: NoticeMessageBean,
    private val show: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        back.invoke(info)
        show.value = false
    }
}
