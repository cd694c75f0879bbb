/*
 * Backs Kotlin properties with the "wlepay" shared preferences file. The getter picks its typed
 * read from the default's runtime type, and the setter picks its typed write from the new value's
 * type.
 */
package com.ls.common.utils

import android.content.Context
import com.ls.base.BaseApp
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the app's shared preferences under [key]. */
class PrefUtils<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    /**
     * Looked up on every access, so BaseApp.onCreate must have set appContext before the first
     * read or write.
     */
    private val prefs get() = BaseApp.appContext.getSharedPreferences("wlepay", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // Any default that is not a Boolean, Int or Long, a null default included, is read as a
        // String.
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            else -> getString(key, default as String?)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        prefs.edit().apply {
            // Writes through apply, so the value is committed in the background; a later read in
            // the same process still sees it.
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                else -> putString(key, value as String?)
            }
        }.apply()
    }
}
