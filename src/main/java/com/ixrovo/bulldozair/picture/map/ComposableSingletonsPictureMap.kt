/*
 * Provides one reusable composable that draws a cluster item's picture as a 40dp map marker.
 */
package com.ixrovo.bulldozair.picture.map

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The marker image comes from the wrapped picture item's file.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-1`: @Composable (PictureClusterItem) -> Unit =
    { pictureMarker ->
        PictureMarker(
            modifier = Modifier.size(40.dp),
            file = pictureMarker.pictureItem.file,
        )
    }
