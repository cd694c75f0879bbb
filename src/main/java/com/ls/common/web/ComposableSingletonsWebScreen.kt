/*
 * Holds three composable lambdas, each built once and reused. Two draw inside a BoxScope: a 14sp
 * purple text label and an 18dp share image. The third is a navigation destination body. It reads
 * the "url" argument from the back stack entry and passes it to SimpleWebScreen. If there are no
 * arguments or no "url" key, it draws nothing.
 */
package com.ls.common.web

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry

import com.ls.common.R
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.purple500

/**
 * Each val is set once when the object is initialized, so every caller gets the same lambda
 * instance instead of a new one per composition.
 */
internal object ComposableSingletonsWebScreenKt {
  // Label of the feedback button
  internal val feedbackLabel: @Composable BoxScope.() -> Unit = {
    Text(text = "我的反馈", color = purple500, fontSize = 14.sp, fontFamily = pingFangFamily)
  }

  // Icon of the share button
  internal val shareIcon: @Composable BoxScope.() -> Unit = {
    Image(painter = painterResource(id = R.mipmap.icon_share), contentDescription = "分享",
        modifier = Modifier.size(18.dp))
  }

  // Navigation destination that opens the url argument in a simple web screen
  internal val simpleWeb: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    it.arguments?.getString("url")?.let { url -> SimpleWebScreen(url) }
  }
}
