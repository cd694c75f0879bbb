package com.welsara.agent.my.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the withdrawal screen's WithDrawVM for one account type. */
class WithDrawModelFactory(var type: String) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Any requested class gets a WithDrawVM, built with type as it is at creation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WithDrawVM(type) as T
}
