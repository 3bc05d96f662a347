/*
 * Draws a round violet add button on the project screen and hands each tap to the supplied
 * callback. It is built from four flags plus the handler and keeps no state, so each call to
 * invoke checks the flags again.
 */
package com.ixrovo.bulldozair.project

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.ixrovo.bulldozair.R

class ProjectScreenFab(
    private val isSelector: Boolean,
    private val selectMode: Boolean,
    private val projectCreation: Boolean,
    private val projectModification: Boolean,
    private val onFABClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // If any one flag is true, nothing is drawn: for example, selectMode = true with the other
        // three false emits no button at all.
        if (
            !isSelector &&
            !selectMode &&
            !projectCreation &&
            !projectModification
        ) {
            FloatingActionButton(
                onClick = {
                    onFABClick()
                },
                shape = CircleShape,
                containerColor = colorResource(R.color.violet),
                contentColor = Color.White,
                content = {
                    Icon(Icons.Default.Add, "Localized description")
                }

            )
        }
    }
}
