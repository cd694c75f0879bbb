/*
 * Holds the dashboard's two selections and four result flows, and reloads the flows whenever a
 * selection changes. The selections are Compose states behind index and policyIndex, and their
 * setters call load. load reads the current policy code and dimension type, then fills statistics,
 * fakeNot, debt and chainDebt one request after another.
 */
package com.welsara.agent.acquisition.vm

import androidx.compose.runtime.mutableStateOf
import com.ls.common.bean.PolicyItem
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.getUser
import com.ls.common.vm.BaseViewModel
import com.welsara.agent.acquisition.api.AcquisitionRepository
import com.welsara.agent.acquisition.bean.DEBTChainData
import com.welsara.agent.acquisition.bean.DEBTData
import com.welsara.agent.acquisition.bean.DimensionStatistics
import com.welsara.agent.acquisition.bean.DimensionStatisticsQeq
import com.welsara.agent.acquisition.bean.FakeNotData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The acquisition dashboard: the development figures of the chosen dimension ([index]: the agent's own
 * business or its team's) and policy ([policyIndex], "all" first), the terminals and merchants near their
 * activation deadline, and the debts. Choosing a tab or a policy loads them again.
 */
class AcquisitionVM : BaseViewModel() {
    val dimensions = listOf("SELF" to "直营", "TEAM" to "团队")
    private val tab = mutableStateOf(0)
    private val policy = mutableStateOf(0)
    /**
     * Any assignment reloads the data, even one that sets the value already held.
     */
    var index: Int
        get() = tab.value
        set(value) { tab.value = value; load() }
    var policyIndex: Int
        get() = policy.value
        set(value) { policy.value = value; load() }
    val policies = MutableStateFlow(listOf(PolicyItem("全部", "all")))
    val statistics = MutableStateFlow<DimensionStatistics?>(null)
    val fakeNot = MutableStateFlow<FakeNotData?>(null)
    val debt = MutableStateFlow<DEBTData?>(null)
    val chainDebt = MutableStateFlow<DEBTChainData?>(null)

    init {
        // take(1) keeps the built-in all entry first and appends the fetched policies after it; a
        // null result leaves the list unchanged.
        launch({ AgentPubRepository.getPolicyList()?.let { policies.value = policies.value.take(1) + it } })
        load()
    }

    private fun load() {
        // Read before launching, so the requests use the selection current at this call. Index 0
        // exists from the start because the list begins with the all entry, which the init reload
        // keeps.
        val code = policies.value[policyIndex].policyCode
        val type = dimensions[index].first
        launch({
            // Without a logged-in agent number, nothing is requested and the previous figures stay
            // on screen.
            val agentNo = getUser()?.agentNo ?: return@launch
            statistics.value = AcquisitionRepository.dimensionStatistics(DimensionStatisticsQeq(agentNo = agentNo, dimensionType = type, policyCode = code))
            fakeNot.value = AcquisitionRepository.agentBusinessStatistics(agentNo, code, type)
            debt.value = AcquisitionRepository.debt(code)
            chainDebt.value = AcquisitionRepository.linkDebt(code)
        }, loading = loading)
    }
}
