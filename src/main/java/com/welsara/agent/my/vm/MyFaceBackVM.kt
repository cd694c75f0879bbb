/*
 * Pages feedback items of the type chosen through setType and shares a count flow with each page
 * source.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.welsara.agent.my.bean.MyFaceBackBean
import com.ls.common.vm.BaseViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class MyFaceBackVM(
    var type: String = "DOING",
    var count: MutableStateFlow<Int>
) : BaseViewModel() {
    fun setType(isDoing: Boolean) {
        type = if (isDoing) "DOING"
        else "DOWN"
    }

    /**
     * The factory reads type each time it creates a source, so a setType call takes effect only
     * when a new source is created, such as after a refresh.
     */
    val history: Flow<PagingData<MyFaceBackBean>> = Pager(PagingConfig(10)) {
        MyFaceBackPageSource(type, count)
    }.flow.cachedIn(viewModelScope)
}
