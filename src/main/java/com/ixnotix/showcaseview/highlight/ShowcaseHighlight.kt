/*
 * Builds the highlight a showcase cuts into its background for a target. create pairs a draw
 * function with the target's bounds in root coordinates. Rectangular, the only highlight here,
 * erases the target's bounding box from what is already drawn.
 */
package com.ixnotix.showcaseview.highlight

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

class ShowcaseHighlightProperties(
    val drawHighlight: (DrawScope, LayoutCoordinates) -> Unit,
    val highlightBounds: Rect
)

sealed class ShowcaseHighlight {
    abstract fun create(targetCoordinates: LayoutCoordinates): ShowcaseHighlightProperties

    /** Clears the target's bounding rectangle out of the showcase background. */
    class Rectangular : ShowcaseHighlight() {
        /**
         * highlightBounds is measured once from the coordinates given to create. drawHighlight
         * re-reads bounds from the coordinates passed at draw time. BlendMode.Clear erases to
         * transparent, so the black color has no visible effect.
         */
        override fun create(targetCoordinates: LayoutCoordinates) = ShowcaseHighlightProperties(
            drawHighlight = { scope, coordinates ->
                val bounds = coordinates.boundsInRoot()
                scope.drawRect(Color.Black, topLeft = bounds.topLeft, size = bounds.size, blendMode = BlendMode.Clear)
            },
            highlightBounds = targetCoordinates.boundsInRoot()
        )
    }
}
