package com.ixrovo.bulldozair.punchlist.title

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.CollapsableSectionHeader
import com.ixrovo.bulldozair.R

/**
 * Header for the suggestions list in [PunchListTitleFragment]. Shows the suggestions
 * title, or the results title while a search text is set, and toggles whether the
 * suggestions below are visible.
 */
 class TitleSuggestionsHeader(
    private val searchText: String,
    private val suggestionsContentVisible: MutableState<Boolean>
) {


    /**
     * The header recomposes when suggestionsContentVisible changes because its value is read here.
     * searchText is fixed per instance, so a new search text needs a new header.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // An empty searchText picks the suggestions title. Any other text, whitespace included,
        // picks the results title. Each tap flips the shared visibility state.
        CollapsableSectionHeader(
            title = stringResource(
                if (searchText.isEmpty()) {
                    R.string.fragment_title_suggestions
                } else {
                    R.string.fragment_assignment_results
                }
            ),
            contentVisible = suggestionsContentVisible.value,
            onTitleClick = { suggestionsContentVisible.value =
                !suggestionsContentVisible.value }
        )
    }
}
