package com.welsara.agent.home.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds DeviceManagerVM with the owner its refresh subscription follows. */
class DeviceManagerModelFactory(private val owner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this factory returns a DeviceManagerVM whatever class is
        // requested.
        return DeviceManagerVM(owner) as T
    }
}
