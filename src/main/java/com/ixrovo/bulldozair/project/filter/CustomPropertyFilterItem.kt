/*
 * Draws one row of a lazy list of custom-property filters. It picks the matching composable on
 * ProjectFilterFragment by the filter's concrete type and passes it the filter's fields. Each
 * callback is bound to that filter, so the shared constructor callbacks learn which filter
 * changed. A padded divider follows every row except the last.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyCheckFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyDateFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertySelectFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyTextFilter

/**
 * Renders one custom-property filter row of the task filter list, followed by a divider.
 */
class CustomPropertyFilterItem(
    private val items:List<CustomPropertyFilter>,
    private val fragment:ProjectFilterFragment,
    private val onTextValueChange: (CustomPropertyTextFilter, String) -> Unit,
    private val onNumberValueChange: (CustomPropertyNumberFilter, String) -> Unit,
    private val onSignChange: (CustomPropertyNumberFilter) -> Unit,
    private val onCheckSelectContainerClick: (CustomPropertyFilter) -> Unit,
    private val onDateStartDateClick: (CustomPropertyDateFilter) -> Unit,
    private val onDateStartDateClearButtonClick: (CustomPropertyDateFilter) -> Unit,
    private val onDateEndDateClick: (CustomPropertyDateFilter) -> Unit,
    private val onDateEndDateClearButtonClick: (CustomPropertyDateFilter) -> Unit,
    private val phases:List<*>,
){

    /**
     * Meant to be called per index from a lazy list item block; index must be a valid position in
     * items or the lookup throws.
     */
    @Composable
    operator fun invoke(parentScope: LazyItemScope, index: Int){
        val item = items[index]

        // A filter of any other subtype falls to the empty else branch and draws nothing, though
        // the divider below may still be drawn.
        when(item){
            is CustomPropertyTextFilter -> {
                // Each remember is keyed on the callback and the item, so the lambda stays the
                // same object across recompositions and is rebuilt only when either key changes.
                fragment.CustomPropertyText(
                    modifier = Modifier.padding(8.dp),
                    name = item.name,
                    text = item.text,
                    onTextChange = remember(onTextValueChange,item){
                        { text: String -> onTextValueChange(item, text) }
                    }
                )
            }
            is CustomPropertyNumberFilter -> {
                // The sign toggle passes only the filter; the callback must read or flip its sign
                // from the filter itself.
                fragment.CustomPropertyNumber(
                    modifier = Modifier.padding(8.dp),
                    name = item.name,
                    number = item.number,
                    onNumberChange = remember(onNumberValueChange,item){
                        { number: String -> onNumberValueChange(item, number) }
                    },
                    sign = item.sign,
                    onSignChange = remember(onSignChange,item){
                        { onSignChange(item) }
                    }
                )
            }
            is CustomPropertyCheckFilter -> {
                // Check and select filters share the checkbox composable and the same container
                // click callback.
                fragment.CustomPropertyCheckbox(
                    modifier = Modifier.padding(8.dp),
                    name = item.name,
                    values = item.values,
                    onClick = remember(onCheckSelectContainerClick,item){
                        { onCheckSelectContainerClick(item) }
                    }
                )
            }
            is CustomPropertySelectFilter -> {
                // A select filter holds a single value, so it is wrapped in a one-element list to
                // fit the checkbox's values parameter.
                fragment.CustomPropertyCheckbox(
                    modifier = Modifier.padding(8.dp),
                    name = item.name,
                    values = listOf(item.value),
                    onClick = remember(onCheckSelectContainerClick,item){
                        { onCheckSelectContainerClick(item) }
                    }
                )
            }
            is CustomPropertyDateFilter -> {
                // Start and end dates each get a click callback and a separate clear callback, all
                // bound to the same filter.
                fragment.CustomPropertyDate(
                    modifier = Modifier.padding(8.dp),
                    name = item.name,
                    startDate = item.startDate,
                    onStartDateClick = remember(onDateStartDateClick,item){
                        { onDateStartDateClick(item) }
                    },
                    onStartDateClearButtonClick = remember(onDateStartDateClearButtonClick,item){
                        { onDateStartDateClearButtonClick(item) }
                    },
                    endDate = item.endDate,
                    onEndDateClick = remember(onDateEndDateClick,item){
                        { onDateEndDateClick(item) }
                    },
                    onEndDateClearButtonClick = remember(onDateEndDateClearButtonClick,item){
                        { onDateEndDateClearButtonClick(item) }
                    }
                )
            }
            else -> {}
        }
        // With three items, indices 0 and 1 get a divider and index 2 does not, so no line hangs
        // under the last row.
        if (index < items.size - 1) HorizontalDivider(
            modifier = Modifier.padding(horizontal = 8.dp),
            color = colorResource(id = R.color.grey_light_background)
        )
    }
}
