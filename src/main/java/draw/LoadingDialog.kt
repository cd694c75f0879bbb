package draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** The loading dialog's drawing: a ring with an open arc in the middle of the canvas. */
class LoadingDialog {
    fun draw(scope: DrawScope) = with(scope) {
        // The radius is a tenth of the shorter side: a 200×300 canvas gives radius 20, a 40×40 box
        // and a 5-wide stroke.
        val radius = size.minDimension / 10
        // Starting at the top, the arc sweeps 270° clockwise, leaving a quarter gap.
        drawArc(
            Color(0xFFFD9519), startAngle = -90f, sweepAngle = 270f, useCenter = false,
            topLeft = Offset(center.x - radius, center.y - radius), size = Size(radius * 2, radius * 2),
            style = Stroke(width = radius / 4)
        )
    }
}
