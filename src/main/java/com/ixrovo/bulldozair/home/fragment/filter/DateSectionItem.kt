/*
 * Wraps the fragment's DateSection composable as a lazy list item. It passes through the selected
 * date type, the nullable start and end dates, and their click and clear callbacks unchanged.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Date options of the date filter section. */
internal class DateSectionItem(
    private val fragment: TaskFilterFragment,
    private val selectedDateTypePosition: Int,
    private val onSelectDateType: (Int) -> Unit,
    private val startDate: Long?,
    private val onStartDateClick: () -> Unit,
    private val onStartDateClearButtonClick: () -> Unit,
    private val endDate: Long?,
    private val onEndDateClick: () -> Unit,
    private val onEndDateClearButtonClick: () -> Unit
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Modifier.animateItem is a LazyItemScope member, so with(scope) is needed to reach it. It
        // lets the lazy list animate this item when it appears, disappears or moves.
        fragment.DateSection(
            modifier = with(scope) { Modifier.animateItem() },
            dateType = selectedDateTypePosition,
            onDateTypeChanged = onSelectDateType,
            startDate = startDate,
            onStartDateClick = onStartDateClick,
            onStartDateClear = onStartDateClearButtonClick,
            endDate = endDate,
            onEndDateClick = onEndDateClick,
            onEndDateClear = onEndDateClearButtonClick
        )
    }
}
