/*
 * Holds the date-time picker's button labels and empty slots as composable lambdas. Each is built
 * once by composableLambdaInstance and kept in an object field, so callers pass the same instance
 * on every recomposition instead of allocating a new lambda. The labels come in two cancel/confirm
 * pairs that differ only in the start padding on the second cancel label. The empty lambdas take
 * no scope parameter and draw nothing.
 */
package com.ls.common.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.theme.cfd9519
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt999

// Shared composable lambdas used by DateTimePicker.kt
object `ComposableSingletons$DateTimePickerKt` {
    /**
     * BoxScope content that draws the 取消 (cancel) label in txt999 at 14sp. The scope parameter is
     * ignored, so where the label sits depends on the caller's box.
     */
    internal var lambda_1: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(-279228635, false, @Composable { _: BoxScope ->
            Text(
                text = "取消",
                color = txt999,
                fontSize = 14.sp,
                fontFamily = pingFangFamily
            )
        }) as Function3<BoxScope, Composer, Int, Unit>

    /**
     * Confirm label (确定) for the first pair, styled like lambda_1 but coloured cfd9519.
     */
    internal var lambda_2: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(-1109323805, false, @Composable { _: BoxScope ->
            Text(
                text = "确定",
                color = cfd9519,
                fontSize = 14.sp,
                fontFamily = pingFangFamily
            )
        }) as Function3<BoxScope, Composer, Int, Unit>

    // Empty content
    internal var lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(608438714, false, @Composable {
        }) as Function2<Composer, Int, Unit>

    /**
     * Same cancel label as lambda_1 but with 20dp start padding, so it sits inset from the start
     * edge of its box.
     */
    internal var lambda_4: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(144930871, false, @Composable { _: BoxScope ->
            Text(
                modifier = Modifier.padding(start = 20.dp),
                text = "取消",
                color = txt999,
                fontSize = 14.sp,
                fontFamily = pingFangFamily
            )
        }) as Function3<BoxScope, Composer, Int, Unit>

    /**
     * Same content as lambda_2 in its own instance, paired with the padded cancel label above.
     */
    internal var lambda_5: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(-262092615, false, @Composable { _: BoxScope ->
            Text(
                text = "确定",
                color = cfd9519,
                fontSize = 14.sp,
                fontFamily = pingFangFamily
            )
        }) as Function3<BoxScope, Composer, Int, Unit>

    // Empty content
    internal var lambda_6: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1090751618, false, @Composable {
        }) as Function2<Composer, Int, Unit>
}
