/*
 * Fills the whole window with a surface in the theme's background color and draws the navigation
 * content on it.
 */
package com.welsara.agent.my

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object MyThemedContent {
    @Composable
    operator fun invoke() {
        // The surface takes its color from the MaterialTheme in effect at the call site.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background,
            content = { MyNavigationContent() }
        )
    }
}
