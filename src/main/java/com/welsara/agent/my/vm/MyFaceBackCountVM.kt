/*
 * Holds two integer StateFlows, both starting at zero, that other code reads and sets.
 */
package com.welsara.agent.my.vm

import com.ls.common.vm.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class MyFaceBackCountVM : BaseViewModel() {

    val inDoing = MutableStateFlow(0)
    val inDown = MutableStateFlow(0)

}
