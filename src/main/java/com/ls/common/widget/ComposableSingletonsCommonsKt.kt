package com.ls.common.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ls.common.R

// Shared composable lambdas used by Commons.kt
object `ComposableSingletons$CommonsKt` {
    // Close icon content of a SimpleButton
    internal var lambda_1: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(1089310944, false, @Composable { _: BoxScope ->
            Image(
                painter = painterResource(id = R.mipmap.close_icon),
                contentDescription = "",
                modifier = Modifier.size(16.dp, 16.dp),
                contentScale = ContentScale.Fit
            )
        }) as Function3<BoxScope, Composer, Int, Unit>
}
