/*
 * Returns a string callback that runs goBillCycle inside a coroutine launched on scope.
 */
package com.ls.common.web

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun GoBillCycleHandler(
    scope: CoroutineScope,
    goBillCycle: (String) -> Unit
): (String) -> Unit = {
    scope.launch {
        goBillCycle(it)
    }
}
