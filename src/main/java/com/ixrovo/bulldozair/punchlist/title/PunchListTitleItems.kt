/*
 * Compose pieces for the title picker: collapsible headers for the suggestion and catalog
 * sections, centred messages for empty sections, and a block that offers to create a title. A
 * spacer pads the end.
 */
package com.ixrovo.bulldozair.punchlist.title

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.CollapsableSectionHeader
import com.ixrovo.bulldozair.R

@Composable
internal fun SuggestionHeader(isOpen: Boolean, onClick: () -> Unit) {
    CollapsableSectionHeader(
        title = stringResource(R.string.fragment_title_suggestions),
        contentVisible = isOpen,
        onTitleClick = onClick
    )
}

/**
 * The title text is never shown; it only picks the label. An empty title gives
 * fragment_title_catalog, and any other title, such as "abc", gives fragment_assignment_results.
 */
@Composable
internal fun CatalogHeader(title: String, isOpen: Boolean, onClick: () -> Unit) {
    CollapsableSectionHeader(
        title = stringResource(if (title.isEmpty()) R.string.fragment_title_catalog else R.string.fragment_assignment_results),
        contentVisible = isOpen,
        onTitleClick = onClick
    )
}

@Composable
internal fun EmptyFrequent() {
    EmptyTitles(R.string.fragment_punchlist_title_no_frequently_used_titles)
}

@Composable
internal fun EmptyCatalog() {
    EmptyTitles(R.string.fragment_punchlist_title_no_titles_for_the_selected_assignees)
}

/**
 * Takes a string resource id and shows its text centred in gray, with 24dp of padding.
 */
@Composable
private fun EmptyTitles(text: Int) {
    Text(
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        fontSize = 15.sp,
        color = Color.Gray,
        text = stringResource(text)
    )
}

/**
 * Draws nothing but 72dp of empty height.
 */
@Composable
internal fun CreateTitleFooter() {
    Spacer(modifier = Modifier.height(72.dp))
}

@Composable
internal fun CreateTitleContent(title: String, subtitle: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = title, fontSize = 16.sp)
        // The resource text and the subtitle are joined by one space, so an empty subtitle leaves
        // a trailing space.
        Text(
            text = stringResource(R.string.fragment_title_add_title_to_catalog) + " " + subtitle,
            color = Color.Gray,
            fontSize = 13.sp
        )
        // Alignment.End inside the Column puts the button at the trailing edge, which is the right
        // side in left-to-right layouts.
        TextButton(onClick = onClick, modifier = Modifier.align(Alignment.End)) {
            Text(text = stringResource(R.string.fragment_title_create_title), color = colorResource(R.color.violet))
        }
    }
}
