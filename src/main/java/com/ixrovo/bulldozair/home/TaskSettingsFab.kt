/*
 * Draws a small grey round button with a checklist icon that runs the caller's click callback, and
 * overlays a count pill on it when taskSettingsCount is positive. After each layout, the button's
 * center in root coordinates is written to a caller-owned state, the same way the form button
 * reports its position. The function must be called within an AnimatedVisibilityScope.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.NotificationPill
import com.ixrovo.bulldozair.R

@Composable
fun AnimatedVisibilityScope.TaskSettingsFab(
    onTaskSettingsFABClick: () -> Unit,
    taskSettingsCount: Int,
    taskSettingsFABPosition: MutableState<Offset>
) {
    // The Box sizes to the button, so the pill aligned BottomEnd sits on the button's lower-right
    // corner. Because the pill comes later, it is drawn above the button.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        FloatingActionButton(
            onClick = onTaskSettingsFABClick,
            modifier = Modifier
                .size(
                    size = 40.dp
                )
                .onGloballyPositioned {
                    // Keep track of the button's center on screen
                    taskSettingsFABPosition.value = it
                        .boundsInRoot()
                        .center
                }
                ,
            shape = CircleShape,
            containerColor = colorResource(
                id = R.color.grey_light
            ),
            contentColor = colorResource(
                id = R.color.almost_black
            )
        ) {
            Icon(
                painter = painterResource(
                    id = R.drawable.checklist
                ),
                contentDescription = What.Settings,
                modifier = Modifier
                    .size(
                        35.dp
                    )
            )
        }
        // A count of zero or less hides the pill entirely rather than showing 0.
        if( taskSettingsCount > 0 ) {
            NotificationPill(
                modifier = Modifier
                    .align(
                        alignment = Alignment.BottomEnd
                    ),
                number = taskSettingsCount
            )
        }
    }
}
