/*
 * Adds no state or methods beyond what BaseViewModel provides.
 */
package com.welsara.agent.my.vm

import com.ls.common.vm.BaseViewModel

class ClearStateVM :BaseViewModel()
