package com.ixnotix.showcaseview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.ixnotix.showcaseview.highlight.ShowcaseHighlight

/***
 * Showcase View dialog to give introduction to a view or part of a view.
 * @param visible Controls if the dialog is visible or not.
 * @param targetCoordinates view to focus on. Can be any composable.
 * @param position Top/Bottom position of the ShowcaseView dialog relative to the target view. Default choice is based on the target's location on the screen.
 * @param alignment Start/End/CenterHorizontal position of the ShowcaseView dialog relative to the target view. Default choice is based on the target's location on the screen.
 * @param animationDuration Optional Duration of fade in/out.
 * @param onDisplayStateChanged Optional callback invoked when ShowcaseView appears or disappears. This will not happen until the animation is done.
 * @param highlight Optional highlight style. Rectangular by default
 * @param backgroundAlpha Optional alpha value of the background.
 * @param dialog Composable to show as the ShowcaseView dialog
 */
@Composable
fun ShowcaseView(
    visible: Boolean,
    targetCoordinates: LayoutCoordinates,
    position: ShowcasePosition = ShowcasePosition.Default,
    alignment: ShowcaseAlignment = ShowcaseAlignment.Default,
    animationDuration: AnimationDuration = AnimationDuration.Default,
    onDisplayStateChanged: (state: ShowcaseDisplayState) -> Unit = {},
    highlight: ShowcaseHighlight = ShowcaseHighlight.Rectangular(),
    backgroundAlpha: BackgroundAlpha = BackgroundAlpha.normal,
    dialog: @Composable (highlightBounds: Rect) -> Unit
) {
    // Starts hidden so a first composition with visible = true fades in instead of appearing at
    // once.
    val transitionState = remember { MutableTransitionState(false) }
    val highlightProperties = highlight.create(targetCoordinates)

    AnimatedVisibility(
        visibleState = transitionState,
        enter = fadeIn(animationSpec = tween(durationMillis = animationDuration.enterMillis)),
        exit = fadeOut(animationSpec = tween(durationMillis = animationDuration.exitMillis)),
    ) {
        Box {
            ShowcaseBackground(
                coordinates = targetCoordinates,
                backgroundAlpha = backgroundAlpha,
                drawHighlight = highlightProperties.drawHighlight
            )
            ShowcaseDialog(
                targetRect = targetCoordinates.boundsInRoot(),
                position = position,
                alignment = alignment,
                highlightBounds = highlightProperties.highlightBounds,
                content = dialog,
            )
        }
    }
    // Visibility goes through the transition state, so every change of visible runs the fade
    // rather than switching instantly.
    LaunchedEffect(visible) { transitionState.targetState = visible }
    // Keyed on isIdle, so the callback only fires once a fade has finished. On first composition
    // the state is already idle with target false, so Disappeared is reported once before anything
    // is shown.
    LaunchedEffect(transitionState.isIdle) {
        if (transitionState.isIdle) {
            if (transitionState.targetState) {
                onDisplayStateChanged(ShowcaseDisplayState.Appeared)
            } else {
                onDisplayStateChanged(ShowcaseDisplayState.Disappeared)
            }
        }
    }
}

@Composable
private fun ShowcaseBackground(
    coordinates: LayoutCoordinates,
    backgroundAlpha: BackgroundAlpha,
    drawHighlight: (DrawScope, LayoutCoordinates) -> Unit
) {
    // draw full screen background and use graphicsLayer so that it has its own render layer
    Canvas(modifier = Modifier
        .fillMaxSize()
        .graphicsLayer(alpha = backgroundAlpha.value)) {
        // The layer alpha applies to this rect, so it is drawn opaque and the black ends at value.
        drawRect(
            color = Color.Black,
            size = Size(size.width, size.height),
        )

        // draw transparent highlight
        drawHighlight(this, coordinates)
    }
}

@Composable
private fun ShowcaseDialog(
    targetRect: Rect,
    position: ShowcasePosition,
    alignment: ShowcaseAlignment,
    highlightBounds: Rect,
    content: @Composable (Rect) -> Unit
) {
    // Offsets start at zero, so the dialog is first placed at the origin and then moved once its
    // size is measured.
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }

    // Screen size is converted to pixels so it can be compared with root bounds.
    val screenHeight = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
    val screenWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    val verticalSpacer = with(LocalDensity.current) { 16.dp.toPx() }

    Box(
        Modifier
            .offset(x = offsetX.toDp(), y = offsetY.toDp())
            .onGloballyPositioned { coordinates ->
                val height = coordinates.size.height
                // var because CenterHorizontal halves it before use.
                var width = coordinates.size.width

                // horizontal alignment
                offsetX = when(alignment) {
                    ShowcaseAlignment.Start -> highlightBounds.left
                    ShowcaseAlignment.End -> {
                        highlightBounds.right - width
                    }
                    ShowcaseAlignment.CenterHorizontal -> {
                        // For example, width 200 and a highlight centre at x 500 give offsetX 400,
                        // centring the dialog on the highlight.
                        width /= 2 // use middle point instead
                        highlightBounds.center.x - width
                    }
                    ShowcaseAlignment.Default -> {
                        // Targets right of the middle get the dialog's right edge aligned with the
                        // highlight's, so it grows leftward and stays on screen.
                        if (highlightBounds.center.x > screenWidth / 2) { // middle of screen in pixels
                            highlightBounds.right - width
                        } else {
                            highlightBounds.left
                        }
                    }
                }

                // vertical position
                offsetY = when(position) {
                    ShowcasePosition.Top -> {
                        // Subtracting the dialog height puts its bottom edge one spacer above the
                        // highlight.
                        highlightBounds.top - verticalSpacer - height
                    }
                    ShowcasePosition.Bottom -> {
                        highlightBounds.bottom + verticalSpacer
                    }
                    ShowcasePosition.Default -> {
                        // Uses the target's centre, not the highlight's, and the target must be
                        // more than one spacer below the middle before the dialog goes above it.
                        if (targetRect.center.y > screenHeight / 2 + verticalSpacer) { // middle of screen in pixels
                            highlightBounds.top - verticalSpacer - height
                        } else {
                            // below target
                            highlightBounds.bottom + verticalSpacer
                        }
                    }
                }
            },
    ) {
        content(highlightBounds)
    }
}

/**
 * Converts a pixel value to Dp with the current density, so it can only be called from composable
 * code.
 */
@Composable
fun Float.toDp() = with(LocalDensity.current) { toDp() }
