/*
 * Close icon for the update dialog, drawn in a BoxScope as the close_icon image at 16 dp, matching
 * the notice dialog icons.
 */
package com.ls.common.widget.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ls.common.R

val updateCloseIcon: @Composable BoxScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.mipmap.close_icon),
        contentDescription = "",
        modifier = Modifier.size(16.dp)
    )
}
