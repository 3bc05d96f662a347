/*
 * Lays out a centred column of up to three floating action buttons: task settings, form and a
 * primary one. Each button has its own visibility flag and slides and fades in and out. A caller
 * builds the class with the flags, click callbacks and position states, then invokes it as a
 * composable. The position states are passed on to the buttons, and the primary button writes its
 * centre, in root coordinates, into its state after layout. The primary button's icon depends on
 * the current tab index.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.home.activity.HomeActivity

internal class HomeScreenColumn(
    val showTaskSettingsFab: Boolean,
    val showFormFab: Boolean,
    val showPrimaryFab: Boolean,
    val onTaskSettingsFabClick: () -> Unit,
    val taskSettingsCount: Int,
    val taskSettingsFabPosition: MutableState<Offset>,
    val onFormFabClick: () -> Unit,
    val formFabPosition: MutableState<Offset>,
    val onPrimaryFabClick: () -> Unit,
    val primaryFabPosition: MutableState<Offset>,
    val currentTab: Int
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(bottom = 50.dp)
        ) {
            // The offset lambdas return twice the button's height, so a 56 px tall button enters
            // from 112 px below its slot and leaves to the same point. The other two buttons reuse
            // this same enter and exit pair.
            AnimatedVisibility(
                visible = showTaskSettingsFab,
                enter = slideInVertically(initialOffsetY = { fullHeight -> fullHeight * 2 }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { fullHeight -> fullHeight * 2 }) + fadeOut()
            ) {
                // The task settings position state is handed on here; this column never reads it.
                TaskSettingsFab(
                    onTaskSettingsFABClick = onTaskSettingsFabClick,
                    taskSettingsCount = taskSettingsCount,
                    taskSettingsFABPosition = taskSettingsFabPosition,
                )
            }

            // Form FAB
            AnimatedVisibility(
                visible = showFormFab,
                enter = slideInVertically(initialOffsetY = { fullHeight -> fullHeight * 2 }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { fullHeight -> fullHeight * 2 }) + fadeOut()
            ) {
                FormFab(
                    onFormFABClick = onFormFabClick,
                    formFABPosition = formFabPosition
                )
            }

            // Primary FAB; its icon follows the current tab
            AnimatedVisibility(
                visible = showPrimaryFab,
                enter = slideInVertically(initialOffsetY = { fullHeight -> fullHeight * 2 }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { fullHeight -> fullHeight * 2 }) + fadeOut()
            ) {
                FloatingActionButton(
                    onClick = onPrimaryFabClick,
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        primaryFabPosition.value = coordinates.boundsInRoot().center
                    },
                    shape = CircleShape,
                    containerColor = colorResource(R.color.violet),
                    contentColor = Color.White
                ) {
                    // Any index that matches none of the three tabs gets the same icon as TASKS,
                    // so the button never lacks an icon.
                    val iconRes = when (currentTab) {
                        HomeActivity.Tab.TASKS.index -> R.drawable.ic_border_color_white_24dp
                        HomeActivity.Tab.DOCS.index -> R.drawable.ic_insert_drive_file_white_24dp
                        HomeActivity.Tab.TAGS.index -> R.drawable.ic_baseline_local_offer_24
                        else -> R.drawable.ic_border_color_white_24dp
                    }
                    // With a null contentDescription, accessibility services read no label for the
                    // icon.
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null
                    )
                }
            }
        }
    }
}
