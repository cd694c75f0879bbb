/*
 * Turns each preferences snapshot into the string stored under one key and forwards it to the
 * wrapped downstream collector.
 */
package com.ls.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreStringCollector(
    private val collector: FlowCollector<String>,
    private val key: String
) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot without the key emits an empty string rather than skipping.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
