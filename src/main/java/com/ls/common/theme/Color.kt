package com.ls.common.theme

import androidx.compose.ui.graphics.Color

val purple200 = Color(0xFFBB86FC)
val purple500 = Color(0xFF6200EE)
val purple700 = Color(0xFF3700B3)

/** Text greys, by their hex. */
val txt333 = Color(0xFF333333)
val txt666 = Color(0xFF666666)
val txt999 = Color(0xFF999999)
val txtCCC = Color(0xFFCCCCCC)
val c3c3c3c = Color(0xFF3C3C3C)
/**
 * These three names share values with txt333 and txt999 but are separate constants, so each one
 * must be changed on its own.
 */
val CommonTextColor1 = Color(0xFF333333)
val colorAuxiliaryHint = Color(0xFF999999)
val labelSrcColor = Color(0xFF999999)

/** The brand orange and yellow, a red, and a blue, by their hex. */
val cfd9519 = Color(0xFFFD9519)
val CFCC91A = Color(0xFFFCC91A)
val cff3b30 = Color(0xFFFF3B30)
val C27499D = Color(0xFF27499D)
val blueColor = Color(0xFF2F7BF6)
/**
 * Refers to cfd9519 itself, so it follows any change to that colour.
 */
val selectColor = cfd9519

val lineColor = Color(0xFFEEEEEE)
val bgColor = Color(0xFFF5F5F5)

/** The gradient buttons: start and end, and a plain button's background. */
val btnSColor = Color(0xFFFCC91A)
val btnEColor = Color(0xFFFD9519)
val btnBg = Color(0xFFFFF4E5)
/**
 * The gradient runs from yellow to orange, the same values as CFCC91A and cfd9519.
 */
val gradientColors55 = listOf(btnSColor, btnEColor)
