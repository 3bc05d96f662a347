/*
 * Builds the project screen's top bar, whose actions change with the screen's mode and pass taps
 * to callbacks supplied by the caller. The instance holds only constructor values, which invoke
 * reads on each composition to choose the actions. The only state it keeps is whether the overflow
 * menu is open, remembered inside the composition. During creation or modification the actions
 * area is empty. In select mode it holds a single confirm button. Otherwise it shows the overflow
 * menu, with map and multi-select buttons added when not used as a selector.
 */
package com.ixrovo.bulldozair.project

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.ixrovo.bulldozair.R

class ProjectScreenTopAppBar(
    private val selectMode: Boolean,
    private val onBackButtonClick: () -> Unit,
    private val projectCreation: Boolean,
    private val projectModification: Boolean,
    private val isSelector: Boolean,
    private val onMapViewButtonClick: () -> Unit,
    private val onSelectModeButtonClick: () -> Unit,
    private val onValidateSelectModeButtonClick: () -> Unit,
    private val onShowArchivedButtonClick: () -> Unit,
    private val onShowSyncedButtonClick: () -> Unit,
    private val onOrderButtonClick: () -> Unit,
    private val onSortButtonClick: () -> Unit,
    private val showDeleted: Boolean,
    private val isOnlySyncProject: Boolean,
    private val orderProject: String,
    private val sortProject: String,
) {
    /**
     * The opt-in is required because TopAppBar is marked experimental in Material 3. The title
     * slot is left empty, so only the navigation icon, the actions and the colours show.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke () {
        // The navigation icon is composed in every mode and receives selectMode along with the
        // back callback. The container colour at the end is violet when selectMode is true and
        // indigo otherwise, with a white title and navigation icon.
        TopAppBar(
            title = {
            },
            navigationIcon = {
                ProjectScreenNavigationIcon(
                    onBackButtonClick = { onBackButtonClick() },
                    selectMode = selectMode
                )
            },
            actions = {
                if (!projectCreation && !projectModification) {
                    // With selectMode false, the browsing actions appear. When it is true, only
                    // the confirm button in the else branch shows, so the menu and its remembered
                    // state are not composed.
                    if (!selectMode) {
                        // In selector use, map view and multi-select are left out, which leaves
                        // only the overflow menu with its order and sort entries.
                        if (!isSelector) {
                            // The map view button only forwards the tap; the bar itself changes
                            // nothing.
                            IconButton(
                                onClick = {
                                    onMapViewButtonClick()
                                },
                                content = {
                                    Icon(
                                        painter = painterResource(R.drawable.map),
                                        contentDescription = "mapview",
                                    )
                                }
                            )
                            // Once the caller passes selectMode = true, this whole branch is
                            // replaced by the confirm button.
                            IconButton(
                                onClick = {
                                    onSelectModeButtonClick()
                                },
                                content = {
                                    Icon(
                                        painter = painterResource(R.drawable.library_add_check),
                                        contentDescription = "Select multiple projects",
                                    )
                                }
                            )
                        }
                        // Menu visibility is held in remember, so it survives recomposition. It
                        // resets to closed when this branch leaves composition, for example after
                        // switching to select mode and back.
                        var expanded by remember { mutableStateOf(false) }
                        // Opening the menu only flips local state; no callback runs until an entry
                        // is chosen.
                        IconButton(
                            onClick = { expanded = true },
                            content = {
                                Icon(
                                    Icons.Default.MoreVert,
                                    contentDescription = "Options"
                                )
                            }
                        )
                        // Dismissing the menu without choosing an entry closes it and calls no
                        // callback.
                        DropdownMenu(
                            expanded = expanded,
                            onDismissRequest = { expanded = false },
                            containerColor = colorResource(R.color.almost_white),
                            content = {
                                if (!isSelector) {
                                    // Each entry runs its callback first and then sets expanded to
                                    // false, so the menu closes after every choice. The label
                                    // receives showDeleted.
                                    DropdownMenuItem(
                                        text = {
                                            ProjectScreenShowArchivedLabel(showDeleted)
                                        },
                                        onClick = {
                                            onShowArchivedButtonClick()
                                            expanded = false
                                        }
                                    )
                                    // The synced-only entry follows the same pattern, passing
                                    // isOnlySyncProject to its label. This entry and the archived
                                    // entry are hidden in selector use, while the order and sort
                                    // entries stay.
                                    DropdownMenuItem(
                                        text = {
                                            ProjectScreenShowSyncedLabel(isOnlySyncProject)
                                        },
                                        onClick = {
                                            onShowSyncedButtonClick()
                                            expanded = false
                                        }
                                    )
                                }
                                DropdownMenuItem(
                                    text = {
                                        ProjectScreenOrderLabel(orderProject)
                                    },
                                    onClick = {
                                        onOrderButtonClick()
                                        expanded = false
                                    }
                                )
                                DropdownMenuItem(
                                    text = {
                                        ProjectScreenSortLabel(sortProject)
                                    },
                                    onClick = {
                                        onSortButtonClick()
                                        expanded = false
                                    }
                                )
                            }
                        )
                    } else {
                        // In select mode this is the only action shown, and it forwards the tap to
                        // onValidateSelectModeButtonClick.
                        IconButton(
                            onClick = { onValidateSelectModeButtonClick() },
                            content = {
                                Icon(
                                    Icons.Default.Done,
                                    contentDescription = "Validate selection",
                                )
                            }
                        )
                    }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(if (!selectMode) R.color.indigo else R.color.violet),
                titleContentColor = Color.White,
                navigationIconContentColor = Color.White
            ),
        )
    }
}
