/*
 * Wraps one Preferences DataStore, reached through the application context, for reading and
 * writing small values by string key. Writes suspend until the edit completes, and reads return
 * Flows that re-emit on each change, giving a default or zero while the key is absent.
 */
package com.ls.common.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.ls.base.BaseApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

object DataStoreUtils {
    /**
     * The delegate yields one DataStore for this file name, shared by every caller.
     */
    private val Context.store by preferencesDataStore("wlepay")

    /**
     * Looked up on each access, so BaseApp.appContext must be set before first use.
     */
    val dataStore: DataStore<Preferences> get() = BaseApp.appContext.store

    /** The stored String or Boolean under [key], or [default] while none is stored. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getData(key: String, default: T): Flow<T> = dataStore.data.map {
        // The default's type picks the key: a Boolean default reads a Boolean key, and any other
        // default reads a String key.
        when (default) {
            is Boolean -> it[booleanPreferencesKey(key)] ?: default
            else -> it[stringPreferencesKey(key)] ?: default
        } as T
    }

    suspend fun saveStringData(key: String, value: String) {
        // edit applies the change atomically and suspends until it is written.
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    suspend fun saveBooleanData(key: String, value: Boolean) {
        dataStore.edit { it[booleanPreferencesKey(key)] = value }
    }

    /**
     * Reads the value stored under [key] as the given [type], emitting a zero value when it is missing.
     */
    internal fun Flow<Preferences>.get(key: String, type: KClass<*>): Flow<*> = when (type) {
        // Returns Flow<*>, so callers cast to the type they passed; for example, Int::class with
        // nothing stored emits 0.
        Int::class -> this.map { it[intPreferencesKey(key)] ?: 0 }
        Long::class -> this.map { it[longPreferencesKey(key)] ?: 0L }
        Double::class -> this.map { it[doublePreferencesKey(key)] ?: 0.0 }
        Float::class -> this.map { it[floatPreferencesKey(key)] ?: 0.0f }
        else -> throw IllegalArgumentException("Unsupported type: $type")
    }
}
