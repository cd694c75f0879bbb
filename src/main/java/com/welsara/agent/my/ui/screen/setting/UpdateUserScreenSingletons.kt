/*
 * Holds one shared composable that draws R.mipmap.remove_user as a fixed 18 by 18 dp icon within a
 * BoxScope.
 */
package com.welsara.agent.my.ui.screen.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welsara.agent.my.R

/**
 * Button icon content for UpdateUserScreen.
 */
object `ComposableSingletons$UpdateUserScreenKt` {
    /**
     * ContentScale.Fit keeps the image's aspect ratio inside the square, so a non-square bitmap is
     * letterboxed rather than cropped.
     */
    internal val `lambda-1`: (@Composable BoxScope.() -> Unit) = {
    Image(
        painter = painterResource(id = R.mipmap.remove_user),
        contentDescription = "more",
        modifier = Modifier.size(18.dp, 18.dp),
        contentScale = ContentScale.Fit
    )
}
}
