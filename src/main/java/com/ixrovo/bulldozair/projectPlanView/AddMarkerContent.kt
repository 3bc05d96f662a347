package com.ixrovo.bulldozair.projectPlanView

import androidx.compose.runtime.Composable
import com.ixrovo.bulldozair.Pin
import com.ixrovo.bulldozair.data.Positionable

/**
 * A null rest draws a pin in the fallback color, with no number, never movable or last status.
 */
fun addMarkerContent(
    rest: Positionable?,
    viewModel: ProjectPlanViewViewModel,
    finalIsNew: Boolean
): @Composable () -> Unit = {
    Pin(
        color = rest?.color ?: "#8da3a5",
        number = rest?.note?.number,
        isLastStatus = (rest != null && rest.note?.projectNoteStatus?.guid == viewModel.lastProjectNoteStatus?.guid),
        isSelected = rest?.guid in viewModel.selectedMarkerIds,
        isMovable = (rest != null && rest.guid == viewModel.movableMarkerId),
        isNewMarker = finalIsNew
    )
}

@Composable
fun MarkerLayout(positionable: Positionable?, newMarker: Boolean, viewModel: ProjectPlanViewViewModel) =
    addMarkerContent(positionable, viewModel, newMarker)()
