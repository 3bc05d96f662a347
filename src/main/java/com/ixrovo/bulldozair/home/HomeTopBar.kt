/*
 * Builds the home screen header: a colored app bar with a drawer button and action icons, plus an
 * optional search field that slides in when showSearchBar is true. All state arrives as parameters
 * and every tap is reported through a callback, so the caller owns select mode, archive
 * visibility, the search text and the filter count, and must recompose with new values for the bar
 * to change. Select mode swaps the drawer icon, the second action and the bar color, while
 * currentTab only picks the search placeholder wording.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.NotificationPill
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.exist
import java.io.File

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeTopBar(
    selectMode: Boolean,
    projectFile: File?,
    showSearchBar: Boolean,
    title: String,
    onDrawerButtonClick: () -> Unit,
    onSearchButtonClick: () -> Unit,
    onSelectModeButtonClick: () -> Unit,
    filterCount: Int,
    onShowArchivedButtonClick: () -> Unit,
    onSelectAllButtonClick: () -> Unit,
    showArchived: Boolean,
    currentTab: Int,
    searchText: String,
    onSearchTextChange: ( String ) -> Unit,
    onKeyboardSearchButtonClick: () -> Unit,
    onSearchBarBackButtonClick: () -> Unit,
    onSearchBarFilterButtonClick: () -> Unit
) {
    // Stacks the app bar and the search bar in the same top-start slot; the later child draws on
    // top, so the search bar covers the app bar while visible instead of pushing it down.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // The bar is indigo normally and violet in select mode. Alpha is 1 unless projectFile is
        // non-null, exist() returns true and select mode is off; e.g. select mode with an open
        // file still gives full violet, while a null file always gives full indigo. Icon and title
        // colors stay white in both states.
        TopAppBar(
            title = {
                Column {
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding( top = 4.dp )
                    )
                }
            },
            navigationIcon = {
                IconButton(
                    onClick = onDrawerButtonClick
                ) {
                    // The same drawer callback fires for both icons; only the icon changes here,
                    // so the caller decides whether a tap opens the drawer or leaves select mode.
                    Icon(
                        imageVector = if( selectMode )
                            Icons.Default.Close
                        else
                            Icons.Default.Menu,
                        contentDescription = What.Drawer,
                    )
                }
            },
            actions = {
                IconButton(
                    onClick = onSearchButtonClick
                ) {
                    Icon(
                        painter = painterResource(
                            id = R.drawable.search
                        ),
                        contentDescription = What.Search
                    )
                }
                if( ! selectMode ) {
                    // Outside select mode the second action enters select mode; inside it the same
                    // slot is reused for select-all, so exactly one of the two buttons is shown.
                    IconButton(
                        onClick = onSelectModeButtonClick
                    ) {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.check_circle
                            ),
                            contentDescription = What.SelectMode
                        )
                    }
                }
                else {
                    IconButton(
                        onClick = onSelectAllButtonClick
                    ) {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.done_all
                            ),
                            contentDescription = What.SelectAll
                        )
                    }
                }
                IconButton(
                    onClick = onShowArchivedButtonClick
                ) {
                    // The icon shows the action a tap would take: unarchive while archived items
                    // are shown, archive otherwise. The callback is the same in both cases.
                    Icon(
                        painter = painterResource(
                            id = if( showArchived )
                                    R.drawable.unarchive
                                else
                                    R.drawable.archive
                        ),
                        contentDescription = What.ShowArchived
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(
                    if( ! selectMode )
                        R.color.indigo
                    else
                        R.color.violet
                ).copy(
                    // Dimmed while an existing project file is open outside select mode
                    alpha = if(         projectFile == null
                                ||  !   projectFile.exist(
                                        )
                                ||          selectMode
                    )   1f else          0.7f
                ),
                navigationIconContentColor = Color.White,
                actionIconContentColor = Color.White,
                titleContentColor = Color.White,
            )
        )

        // Entry fades in from fully transparent while growing downward from zero height; exit
        // fades and shrinks back, so the search bar takes no space once hidden.
        AnimatedVisibility(
            visible = showSearchBar,
            enter = fadeIn(
                initialAlpha = 0f
            ) + expandVertically()
              ,
            exit = fadeOut(
                targetAlpha = 0f
            ) + shrinkVertically()
        ) {
            // The bar is held collapsed with expanded = false and a no-op expand callback, so only
            // the input field shows and the empty Box content is never displayed. Taps on the
            // field do not open a full-screen search.
            SearchBar(
                modifier = Modifier,
                colors = SearchBarDefaults.colors(
                    containerColor = colorResource( R.color.lavender )
                ),
                inputField = {
                    Column(
                        modifier = Modifier
                    ) {
                        // The caller owns the query: each keystroke goes to onSearchTextChange and
                        // the field shows whatever searchText comes back, so typing has no effect
                        // unless the caller stores the new text. The keyboard search action drops
                        // the query string and just calls onKeyboardSearchButtonClick.
                        SearchBarDefaults.InputField(
                            query = searchText,
                            onQueryChange = onSearchTextChange,
                            onSearch = {
                                onKeyboardSearchButtonClick()
                            },
                            expanded = false,
                            onExpandedChange = { },
                            modifier = Modifier
                                .fillMaxWidth(),
                            enabled = true,
                            placeholder = {
                                Text(
                                    text = when( currentTab ) {
                                        // The placeholder fills search_hint with the lowercased
                                        // label of the current tab's content, e.g. the notes label
                                        // for TAB_TASKS. A tab value matching none of the four
                                        // constants gives an empty placeholder.
                                        TAB_TASKS -> {
                                            stringResource(R.string.search_hint, stringResource(R.string.notes).lowercase())
                                        }
                                        // The plans tab uses the zones label rather than a plans
                                        // label.
                                        TAB_PLANS -> {
                                            stringResource(R.string.search_hint, stringResource(R.string.zones).lowercase())
                                        }
                                        TAB_DOCS -> {
                                            stringResource(R.string.search_hint, stringResource(R.string.docs).lowercase())
                                        }
                                        TAB_TAGS -> {
                                            stringResource(R.string.search_hint, stringResource(R.string.tags).lowercase())
                                        }
                                        else -> {
                                            ""
                                        }
                                    }
                                )
                            },
                            leadingIcon = {
                                IconButton(
                                    onClick = {
                                        onSearchBarBackButtonClick()
                                    },
                                    modifier = Modifier
                                        .padding(
                                            start = 5.dp
                                        )
                                ) {
                                    // The leading arrow only reports taps through
                                    // onSearchBarBackButtonClick; hiding the bar needs the caller
                                    // to pass showSearchBar as false.
                                    Icon(
                                        painter = painterResource(
                                            id = R.drawable.keyboard_arrow_left
                                        ),
                                        contentDescription = What.Back,
                                        modifier = Modifier
                                            .size(30.dp)
                                )
                                }
                            },
                            trailingIcon = {
                                Box(
                                    modifier = Modifier
                                        .padding(
                                            end = 15.dp
                                        )
                                ) {
                                    // With any active filters, Color.Unspecified skips tinting so
                                    // the drawable's own colors show; with none, the icon takes
                                    // the surrounding content color. A change in the count alone
                                    // therefore switches the icon's look.
                                    IconButton(
                                        onClick = {
                                            onSearchBarFilterButtonClick()
                                        }
                                    ) {
                                        Icon(
                                            painter = painterResource(
                                                id = R.drawable.filter2
                                            ),
                                            contentDescription = What.Filter,
                                            tint = if( filterCount > 0 )
                                                Color.Unspecified
                                            else
                                                LocalContentColor.current
                                        )
                                    }
                                    // The pill is drawn after the button in the same Box, so it
                                    // overlaps the icon's lower-right corner, and the small end
                                    // and bottom padding pull it inward. A count of zero or less
                                    // shows no pill.
                                    if( filterCount > 0 ) {
                                        NotificationPill(
                                            modifier = Modifier
                                                .align(
                                                    Alignment.BottomEnd
                                                )
                                                .padding(
                                                    end = 4.dp,
                                                    bottom = 2.dp
                                                ),
                                            number = filterCount
                                        )
                                    }
                                }
                            }
                        )
                    }
                },
                expanded = false,
                onExpandedChange = {}
            ) {
                // This is the required content slot of SearchBar; it stays empty because the bar
                // never expands.
                Box( modifier = Modifier )
            }
        }
    }
}
