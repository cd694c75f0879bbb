/*
 * Moves a non-null notice from the bus into Compose state, clearing the bus first so the same
 * value is not handled twice.
 */
package com.ixdevo.wlepay

import androidx.compose.runtime.MutableState
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.utils.LiveDataBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NoticeHandler(
    private val noticeLive: LiveDataBus.BusMutableLiveData<NoticeMessageBean>,
    private val scope: CoroutineScope,
    private val noticeState: MutableState<NoticeMessageBean?>,
    private val showNoticeState: MutableState<Boolean>,
) : (NoticeMessageBean?) -> Unit {
    override fun invoke(bean: NoticeMessageBean?) {
        bean ?: return
        noticeLive.setValue(null)
        // The bean is stored before the show flag is raised, so the notice never shows without
        // content.
        scope.launch {
            noticeState.value = bean
            showNoticeState.value = true
        }
    }
}
