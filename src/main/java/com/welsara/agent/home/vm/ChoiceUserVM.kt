/*
 * Exposes a cached sub-agent paging flow in which each new source reads agentNoOrName when it is
 * created, so the name must be set before a refresh.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.ls.common.vm.BaseViewModel

class ChoiceUserVM : BaseViewModel() {
    var agentNoOrName = ""

    val user = Pager(
        PagingConfig(pageSize = 10)
    ) {
        ChoiceUserPageSource(agentNoOrName)
    }.flow.cachedIn(viewModelScope)
}
