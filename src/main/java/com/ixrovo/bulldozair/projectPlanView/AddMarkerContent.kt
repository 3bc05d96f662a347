/*
 * Builds a marker's Pin content from a positionable and the view model's last status, selection
 * and movable marker. The explicit non-null checks on the last-status and movable flags matter: a
 * null positionable with a null status or movable id would otherwise match, because null equals
 * null.
 */
package com.ixrovo.bulldozair.projectPlanView

import androidx.compose.runtime.Composable
import com.ixrovo.bulldozair.Pin
import com.ixrovo.bulldozair.data.Positionable

/**
 * A null positionable draws a pin in the fallback color, with no number, never movable or last status.
 */
fun addMarkerContent(
    positionable: Positionable?,
    viewModel: ProjectPlanViewViewModel,
    finalIsNew: Boolean
): @Composable () -> Unit = {
    Pin(
        color = positionable?.color ?: "#8da3a5",
        number = positionable?.note?.number,
        isLastStatus = (positionable != null && positionable.note?.projectNoteStatus?.guid == viewModel.lastProjectNoteStatus?.guid),
        isSelected = positionable?.guid in viewModel.selectedMarkerIds,
        isMovable = (positionable != null && positionable.guid == viewModel.movableMarkerId),
        isNewMarker = finalIsNew
    )
}

/**
 * Builds the content lambda and invokes it at once within this composition.
 */
@Composable
fun MarkerLayout(positionable: Positionable?, newMarker: Boolean, viewModel: ProjectPlanViewViewModel) =
    addMarkerContent(positionable, viewModel, newMarker)()
