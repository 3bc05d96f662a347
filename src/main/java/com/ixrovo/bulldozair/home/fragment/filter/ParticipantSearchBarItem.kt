/*
 * Shows the participant search field as a full-width lazy list item. The field is controlled: it
 * displays participantSearchText and reports edits through onParticipantSearchTextChange.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.SearchBar

/** Participant search field of the participant filter section. */
internal class ParticipantSearchBarItem(
    private val participantSearchText: String,
    private val onParticipantSearchTextChange: (String) -> Unit,
    private val onKeyboardSearchButtonClick: () -> Unit
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // fillMaxWidth comes before padding, so the 8dp inset is taken inside the full width. This
        // leaves the bar 16dp narrower than the item.
        SearchBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            query = participantSearchText,
            onQueryChange = onParticipantSearchTextChange,
            onSearch = onKeyboardSearchButtonClick,
            elevation = 1.dp
        )
    }
}
