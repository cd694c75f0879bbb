package com.ixdevo.wlepay

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat

/**
 * The launcher activity: draws edge to edge and shows the app's Compose root. AppNavigation lives in
 * AppNavigation.kt: the Compose compiler's lambda holder for a MainActivity.kt with lambdas would take
 * the JVM name of ComposableSingletons.MainActivityKt.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent(content = ComposableSingletons.MainActivityKt.scaledContent)
    }
}
