/*
 * Renders MyFaceBack for its navigation entry and reads no arguments from the back-stack entry.
 */
package com.welsara.agent.my

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.welsara.agent.my.ui.screen.MyFaceBack

object MyFaceBackDestination {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        MyFaceBack()
    }
}
