/*
 * Draws one row of the tag filter list for a given index. The row has a fixed tag icon, no
 * thumbnail, the tag title and empty info text. Its checkbox is ticked when the tag's guid appears
 * in the selected tags, and ticking it reports the tag through the remembered callback.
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

import com.ixrovo.bulldozair.HomeItem
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBTag

class TaskFilerTagItemContent(
    private val items: List<BBTag>,
    private val selectedTags: List<String>,
    private val onCheckTag: (BBTag) -> Unit,
    private val tags: List<BBTag>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val tag = items.get(index = index)
        // The check lambda is remembered against the callback and the tag, so it is rebuilt only
        // when one of them changes.
        HomeItem(modifier = with(scope) { Modifier.animateItem() }, icon = R.drawable.ic_baseline_local_offer_24, thumbnail = null, title = tag.title, info = "", hasCheckbox = true, isCheckboxChecked = selectedTags.contains(
            tag.guid), onCheck = remember(
            onCheckTag,
            tag
        ) {
            { onCheckTag(tag) }
        })
        // No divider after the last tag
        if (index < (tags.size-1)) {
            // The bound comes from the tags list. With two tags, only row 0 gets a divider.
            HorizontalDivider(modifier = Modifier.padding(start = 60.dp),color = colorResource(R.color.grey_light_background))
        }
    }

}
