package com.ixnotix.dialog.arrow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * [ArrowDialog] is a composable dialog containing a content composable that has a pointer which is pointed to a
 * target composable. Use this composable when you want to have a tooltip-like experience.
 * The pointer will be added to top or bottom of the content.
 * @param targetRect represents boundaries of target composable on the screen in pixel unit.
 * @param modifier is a composable modifier which can be used to modify some properties of this composable.
 * @param pointerColor lets you modify your pointer color
 * @param pointerSize lets you modify your pointer size
 * @param content represents the content composable, aka the composable which has the pointer.
 */
@Composable
fun ArrowDialog(
    targetRect: Rect,
    modifier: Modifier = Modifier,
    pointerColor: Color = ArrowDialogDefaults.pointerColor,
    pointerSize: Dp = ArrowDialogDefaults.pointerSize,
    content: @Composable (pointerColor: Color) -> Unit
) {
    // Root-relative top-left of the dialog in pixels; zero until the first layout pass reports it.
    val dialogOffsetX = remember { mutableIntStateOf(0) }
    val dialogOffsetY = remember { mutableIntStateOf(0) }
    Box(modifier = modifier.onGloballyPositioned {
        val position = it.boundsInRoot()
        dialogOffsetX.intValue = position.left.toInt()
        dialogOffsetY.intValue = position.top.toInt()
    }) {
        // A dialog top above the target's centre means the target lies below, so the pointer goes
        // at the bottom.
        val alignment = if (dialogOffsetY.intValue < targetRect.center.y) {
            Alignment.BottomStart
        } else {
            Alignment.TopStart
        }
        val halfPointerSize = pointerSize / 2

        // A square rotated 45 degrees, offset to centre on the target's x. Example: centre 300px,
        // dialog left 100px, density 2 gives 100dp minus 11dp, so 89dp.
        Box(modifier = Modifier
            .align(alignment)
            .offset(x = (targetRect.center.x - dialogOffsetX.intValue)
                .toDp() - halfPointerSize)
            .size(pointerSize)
            .rotate(45f)
            .background(
                pointerColor
            ))
        // Moving content half a pointer toward the pointer leaves half the rotated square showing
        // as the tip.
        Box(Modifier.offset(
            y = when (alignment) {
                Alignment.BottomStart -> -halfPointerSize
                else -> halfPointerSize
            }
        )) {
            content(pointerColor)
        }
    }
}

/**
 * Composable only so it can read the current density.
 */
@Composable
private fun Float.toDp(): Dp {
    val density = LocalDensity.current
    return with(density) { this@toDp.toDp() }
}
