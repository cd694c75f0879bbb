/*
 * Wraps MyNavigation in an invokable composable object.
 */
package com.welsara.agent.my

import androidx.compose.runtime.Composable

object MyNavigationContent {
    @Composable
    operator fun invoke() {
        MyNavigation()
    }
}
