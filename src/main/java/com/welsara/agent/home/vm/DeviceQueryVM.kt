/*
 * Backs a device-query screen with a paged terminal list and a selection of terminals keyed by
 * posTusn. For operation types other than DEFAULT and BACK it also holds a policy list, and the
 * chosen policy sets the query's policy fields and the switch state. One QueryParam instance is
 * shared with every DeviceSource the pager builds, so edits to it take effect on the next refresh.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.DeviceCount
import com.welsara.agent.home.bean.QueryParam
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.ui.screen.device.OperaType
import com.ls.common.bean.PolicyItem
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.vm.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class DeviceQueryVM(var type: OperaType = OperaType.DEFAULT, var list: List<Terminal> = mutableListOf()) :
    BaseViewModel() {
    val policy: MutableStateFlow<MutableList<PolicyItem>> = MutableStateFlow(mutableListOf())
    /**
     * Index into policy; starting at 0 means the first policy is applied once the list loads.
     */
    val policyIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Switch value for the current policyCode; it is reset to false on each policy change until
     * the new value arrives.
     */
    val state: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var pageSize = 10
    var param: QueryParam = QueryParam()
    /**
     * The factory runs for each new source, on first collection and on every refresh, and for
     * DEFAULT it also reloads the count; cachedIn keeps loaded pages for the ViewModel's lifetime.
     */
    val deviceList = Pager(PagingConfig(pageSize = pageSize), pagingSourceFactory = {
        if (type==OperaType.DEFAULT) getCount()
        DeviceSource(pageSize, param, type)
    }).flow.cachedIn(viewModelScope)

    /** The serial number searched for; the list's next refresh reads it. */
    fun updateValue(sn: String) {
        param.sn = sn
    }

    fun setIdMap(map: MutableMap<String, Terminal>) {
        idMap.value = map
    }

    /**
     * Toggles a terminal by posTusn: a key that is present is removed, an absent one is added. A
     * new map is built because StateFlow emits only when the new value differs from the old one.
     */
    fun addIdMap(item: Terminal) {
        val map: MutableMap<String, Terminal> = mutableMapOf()
        idMap.value.entries.forEach {
            map[it.key] = it.value
        }
        if (map.keys.contains(item.posTusn)) map.remove(item.posTusn)
        else map[item.posTusn] = item
        idMap.value = map
    }

    /**
     * Must stay declared above init, which writes it, since property initializers and init blocks
     * run in text order.
     */
    val idMap: MutableStateFlow<Map<String, Terminal>> =
        MutableStateFlow(mutableMapOf())

    val count: MutableStateFlow<DeviceCount> =
        MutableStateFlow(DeviceCount(0, 0))

    init {
        if (list.isNotEmpty()) {
            // Seeds the selection from the given list; for a duplicate posTusn the later terminal
            // wins.
            idMap.value = list.associateByTo(mutableMapOf()) {
                it.posTusn
            }
        }
        if (type!=OperaType.DEFAULT&&type!=OperaType.BACK) getPolicy()

    }

    fun getCount() {
        launch(block = {
            HomeRepository.getTerminalCount()?.let { count.value = it }
        }, loading = loading)
    }

    /**
     * index must be within policy's bounds; clearing the selection drops terminals chosen under
     * the previous policy.
     */
    fun setPolicyIndex(index: Int){
        idMap.value=mutableMapOf()
        policyIndex.value = index
        param.policyCode=policy.value[index].policyCode
        param.policyType=policy.value[index].policyType
        state.value=false
        getBlackListState()
    }

    private fun getPolicy() {
        launch(block = {
            AgentPubRepository.getPolicyList()?.let {
                policy.value = it.toMutableList()
                // Applies the policy at the current index to param before the first switch-state
                // request reads policyCode.
                param.policyCode=policy.value[policyIndex.value].policyCode
                param.policyType=policy.value[policyIndex.value].policyType
                getBlackListState()
            }
        })
    }

    fun getBlackListState(){
        launch({
            HomeRepository.findNextCfgAuthSwitchByCond(param.policyCode)?.let {
                state.value=it
            }
        }, {}, {}, loading = loading)
    }
}
