/*
 * Wraps content in MaterialTheme with the light palette unless darkTheme is passed as true; the
 * system's dark setting is not read here.
 */
package com.ls.common.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable


/**
 * The primary colour is the dark text grey rather than a brand colour.
 */
private val LightColors = lightColors(primary = txt333, primaryVariant = purple700, secondary = txt999, background = bgColor)
private val DarkColors = darkColors(primary = txtCCC, primaryVariant = purple700, secondary = txt999)

@Composable
fun WLePayTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    MaterialTheme(colors = if (darkTheme) DarkColors else LightColors, content = content)
}
