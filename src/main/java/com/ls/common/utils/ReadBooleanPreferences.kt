package com.ls.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

// Reads the first stored snapshot and writes the boolean for key into value.
private suspend fun readPreferences(value: Ref.BooleanRef,key:String,default:Boolean):Preferences{
    // The predicate always returns true, so first takes the current snapshot and stops collecting.
    return DataStoreUtils.dataStore.data.first { pref->
         value.element = pref[booleanPreferencesKey(key)]?:default
        true
    }
}
