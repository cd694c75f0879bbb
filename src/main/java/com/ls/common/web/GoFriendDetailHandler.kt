/*
 * Wraps goFriendDetail so each call launches it on scope and returns without waiting.
 */
package com.ls.common.web

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun GoFriendDetailHandler(
    scope: CoroutineScope,
    goFriendDetail: (String) -> Unit
): (String) -> Unit = {
    scope.launch {
        goFriendDetail(it)
    }
    Unit
}
