/*
 * Returns a NoticeTypeVM built with the stored lifecycle owner for any requested class, through an
 * unchecked cast.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds NoticeTypeVM with the screen's lifecycle owner. */
class NoticeTypeModelFactory(private val owner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NoticeTypeVM(owner) as T
    }
}
