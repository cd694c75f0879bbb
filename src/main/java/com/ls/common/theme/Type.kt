/*
 * Font families built from the common module's pingfang and din font resources.
 */
package com.ls.common.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.ls.common.R

val pingFangFamily = FontFamily(Font(R.font.pingfang))
val dinFamily = FontFamily(Font(R.font.din))
