/*
 * Turns any non-null flag into a visible fake notice in Compose state, then resets the bus to
 * null, which this handler ignores.
 */
package com.ixdevo.wlepay

import androidx.compose.runtime.MutableState
import com.ls.common.utils.LiveDataBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FakeNoticeHandler(
    private val scope: CoroutineScope,
    private val fakeNotLive: LiveDataBus.BusMutableLiveData<Boolean>,
    private val fakeNotNotice: MutableState<Boolean>,
) : (Boolean?) -> Unit {
    override fun invoke(flag: Boolean?) {
        // Only null is skipped, so false also shows the notice.
        flag ?: return
        scope.launch {
            fakeNotNotice.value = true
        }
        fakeNotLive.setValue(null)
    }
}
