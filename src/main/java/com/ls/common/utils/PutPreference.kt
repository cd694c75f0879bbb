/*
 * Writes one value into mutable DataStore preferences under a key typed by the value's runtime
 * class; the function is private to this file.
 */
package com.ls.common.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

private fun MutablePreferences.putPreference(key:String,value: Any){
    // A value of 5 is stored under intPreferencesKey, so reading it back needs an int key of that
    // name; other types, such as a List, throw IllegalArgumentException.
    when(value){
        is Int-> this[intPreferencesKey(key)] = value
        is Long-> this[longPreferencesKey(key)] = value
        is Double-> this[doublePreferencesKey(key)] = value
        is Float-> this[floatPreferencesKey(key)] = value
        is Boolean-> this[booleanPreferencesKey(key)] = value
        is String-> this[stringPreferencesKey(key)] = value
        else->throw IllegalArgumentException("This type can be saved into DataStore")
    }
}
