/*
 * Builds two reusable Compose pieces: an empty-state placeholder that shows an image above a
 * message near the top of its parent, and a heading row that pairs a theme-primary title with a
 * smaller theme-secondary subheading. Both take their colors from MaterialTheme and their font
 * from pingFangFamily. The two functions share no state and can be called in any order.
 */
package com.ls.common.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.R
import com.ls.common.theme.pingFangFamily

@Composable
fun NullBox(@DrawableRes id: Int = R.mipmap.null_p_msg, title: String = "您还没有相关记录哦", halfTop: Boolean = false) {
    // fillMaxSize with TopCenter centers the content across the parent's full width, and halfTop
    // cuts the top offset from 100.dp to 50.dp.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = if (halfTop) 50.dp else 100.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // The image slot is fixed at 206 by 135 dp, and ContentScale.Inside shrinks larger
            // drawables to fit but never enlarges smaller ones.
            Image(painterResource(id), contentDescription = "null", Modifier.size(206.dp, 135.dp), contentScale = ContentScale.Inside)
            Spacer(Modifier.height(12.dp))
            Text(title, color = MaterialTheme.colors.secondary, fontSize = 14.sp, fontFamily = pingFangFamily)
        }
    }
}

@Composable
fun CommonTitle(title: String, subhead: String = "", fontWeight: FontWeight = FontWeight.Medium, fontSize: TextUnit = 14.sp) {
    // Only the title carries the 20.dp start inset, and the subheading follows it after the
    // spacer.
    Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        /* 常规标题 */
        Text(
            title,
            Modifier.padding(start = 20.dp),
            color = MaterialTheme.colors.primary,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = pingFangFamily
        )
        // The spacer and subheading are laid out even when subhead is left at its empty default,
        // so the 8.dp gap after the title remains.
        Spacer(modifier = Modifier.width(8.dp))
        /* 常规副标题 */
        Text(
            subhead,
            color = MaterialTheme.colors.secondary,
            fontSize = 12.sp,
            fontFamily = pingFangFamily
        )
    }
}
