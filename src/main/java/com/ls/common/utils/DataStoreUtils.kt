package com.ls.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

/**
 * A missing key emits zero, so callers cannot tell an unset entry from a stored zero.
 */
object DataStoreUtils {

    /**
     * Reads the value stored under [key] as the given [type], emitting a zero value when it is missing.
     */
    internal fun Flow<Preferences>.get(key: String, type: KClass<*>): Flow<*> = when (type) {
        // Matching is on the exact KClass, so Kotlin's Int::class here equals the boxed Integer
        // class too; any other type, including String or Boolean, reaches the else branch and
        // throws.
        Int::class -> this.map { it[PreferencesKeys.intKey(key)] ?: 0 }
        Long::class -> this.map { it[PreferencesKeys.longKey(key)] ?: 0L }
        Double::class -> this.map { it[PreferencesKeys.doubleKey(key)] ?: 0.0 }
        Float::class -> this.map { it[PreferencesKeys.floatKey(key)] ?: 0.0f }
        else -> throw IllegalArgumentException("Unsupported type: $type")
    }
}
