/*
 * Draws one row of a lazy status list. It casts the item at i to BBProjectNoteStatus and renders
 * its colour and title through the fragment's StatusItem. The row is checked when the status guid
 * is in selectedStatuses. A toggle ignores the new checked value and passes the status to
 * onCheckStatus.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProjectNoteStatus

class StatusItemContent(
    private val items: List<Any?>,
    private val fragment: TaskFilterFragment,
    private val selectedStatuses: List<String>,
    private val onCheckStatus: (BBProjectNoteStatus) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The cast throws if the item at i is null or not a status.
        val status = items[i] as BBProjectNoteStatus

        fragment.StatusItem(
            modifier = with(scope) { Modifier.animateItem() },
            color = status.color,
            name = status.title,
            checked = selectedStatuses.contains(status.guid),
            onCheckedChange = remember(onCheckStatus, status) {
                { _: Boolean -> onCheckStatus(status) }
            }
        )

        // No divider after the last status
        if (i < items.size - 1) {
            // With four items, rows 0 to 2 get a divider and row 3 does not.
            HorizontalDivider(
                modifier = Modifier.padding(start = 60.dp),
                color = colorResource(
                    id = R.color.grey_light_background
                )
            )
        }
    }
}
