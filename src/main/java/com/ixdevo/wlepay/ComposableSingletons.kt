/*
 * Builds the activity's root composable as a chain of stored lambdas, each passing the next one in
 * as content, and also holds the two navigation destination bodies. scaledContent is the entry
 * point: it overrides the density, then theme, system-bar setup and surface wrap the app shell
 * that hosts AppNavigation. splash and main receive the back-stack entry as their parameter.
 */
package com.ixdevo.wlepay

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.navigation.NavBackStackEntry
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ls.common.BaseMainApp
import com.ls.common.theme.WLePayTheme
import com.ixdevo.wlepay.ui.screen.MainScreen
import com.ixdevo.wlepay.ui.screen.SplashScreen

object ComposableSingletons {

    /**
     * The lambdas nest from the outside in: scaledContent (density), then themedContent (theme),
     * surfaceContent (status bar and surface), appContent (BaseMainApp) and navigation, so every
     * inner layer sees the scaled density and the theme.
     */
    object MainActivityKt {
        val navigation: @Composable() () -> Unit = { AppNavigation() }

        val appContent: @Composable() () -> Unit = { BaseMainApp(navigation)}

        /**
         * The status bar is made transparent, with dark icons whenever the theme's colors are
         * light, and the Surface fills the screen with the theme background behind the app
         * content.
         */
        val surfaceContent: @Composable() () -> Unit = {
            val systemUiController = rememberSystemUiController()
            systemUiController.setStatusBarColor(
                color = Color.Transparent,
                darkIcons = MaterialTheme.colors.isLight
            )
            Surface(
                Modifier.fillMaxSize(),
                color = MaterialTheme.colors.background,
                content = appContent
            )
        }

        val themedContent : @Composable() () -> Unit = {
            WLePayTheme(false, surfaceContent)
        }

        /**
         * On a screen 1080 px wide, proportion is 1080 / 375 = 2.88, so one dp becomes 2.88 px and
         * a 375 dp layout spans the full width; the current fontScale is carried over so sp text
         * still follows the system font size.
         */
        val scaledContent: @Composable() () -> Unit = {
            val mContext = LocalContext.current
            val displayMetrics = mContext.resources.displayMetrics
            val fontScale = LocalDensity.current.fontScale
            val width = displayMetrics.widthPixels
            // scale the density so the screen width maps to 375 dp
            val proportion = width.toFloat() / 375f
            CompositionLocalProvider(
                LocalDensity provides Density(
                    proportion,
                    fontScale
                ),
                content = themedContent
            )
        }

        val splash: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
            SplashScreen()
        }

        /**
         * The "route" argument is read as an Int and passed on as a string; Bundle.getInt gives 0
         * for an absent key, and a null arguments bundle draws nothing.
         */
        val main: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
            val url = it.arguments?.getInt("route")?.toString()
            url?.let {
                MainScreen(url)
            }

        }

    }


}
