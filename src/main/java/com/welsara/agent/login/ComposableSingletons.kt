/*
 * Builds the login screen from three nested composable lambdas. lambda3 wraps lambda2 in
 * WLePayTheme. lambda2 sets a transparent status bar and fills the screen with a background
 * Surface. That Surface shows lambda1, which runs LoginNavigation with an empty callback.
 */
package com.welsara.agent.login

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ls.common.theme.WLePayTheme

object ComposableSingletons {
    object LoginMainActivityKt {
     val lambda1: @Composable (() -> Unit) = {
         LoginNavigation({

         })
        }
    /**
     * Dark status-bar icons follow MaterialTheme.colors.isLight, read from the theme that lambda3
     * provides.
     */
    val lambda2: @Composable (() -> Unit) = {
            rememberSystemUiController().setStatusBarColor(
                Color.Transparent,
                MaterialTheme.colors.isLight
            )
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colors.background,
                content = lambda1
            )
        }
    val lambda3: @Composable (() -> Unit) = {
            WLePayTheme(content = lambda2)
        }
    }
}
