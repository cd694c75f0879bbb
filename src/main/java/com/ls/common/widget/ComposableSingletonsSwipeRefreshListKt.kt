/*
 * Holds the swipe-refresh list's composable lambdas: one lazy-list item that shows LoadingItem,
 * and two RowScope labels in white 16sp text. Each is built once by composableLambdaInstance and
 * cast to its Function3 shape, so the list and its buttons reuse the same instance across
 * recompositions.
 */
package com.ls.common.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ls.common.theme.pingFangFamily

// Shared composable lambdas used by SwipeRefreshList.kt
object `ComposableSingletons$SwipeRefreshListKt` {
    /**
     * Item content that ignores its LazyItemScope and just draws LoadingItem.
     */
    internal var lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1890861513, false, @Composable { _: LazyItemScope ->
            LoadingItem()
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Row content for a button labelled 重新加载 (reload), drawn in white on whatever background the
     * caller's button supplies.
     */
    internal var lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1482525843, false, @Composable { _: RowScope ->
            Text(
                text = "重新加载",
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = pingFangFamily
            )
        }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Row content labelled 重试 (retry), styled exactly like lambda_2.
     */
    internal var lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-920099894, false, @Composable { _: RowScope ->
            Text(
                text = "重试",
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = pingFangFamily
            )
        }) as Function3<RowScope, Composer, Int, Unit>
}
