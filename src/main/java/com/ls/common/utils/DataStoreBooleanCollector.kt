package com.ls.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * A missing key emits false, so collectors cannot tell absent from a stored false.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferencesKeys.booleanKey(key)] ?: false)
    }
}
