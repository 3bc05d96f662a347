/*
 * Outlines a circle sized to the width, with a concave bite on its left edge where an equal circle
 * placed 0.8 widths further left would overlap it; the height is not used.
 */
package com.ixrovo.bulldozair

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class StackCutOutShape: Shape {
    private var path = Path()

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // A fresh Path on each call stops earlier outlines from piling up in one path.
        path = Path()
        path.apply {
            arcTo(
                rect = Rect(
                    center = Offset(size.width / 2, size.width / 2),
                    radius = size.width / 2
                ),
                startAngleDegrees = 217f,
                sweepAngleDegrees = 286f,
                forceMoveTo = false
            )
            // For width 100 the bite circle is centred at (-30, 50); its arc runs from about
            // (10.4, 79.4), beside the first arc's end near (10.1, 80.1), up to about (10.4,
            // 20.6), and close() then joins it back to the start.
            arcTo(
                rect = Rect(
                    center = Offset((-size.width / 2) + (size.width / 5), size.width / 2),
                    radius = size.width / 2
                ),
                startAngleDegrees = 36f,
                sweepAngleDegrees = -72f,
                forceMoveTo = false
            )
            close()
        }

        return Outline.Generic(path)
    }
}
