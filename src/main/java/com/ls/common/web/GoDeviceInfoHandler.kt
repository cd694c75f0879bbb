/*
 * Forwards a device serial to goDeviceInfo, run inside a coroutine launched on the given scope, so
 * invoke does not wait for it.
 */
package com.ls.common.web

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GoDeviceInfoHandler(
    private val scope: CoroutineScope,
    private val goDeviceInfo: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(posSn: String) {
        scope.launch { goDeviceInfo.invoke(posSn) }
    }
}
