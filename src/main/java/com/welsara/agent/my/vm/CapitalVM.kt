/*
 * Backs a paged list of fund flows filtered by the criteria in capital, plus a policy filter list.
 * On creation it fetches the policies once and replaces the list with the empty-code 全部 entry
 * followed by each policy's code and name.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.welsara.agent.my.ui.screen.balance.CapitalBack
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.vm.BaseViewModel
import com.ls.common.widget.FilterKeyAndValueBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CapitalVM : BaseViewModel() {

    var capital = CapitalBack()

    var data: Flow<PagingData<com.welsara.agent.my.bean.Flow>> =
        Pager(PagingConfig(pageSize = 30)) {
            // The factory reads the capital property each time it makes a source, so edits to it
            // apply on the next refresh.
            FlowPageSource(capital)
        }.flow.cachedIn(viewModelScope)

    val policyList = MutableStateFlow<List<FilterKeyAndValueBean>>(
        mutableListOf<FilterKeyAndValueBean>().apply {
            add(FilterKeyAndValueBean("", "全部"))
        }
    )

    init {
        getPolicy {

        }
    }

    fun getPolicy(back: () -> Unit) {
        launch({
            AgentPubRepository.getPolicyList()?.let {
                val list = mutableListOf<FilterKeyAndValueBean>()
                // The 全部 entry is added again first so it stays at index 0. If getPolicyList
                // returns null, the starting one-entry list remains.
                list.add(FilterKeyAndValueBean("", "全部"))
                it.forEach { policy ->
                    list.add(FilterKeyAndValueBean(policy.policyCode, policy.policyName))
                }
                policyList.value = list
            }
        }, loading = loading)
    }
}
