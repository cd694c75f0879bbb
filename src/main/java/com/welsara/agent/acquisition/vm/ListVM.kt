/*
 * Holds ranking lists for two topics over a chosen date range, and refetches whenever the topic
 * index or the date mode changes. init sets the range to yesterday and loads once. setToday and
 * setIndex update their state, then call getData, which reads tIndex, startTime and endTime when
 * it runs. Results for index 0 go to data and all others to data2, so each topic keeps its own
 * last list.
 */
package com.welsara.agent.acquisition.vm

import com.welsara.agent.acquisition.api.AcquisitionRepository
import com.welsara.agent.acquisition.bean.RankItem
import com.ls.common.ktx.launch
import com.ls.common.user.getUser
import com.ls.common.vm.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow

class ListVM : BaseViewModel() {
    /**
     * tIndex picks the entry passed to topList as the topic.
     */
    val topic = arrayListOf("transTop", "customerActive")
    val data = MutableStateFlow<List<RankItem>>(mutableListOf())
    val data2 = MutableStateFlow<List<RankItem>>(mutableListOf())
    var tIndex = MutableStateFlow(0)
    var isToday = MutableStateFlow(true)
    var sdf = SimpleDateFormat("yyyy-MM-dd")
    var sdf2 = SimpleDateFormat("yyyy-MM")
    var calendar = Calendar.getInstance()
    /**
     * Read once at construction; used as the end date in month mode.
     */
    val mouthCalendar = Calendar.getInstance()
    var startTime = ""
    var endTime = ""

    init {
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        startTime = sdf.format(calendar.time)
        endTime = sdf.format(calendar.time)
        getData()
    }

    // true: yesterday only; false: from the first of the current month up to now
    fun setToday(b: Boolean) {
        calendar = Calendar.getInstance()
        isToday.value = b
        startTime = if (b) {
            // In yesterday mode, start and end are the same day.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            sdf.format(calendar.time)
        } else {
            // sdf2 yields year-month only, so appending "-01" gives the first day in yyyy-MM-dd
            // form.
            sdf2.format(calendar.time) + "-01"
        }
        endTime = if (b) sdf.format(calendar.time) else sdf.format(mouthCalendar.time)
        getData()
    }

    fun setIndex(i: Int) {
        tIndex.value = i
        getData()
    }

    private fun getData() {
        launch({
            // With no user, nothing is fetched and both lists keep their previous values.
            getUser()?.let {
                AcquisitionRepository.topList(
                    it.agentNo, "all", topic[tIndex.value], startTime, endTime
                )?.let {
                    // Checks tIndex when the result arrives, not when the request was launched.
                    if (tIndex.value == 0) {
                        data.value = it
                    } else {
                        data2.value = it
                    }
                }
            }
        }, loading = loading)
    }
}
