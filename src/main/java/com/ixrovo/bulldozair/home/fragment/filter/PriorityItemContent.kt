/*
 * Draws one row of a lazy priority list. It casts the item at i to a Priority and renders it with
 * the fragment's PriorityItem, using that priority's colour and label resources. The row is
 * checked when the priority number is in selectedPriorities.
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
import com.ixrovo.bulldozair.timeline.fragment.priority.PriorityViewModel

class PriorityItemContent(
    private val items: List<Any>,
    private val fragment: TaskFilterFragment,
    private val selectedPriorities: List<Int>,
    private val onPriorityCheck: (PriorityViewModel.Priority) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The cast throws if the item at i is not a Priority.
        val priority = items[i] as PriorityViewModel.Priority
        // The click lambda is remembered per callback and priority, and it passes the priority
        // itself to onPriorityCheck.
        fragment.PriorityItem(
            modifier = with(scope) { Modifier.animateItem() },
            color = priority.colorRes,
            label = priority.textRes,
            checked = selectedPriorities.contains(priority.number),
            onClick = remember(onPriorityCheck, priority) {
                { onPriorityCheck(priority) }
            }
        )
        // A divider is drawn after every priority row, including the last one.
        HorizontalDivider(
            modifier = Modifier.padding(start = 60.dp),
            color = colorResource(
                id = R.color.grey_light_background
            )
        )
    }
}
