/*
 * Holds the creation-date range and its four callbacks, then draws them through the fragment's
 * DateSection inside a lazy list item. Either date may be null, and every value passes through
 * unchanged.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CreationDateItem(
    private val fragment: ProjectFilterFragment,
    private val creationDateStartDate: Long?,
    private val onCreationDateStartDateClick: () -> Unit,
    private val onCreationDateStartDateClearButtonClick: () -> Unit,
    private val creationDateEndDate: Long?,
    private val onCreationDateEndDateClick: () -> Unit,
    private val onCreationDateEndDateClearButtonClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // animateItem lets the lazy list animate this item's placement. The start and end dates
        // each get their own click and clear handlers, so either bound can be picked or cleared on
        // its own.
        fragment.DateSection(
            modifier = Modifier.animateItem(),
            startDate = creationDateStartDate,
            onStartDateClick = onCreationDateStartDateClick,
            onStartDateClearButtonClick = onCreationDateStartDateClearButtonClick,
            endDate = creationDateEndDate,
            onEndDateClick = onCreationDateEndDateClick,
            onEndDateClearButtonClick = onCreationDateEndDateClearButtonClick
        )
    }
}
