/*
 * Two composable close icons for notice dialogs, each drawing the close_icon image at 16 dp inside
 * a BoxScope.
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

val noticeCloseIcon1: @Composable BoxScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.mipmap.close_icon),
        contentDescription = "",
        modifier = Modifier.size(16.dp)
    )
}

/**
 * Same image, size and empty description as noticeCloseIcon1; only the name differs.
 */
val noticeCloseIcon2: @Composable BoxScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.mipmap.close_icon),
        contentDescription = "",
        modifier = Modifier.size(16.dp)
    )
}
