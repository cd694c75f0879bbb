/*
 * Shared navigation options that stop a route already on top of the back stack from being pushed
 * again.
 */
package com.ixdevo.wlepay

import androidx.navigation.NavOptionsBuilder

/**
 * 统一 Main 路由跳转的导航配置，避免重复重建 Lambda。
 */
internal object SingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
