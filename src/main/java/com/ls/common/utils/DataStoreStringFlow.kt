/*
 * Maps a preferences flow to a flow of the string under one key; each collect call decodes
 * snapshots through a new DataStoreStringCollector.
 */
package com.ls.common.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreStringFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(DataStoreStringCollector(collector,key))
    }
}
