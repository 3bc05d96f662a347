/*
 * Renders one row of a lazy list of form templates, showing its title, creator, creation and
 * last-use times, opening the template through the given callback on tap, and drawing an inset
 * divider under each row but the last.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBFormTemplate

class FormTemplateItemContent(private val items: List<Any?>, private val onFormTemplateClick: (BBFormTemplate) -> Unit, private val formTemplates: List<Any?>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int) {

        // Entries of items at shown indices must be BBFormTemplates, or the cast throws.
        val item = items[index] as BBFormTemplate
        // A template with no creator shows an empty creator name.
        FormListItem(
            modifier = with(scope) { Modifier.animateItem() },
            title = item.title,
            createdBy = item.createdBy?.name ?: "",
            createdAt = item.createdAt,
            lastUsed = item.lastUsed,
            onClick = remember(onFormTemplateClick, item) { FormListTemplateClickAction(onFormTemplateClick, item) }
        )
        // The count comes from formTemplates, not items: with 2 templates, only index 0 gets a
        // divider.
        if (index < formTemplates.size - 1) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = 60.dp),
                color = colorResource(id = R.color.grey_light_background)
            )
        }
    }
}
