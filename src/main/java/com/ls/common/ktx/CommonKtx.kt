/*
 * Compose modifier extensions that make elements clickable with either no visual feedback or a
 * ShapeIndication, plus a navigation helper that resets the back stack. Each modifier creates its
 * own MutableInteractionSource inside composed, so every element keeps its source across
 * recompositions.
 */
package com.ls.common.ktx

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * Passing a null indication removes the press ripple, while the click still fires.
 */
fun Modifier.clickableNotBg(onClick: () -> Unit) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )
}

fun Modifier.clickableShape(
    radius: Dp = 4.dp,
    enable: Boolean = true,
    onClick: () -> Unit
) = composed {
    val indication = null
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interactionSource,
        indication = indication,
        onClick = onClick
    )
}

fun Modifier.clickableKeyboard(
    radius: Dp = 4.dp,
    enable: Boolean = true,
    onClick: () -> Unit
) = composed {
    val indication = ShapeIndication(radius)
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interactionSource,
        indication = indication,
        onClick = onClick
    )
}

/**
 * Pops every destination up to and including the current start, then makes route the new start, so
 * pressing back from it leaves the graph.
 */
internal fun NavHostController.navigateAndClean(route: String) {
    this.navigate(route) {
        popUpTo(graph.startDestinationId) {
            this.inclusive = true
        }
    }
    this.graph.setStartDestination(route)
}
