/*
 * Draws a right-pointing arrow for a folder row and turns it a quarter turn when the node is open,
 * so an opened folder shows the arrow pointing down.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

internal class FolderItemArrowIcon(
    private val item: BBTreeNode,
) {
    @Composable
    operator fun invoke() {
        // The target is 90 degrees when isOpened is true and 0 otherwise, and it is re-read on
        // each recomposition. A change animates from the current angle rather than jumping.
        val rotation by animateFloatAsState(
            targetValue = if (item.isOpened) 90f else 0f,
            label = "rotation",
        )
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.graphicsLayer {
                rotationZ = rotation
            },
        )
    }
}
