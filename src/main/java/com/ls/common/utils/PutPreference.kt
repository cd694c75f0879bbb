package com.ls.common.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * The key type follows the runtime type of value, so saving 1 and 1L under one name writes
 * different keys.
 */
private fun MutablePreferences.putPreference(key:String,value: Any){
    when(value){
        is Int-> this[PreferencesKeys.intKey(key)] = value
        is Long-> this[PreferencesKeys.longKey(key)] = value
        is Double-> this[PreferencesKeys.doubleKey(key)] = value
        is Float-> this[PreferencesKeys.floatKey(key)] = value
        is Boolean-> this[PreferencesKeys.booleanKey(key)] = value
        is String-> this[PreferencesKeys.stringKey(key)] = value
        else->throw IllegalArgumentException("This type can be saved into DataStore")
    }
}
