/*
 * Provides a Compose indication that darkens a pressed element. Its node collects the element's
 * interactions and redraws whenever one arrives.
 */
package com.ls.common.ktx

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

/** Press feedback: a translucent rounded rectangle of [radius] over the pressed element. */
data class ShapeIndication(val radius: Dp) : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode = object : Modifier.Node(), DrawModifierNode {
        var pressed = false

        override fun onAttach() {
            // The node's coroutine scope is cancelled on detach, which ends the collection.
            coroutineScope.launch {
                interactionSource.interactions.collect {
                    // Any interaction other than a Press, such as a release or a cancel, clears
                    // the flag, so the overlay lasts only until the next interaction.
                    pressed = it is PressInteraction.Press
                    invalidateDraw()
                }
            }
        }

        override fun ContentDrawScope.draw() {
            drawContent()
            // Drawn after the content so it sits on top, as 10% black with the same corner radius.
            if (pressed) drawRoundRect(Color.Black.copy(alpha = 0.1f), cornerRadius = CornerRadius(radius.toPx()))
        }
    }
}
