package com.ls.common.utils

import androidx.lifecycle.MutableLiveData

/** App-wide events: one LiveData per key. */
class LiveDataBus private constructor() {
    private val bus = HashMap<String, BusMutableLiveData<Any?>>()

    /** The live data of one key. */
    class BusMutableLiveData<T> : MutableLiveData<T>()

    /**
     * type only fixes T at the call site and is never checked. Two callers using one key with
     * different types share one LiveData.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): BusMutableLiveData<T> =
        bus.getOrPut(key) { BusMutableLiveData() } as BusMutableLiveData<T>

    companion object {
        // Created once, when the class loads. with() is synchronized, so concurrent first calls
        // for a key get the same LiveData.
        private val instance = LiveDataBus()
        fun getInstance() = instance
    }
}
