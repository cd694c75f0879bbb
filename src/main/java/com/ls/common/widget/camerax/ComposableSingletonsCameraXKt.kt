/*
 * Holds composable lambdas as properties of a singleton object, so callers get the same lambda
 * instance each time rather than a new one per use; each lambda draws one bundled mipmap image.
 */
package com.ls.common.widget.camerax

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ls.common.R

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsCameraXKt {
    /**
     * 闭包
     */
    val closeIcon: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(id = R.mipmap.camera_close),
                contentDescription = "",
            )
        }

    /**
     * Built like closeIcon but draws the camera_take image; the empty contentDescription gives the
     * image no text label.
     */
    val takeIcon: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(id = R.mipmap.camera_take),
                contentDescription = "",
            )
        }
}
