/*
 * Builds the settings page's ViewModel, always a SettingVM holding lifecycleOwner.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * @see [SettingModelFactory] 设置页面ViewModelFactory
 **/
class SettingModelFactory(
        var lifecycleOwner: LifecycleOwner? = null
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored, and the result is cast to T unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SettingVM(lifecycleOwner) as T
}
