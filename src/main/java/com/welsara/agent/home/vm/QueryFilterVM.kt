/*
 * Loads the option lists for a POS query filter and publishes them as one PosQueryParam through
 * the condition state flow. The constructor's OperaType picks the source in init: DEFAULT fetches
 * the vip, marketing and policy lists in one call, BACK fetches only the policy list, and any
 * other type keeps the empty default. Each loader builds a fresh PosQueryParam, puts an empty-key
 * entry first in every list it fills, and replaces condition.value after its requests finish. All
 * requests go through the base launch helper with the shared loading state.
 */
package com.welsara.agent.home.vm

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.PosQueryParam
import com.welsara.agent.home.ui.screen.device.OperaType
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.vm.BaseViewModel
import com.ls.common.widget.FilterKeyAndValueBean
import kotlinx.coroutines.flow.MutableStateFlow

class QueryFilterVM(var type: OperaType) : BaseViewModel() {

    /**
     * Starts as an empty PosQueryParam; loaders assign a whole new object rather than editing this
     * one, so collectors get a complete set of lists at once.
     */
    val condition = MutableStateFlow(PosQueryParam())

    init {
        if (type == OperaType.DEFAULT) {
            getPosQueryParam()
        }
        if (type == OperaType.BACK) {
            getPolicy()
        }
    }

    private fun getPosQueryParam() {
        launch({
            val response = HomeRepository.getPosQueryParam()
            // A null response leaves condition unchanged, so the previous lists stay visible.
            response?.let {
                val paramQuery = PosQueryParam().apply {
                    // An entry with an empty key is inserted at index 0, ahead of the server's
                    // options; toMutableList makes a new list, so the response's own list is not
                    // modified.
                    this@apply.vip = it.vip.toMutableList()
                        .apply { this.add(0, FilterKeyAndValueBean("", "全部")); }
                    this@apply.markting = it.mark.toMutableList()
                        .apply { this.add(0, FilterKeyAndValueBean("", "全部")); }
                    this@apply.policy = it.policy.toMutableList()
                        .apply { this.add(0, FilterKeyAndValueBean("", "全部")); }
                }
                condition.value = paramQuery
            }

        }, {}, {}, loading = loading)
    }

    private fun getParam() {
        // Built before launch and filled by three requests that run one after another; a null
        // result leaves that list at PosQueryParam's default.
        val filter = PosQueryParam()
        launch({
            HomeRepository.getEditAgentVipPos()
                ?.let {
                    // Clearing first means the empty-key entry always ends up at index 0, whatever
                    // the default list held.
                    filter.vip.clear()
                    filter.vip.add(FilterKeyAndValueBean("", "全部"))
                    if (it.isNotEmpty()) for (item in it) {
                        filter.vip.add(
                            FilterKeyAndValueBean(
                                key = item.vipCode,
                                value = item.vipComboName
                            )
                        )
                    }
                }

            HomeRepository.planList()
                ?.let {
                    filter.markting.clear()
                    filter.markting.add(FilterKeyAndValueBean("", "全部"))
                    if (it.isNotEmpty()) for (item in it) {
                        filter.markting.add(
                            FilterKeyAndValueBean(
                                key = item.marktingCode,
                                value = item.marktingName
                            )
                        )
                    }
                }
            AgentPubRepository.getPolicyList()
                ?.let {
                    filter.policy.clear()
                    filter.policy.add(FilterKeyAndValueBean("", "全部"))
                    if (it.isNotEmpty()) for (item in it) {
                        filter.policy.add(
                            FilterKeyAndValueBean(
                                key = item.policyCode,
                                value = item.policyName
                            )
                        )
                    }
                }
            // Assigned even when all three requests returned null, in which case an unfilled
            // PosQueryParam is published.
            condition.value = filter
        }, loading = loading)
    }

    fun getPolicy() {
        // Only policy is filled here; vip and markting keep PosQueryParam's defaults in the
        // published value.
        val filter = PosQueryParam()
        launch({
            AgentPubRepository.getPolicyList()
                ?.let {
                    filter.policy.clear()
                    filter.policy.add(FilterKeyAndValueBean("", "全部"))
                    if (it.isNotEmpty()) for (item in it) {
                        filter.policy.add(
                            FilterKeyAndValueBean(
                                key = item.policyCode,
                                value = item.policyName
                            )
                        )
                    }
                }
            condition.value = filter
        }, loading = loading)
    }
}
