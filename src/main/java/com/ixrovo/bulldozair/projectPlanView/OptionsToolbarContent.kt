/*
 * Draws the options toolbar as a row of white text buttons for status, tags and assignees, with an
 * overflow icon button pushed to the far end. Each button only forwards its click to the lambda
 * given to the constructor, so the caller decides what each choice does.
 */
package com.ixrovo.bulldozair.projectPlanView

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class OptionsToolbarContent(
    private val onStatusButtonClicked: () -> Unit,
    private val onTagsButtonClicked: () -> Unit,
    private val onAssigneesButtonClicked: () -> Unit,
    private val onMoreButtonClicked: () -> Unit
) {
        // Content of the options toolbar card
        @Composable
        operator fun invoke(
            cardScope: ColumnScope,
        ) {
            // Top alignment lines up the tops of the text buttons and the icon button when their
            // heights differ.
            Row(
                Modifier.padding(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The white content color replaces the default button tint on every button in this
                // row.
                TextButton(
                    onClick = onStatusButtonClicked,

                    colors = ButtonDefaults.textButtonColors(
                        contentColor = Color.White
                    )
                ) { Text("Status") }
                TextButton(
                    onClick = onTagsButtonClicked,
                    colors = ButtonDefaults.textButtonColors(contentColor = Color.White)
                ) { Text("Tags") }
                TextButton(
                    onClick = onAssigneesButtonClicked,
                    colors = ButtonDefaults.textButtonColors(contentColor = Color.White)
                ) { Text("Assignees") }
                // A weight of 1 with fill set to true makes the spacer take all leftover width, so
                // the more button sits at the end of the row.
                Spacer(Modifier.weight(1f, true))
                // Accessibility services read the icon's description string for this button.
                IconButton(
                    onClick = onMoreButtonClicked,
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = Color.White
                    )
                ) { Icon(Icons.Filled.MoreVert, "teak toolbar menu") }
            }

    }


}
