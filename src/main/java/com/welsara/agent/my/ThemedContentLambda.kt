/*
 * Renders the content held in MyMainActivityKt.lambda_2 inside WLePayTheme.
 */
package com.welsara.agent.my

import androidx.compose.runtime.Composable

import com.ls.common.theme.WLePayTheme

object ThemedContentLambda {
    @Composable
    operator fun invoke() {
        WLePayTheme(content = MyMainActivityKt.lambda_2)
    }
}
