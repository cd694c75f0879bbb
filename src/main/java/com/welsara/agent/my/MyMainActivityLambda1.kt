package com.welsara.agent.my

import androidx.compose.runtime.Composable

/**
 * Root content for the activity; it shows only the navigation host and nothing else.
 */
object MyMainActivityLambda1 {
    @Composable
    operator fun invoke() {
        MyNavigation()
    }
}
