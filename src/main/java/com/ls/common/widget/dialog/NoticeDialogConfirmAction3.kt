/*
 * Same steps as NoticeDialogConfirmAction: hands info to back first, then sets show false.
 */
package com.ls.common.widget.dialog

import androidx.compose.runtime.MutableState
import com.ls.common.bean.NoticeMessageBean

class NoticeDialogConfirmAction3(
    private val back: (NoticeMessageBean) -> Unit,
    private val info: NoticeMessageBean,
    private val show: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        back.invoke(info)
        show.value = false
    }
}
