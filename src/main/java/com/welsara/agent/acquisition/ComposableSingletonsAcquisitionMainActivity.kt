/*
 * Holds composable lambdas as object fields, so each is created once when the object initializes
 * and is then reused. The content lambdas nest: themedContent wraps surfaceContent in WLePayTheme,
 * and surfaceContent fills the screen with a Surface on the background color before calling
 * navigation, which runs AcquisitionNavigation.
 */
package com.welsara.agent.acquisition

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.welsara.agent.acquisition.ui.screen.AcquisitionScreen
import com.welsara.agent.acquisition.ui.screen.ListScreen
import com.ls.common.theme.WLePayTheme

/**
 * Shared composable lambdas: the themed activity content and the navigation destinations.
 */
object ComposableSingletonsAcquisitionMainActivity {

    internal val navigation: @Composable () -> Unit =   {
        AcquisitionNavigation()
    }
    internal val surfaceContent: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background
        ) {
            navigation()
        }
    }
    internal val themedContent: @Composable () -> Unit = {
        WLePayTheme {
            surfaceContent()
        }
    }

    /**
     * Has the content type of NavGraphBuilder.composable and receives the back stack entry, which
     * neither destination body here reads.
     */
    internal val acquisition: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AcquisitionScreen()
    }

    internal val list : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ListScreen()
    }
}
