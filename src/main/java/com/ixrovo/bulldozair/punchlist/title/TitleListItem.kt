/*
 * Draws one row of a lazy list of groups as a create-title entry, with the fragment doing the
 * actual drawing. Each row shows the current search text as its title and the group's name as its
 * subtitle. A click passes that row's group back through the callback.
 */
package com.ixrovo.bulldozair.punchlist.title

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.data.BBGroup

/**
 * Holds the list, search text and callback fixed at construction, so a change in search text needs
 * a new instance.
 */
class TitleListItem(
    private val items: List<BBGroup>,
    private val fragment: PunchListTitleFragment,
    private val searchText: String,
    private val onCreateTitleButtonClick: (BBGroup) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    /*** Small lambda function to display composable for each title */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The lazy list supplies the index, which must lie within items, or this lookup throws.
        val group = items[index]
        fragment.CreateTitle(
            modifier = Modifier.fillMaxWidth().padding(8.dp), title = searchText,
            subtitle = group.name, onClick = {
                onCreateTitleButtonClick(group)
            })
    }
}
