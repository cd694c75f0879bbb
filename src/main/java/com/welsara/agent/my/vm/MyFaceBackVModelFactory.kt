/*
 * Lets a ViewModelProvider build MyFaceBackVM with a type and a shared count flow, which a
 * no-argument factory cannot supply.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.flow.MutableStateFlow

class MyFaceBackVModelFactory(
    var type: String,
    var count: MutableStateFlow<Int>
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyFaceBackVM(type, count) as T
    }

}
