/*
 * Turns each preferences snapshot into the boolean stored under one key and forwards it to the
 * wrapped downstream collector.
 */
package com.ls.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot without the key emits false rather than skipping.
        collector.emit(value[booleanPreferencesKey(key)] ?: false)
    }
}
