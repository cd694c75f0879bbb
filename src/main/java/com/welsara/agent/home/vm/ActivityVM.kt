/*
 * Loads the plan list into activityList as soon as the view model is built, and sends an activity
 * configuration for a set of terminals. Both requests run through launch with the shared loading
 * state.
 */
package com.welsara.agent.home.vm

import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.ActivityConfigReqBean
import com.welsara.agent.home.bean.Plan
import com.welsara.agent.home.bean.Terminal
import com.ls.common.ktx.launch
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class ActivityVM : BaseViewModel() {
    val activityList = MutableStateFlow<List<Plan>>(mutableListOf())

    init {
        getActivity()
    }

    /**
     * back runs only when planList returns a non-null list; on null, activityList keeps its
     * previous value and back is skipped.
     */
    fun getActivity(back: () -> Unit = {}) {
        launch({
            HomeRepository.planList()?.let {
                activityList.value = it
                back()
            }
        }, loading = loading)
    }

    fun update(
        isAllocation: Boolean = false,
        list: List<Terminal>, marktingCode: String, policyType: String,
        back: (ActivityConfigReqBean) -> Unit
    ) {
        var list1 = mutableListOf<String>()
        list.forEach {
            list1.add(it.posTusn)
        }
        val bean = ActivityConfigReqBean(list1, marktingCode)
        bean.policyType = policyType
        // Only each terminal's posTusn goes into the request, and the policy code is taken from
        // the first terminal, so list must not be empty.
        bean.policyCode = list[0].policyCode
        launch({
            HomeRepository.updateActivity(bean)
            WLFToast.normal("配置成功")
            back(bean)
        }, loading = loading)
    }
}
