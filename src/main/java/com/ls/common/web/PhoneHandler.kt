/*
 * Stores the phone number first and then raises the call flag, so anything watching the flag finds
 * the number already set.
 */
package com.ls.common.web

import androidx.compose.runtime.MutableState

class PhoneHandler(
    private val call: MutableState<Boolean>,
    private val phoneDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        phoneDelegate.value = it
        call.value = true
    }
}
