/*
 * Draws a small round floating button with an add icon that runs the caller's click callback.
 * After every layout pass it writes the button's center, in root coordinates, into a state holder
 * the caller owns, so other UI can position itself relative to the button. Being an extension on
 * AnimatedVisibilityScope, it can only be called inside animated-visibility content.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R

@Composable
fun AnimatedVisibilityScope.FormFab(
    onFormFABClick: () -> Unit,
    formFABPosition: MutableState<Offset>
) {
    FloatingActionButton(
        onClick = onFormFABClick,
        modifier = Modifier
            .size(
                size = 40.dp
            )
            .onGloballyPositioned {
                // Keep track of the button's center on screen
                formFABPosition.value = it
                    .boundsInRoot()
                    .center
            }
            ,
        shape = CircleShape,
        containerColor = colorResource(
            id = R.color.vert
        ),
        contentColor = colorResource(
            id = R.color.almost_black
        )
    ) {
        Icon(
            painter = painterResource(
                id = R.drawable.add
            ),
            contentDescription = What.Settings,
            modifier = Modifier
                .size(
                    35.dp
                )
        )
    }
}
