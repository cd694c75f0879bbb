/*
 * Zero-argument callback that pops the navigation back stack inside the given coroutine scope.
 */
package com.ls.common.web

import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 用于封装返回按钮的行为
class PopBackAction(
    private val scope: CoroutineScope,
    private val navController: NavHostController
) : () -> Unit {
    /**
     * Each call launches its own coroutine and returns at once.
     */
    override fun invoke() {
        // 弹出当前页面
        scope.launch { navController.popBackStack() }
    }
}
