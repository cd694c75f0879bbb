/*
 * Maps a preferences flow to a Float flow for one key; each collect call hands upstream a new
 * DataStoreFloatCollector wrapping the caller's collector.
 */
package com.ls.common.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreFloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(DataStoreFloatCollector(collector,key))
    }
}
