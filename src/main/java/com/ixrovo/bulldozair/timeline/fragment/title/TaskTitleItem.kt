/*
 * Draws one row of a lazy list of note titles: a divider on top, then the title filling the free
 * width, with the group name in small grey italic capitals at the right end. A click anywhere in
 * the padded row hands the title string to the caller, not the index or the item object.
 */
package com.ixrovo.bulldozair.timeline.fragment.title

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.GroupNoteTitle

@Composable
internal fun LazyItemScope.TaskTitleItem(
    items: List<GroupNoteTitle>,
    index: Int,
    onTitleClick: (String) -> Unit,
) {
    // An index outside items throws IndexOutOfBoundsException.
    val title = items[index]
    HorizontalDivider(
            color = colorResource(R.color.grey_light_background)
        )

    val rippleIndication = ripple()
    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = rippleIndication,
                onClick = { onTitleClick(title.title) }
            )
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title.title,
            modifier = Modifier.weight(1f),
            fontSize = 16.sp
        )
        
        // With no group, or a group with no name, this shows an empty string, so the row layout
        // stays the same.
        Text(
            text = title.group?.name?.uppercase() ?: "",
            color = Color.Gray,
            fontSize = 11.sp,
            fontStyle = FontStyle.Italic
        )
    }
}
