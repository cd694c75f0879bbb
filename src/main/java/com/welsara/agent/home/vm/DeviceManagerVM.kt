/*
 * Holds terminal statistics, fetched once on creation and again each time 1 is posted on the bus
 * under DeviceManager_KEY. The observer is registered forever and removed when the view model is
 * cleared.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.TerminalManagerStatistic
import com.ls.common.ktx.launch
import com.ls.common.utils.LiveDataBus
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class DeviceManagerVM(var lifecycleOwner: LifecycleOwner) : BaseViewModel() {

    val data = MutableStateFlow<TerminalManagerStatistic?>(null)

    init {


        val observe = LiveDataBus.getInstance().with(DeviceManager_KEY, Int::class.java)

        val observer = Observer<Int?> {
            it?.run {
                if (it == 1) {
                    //获取数据
                    fetchData()
                }

                // Setting null after any non-null value keeps a later observer from replaying the
                // old signal. It also calls this observer again with null, which the check above
                // skips.
                observe.value = null
            }

        }
        // Observed for the view model's whole life, so a recreated screen keeps the refresh.
        observe.observeForever(observer)
        addCloseable { observe.removeObserver(observer) }
        fetchData()
    }

    /**
     * 获取数据
     * */
    fun fetchData() {
        launch({

            val posManageStatistic = HomeRepository.getposManageStatistic()

            // A null result leaves the previous statistics in data.
            posManageStatistic?.run {
                data.value = this
            }

        }, {

        }, {

        }, loading = loading)
    }


}
