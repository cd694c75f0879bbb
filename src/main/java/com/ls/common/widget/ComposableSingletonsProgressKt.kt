package com.ls.common.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas used by Progress.kt
object `ComposableSingletons$ProgressKt` {
    // Empty content
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(607184529, false, @Composable {
        }) as Function2<Composer, Int, Unit>
}
