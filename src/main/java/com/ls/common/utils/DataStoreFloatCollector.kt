package com.ls.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each Preferences snapshot into the float under key. Every snapshot emits, even when this
 * key did not change.
 */
internal class DataStoreFloatCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) :
    FlowCollector<Preferences> {
    /**
     * A missing key emits zero, so collectors cannot tell absent from a stored zero.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(value[floatPreferencesKey(key)] ?: 0f)
    }
}
