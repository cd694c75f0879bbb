/*
 * Maps a preferences flow to a flow of the boolean under one key; each collect call decodes
 * snapshots through a new DataStoreBooleanCollector.
 */
package com.ls.common.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreBooleanFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DataStoreBooleanCollector(collector,key))
    }
}
